package com.galdero.api.base.qiniu;

import java.io.Serializable;

/**
 * Qiniu's reply to an upload: the stored key.
 */
public class QiniuFilePojo implements Serializable {
    private String key;

    public String getKey() {
        return key;
    }
}
