/*
 * Receives a parsed list of elements on success, or a code and message on failure.
 */
package com.galdero.lmsy.api;

import java.util.List;

public interface ApiCallBackList<T> {
    void onSuccess(int code, String message, List<T> obj);
    void onFaild(int code, String message);
}
