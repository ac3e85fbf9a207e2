/*
 * Callback that reports either an error code and message or a success message.
 */
package com.galdero.api.base;

public interface OnApiCallback {
    void onError(int result, String err);
    void onSuccess(String msg);
}
