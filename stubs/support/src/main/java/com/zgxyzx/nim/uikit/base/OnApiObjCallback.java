// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.base;

public interface OnApiObjCallback<T> {
    void onError(int code, String err);

    void onObj(T obj);
}
