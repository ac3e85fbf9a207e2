/*
 * Callback pair for one parsed object: success with data, or a failure code and message.
 */
package com.galdero.educationbaselib.api.server;

public interface ApiCallBack<T> {
    void onSuccess(int httpCode,String msg, T data);

    void onFaild(int httpCode, String msg);
}
