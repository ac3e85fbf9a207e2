/*
 * List callback that also receives the total count and field names on success.
 */
package com.galdero.educationbaselib.api.server;

import java.util.List;

public interface  ApiCallBackListWithTotal<T> {
    void onSuccess(int httpCode,String showMsg, List<T> data, int total, List<String> fields);


    void onFaild(int httpCode,String msg);
}
