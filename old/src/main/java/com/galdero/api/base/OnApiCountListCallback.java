/*
 * Callback that receives a typed list plus its ApiBaseCountList.DataBean, or an error code and
 * message.
 */
package com.galdero.api.base;

import java.util.List;

public interface OnApiCountListCallback<T> {
    void onError(int result, String err);

    void onList(List<T> list, ApiBaseCountList.DataBean data);
}
