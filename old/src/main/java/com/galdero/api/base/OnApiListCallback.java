/*
 * Callback that receives a typed result list, or an error code and message.
 */
package com.galdero.api.base;

import java.util.List;

public interface OnApiListCallback<T> {
    void onError(int result, String err);

    void onList(List<T> list);
}
