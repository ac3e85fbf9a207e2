/*
 * Callback pair for requests where only status and message matter, not any payload.
 */
package com.galdero.educationbaselib.api.server;

public interface ApiCallBackIgnoreBody{
    void onSuccess(int httpCode,String msg);
    void onFaild(int httpCode,String msg);
}
