package com.galdero.api.base.qiniu;

import java.io.Serializable;

/**
 * The upload token and the bucket host from base/api/Qiniu/getToken.
 */
public class QiniuTokenPojo implements Serializable {
    private String uptoken;
    private String url;

    public String getUptoken() {
        return uptoken;
    }

    public String getUrl() {
        return url;
    }
}
