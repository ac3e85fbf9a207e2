/*
 * Receives a parsed list plus the server's total count, or a code and message on failure.
 */
package com.galdero.lmsy.api;

import java.util.List;

public interface ApiCallBackListWithTotal<T> {
    void onSuccess(int code, String message, List<T> obj, int total);
    void onFaild(int code, String message);
}
