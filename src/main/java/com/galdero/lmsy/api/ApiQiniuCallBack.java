/*
 * Reports a success with a list of strings, or a failure with an error code and message.
 */
package com.galdero.lmsy.api;

import java.util.List;

public interface ApiQiniuCallBack {

    void onSuccess(int code, String msg, List<String> response);

    void onFaild(int errorCode, String errorMessage);
}
