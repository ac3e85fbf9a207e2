/*
 * Callback for a batch upload: it receives either the list of resulting URLs or an error.
 */
package com.galdero.api.base.qiniu;

import java.util.List;

public interface OnMultipleUploadCallback {
    void onError(int result, String err);

    void onSuccess(List<String> url);
}
