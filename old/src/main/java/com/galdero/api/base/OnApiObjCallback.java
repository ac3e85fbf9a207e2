/*
 * Callback that receives a single typed object, or an error code and message.
 */
package com.galdero.api.base;

public interface OnApiObjCallback <T> {
    void onError(int result, String err);

    void onObj(T pojo);
}
