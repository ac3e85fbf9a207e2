// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.base;

import java.util.List;

public interface OnApiListCallback<T> {
    void onError(int code, String err);

    void onList(List<T> list);
}
