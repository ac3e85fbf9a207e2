/*
 * Receives only the status code and message, for responses whose data is unused.
 */
package com.galdero.lmsy.api;

public interface ApiCallBackIgnoreBody {
    void onSuccess(int code, String message);
    void onFaild(int code, String message);
}
