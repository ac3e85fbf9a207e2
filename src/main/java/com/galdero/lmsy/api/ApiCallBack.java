/*
 * Receives one parsed response object on success, or a code and message on failure.
 */
package com.galdero.lmsy.api;

public interface ApiCallBack<T> {
    void onSuccess(int code, String message, T obj);
    void onFaild(int code, String message);
}
