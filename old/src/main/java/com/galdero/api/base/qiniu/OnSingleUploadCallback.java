/*
 * Callback for a single upload: it receives either the resulting URL or an error code and message.
 */
package com.galdero.api.base.qiniu;

public interface OnSingleUploadCallback {
    void onError(int result, String err);

    void onSuccess(String url);
}
