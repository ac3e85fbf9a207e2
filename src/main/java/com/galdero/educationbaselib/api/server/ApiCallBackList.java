/*
 * Callback pair receiving a parsed list on success, or a code and message on failure.
 */
package com.galdero.educationbaselib.api.server;

import java.util.List;

public interface ApiCallBackList<T>{
    void onSuccess(int httpCode,String msg, List<T> data);
    void onFaild(int httpCode,String msg);
}
