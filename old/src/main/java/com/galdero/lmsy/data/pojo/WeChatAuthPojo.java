package com.galdero.lmsy.data.pojo;

import java.io.Serializable;

/**
 * The answer of WeChat's access-token call after an authorisation code.
 */
public class WeChatAuthPojo implements Serializable {
    private String access_token = "";
    private String openid = "";
    private String unionid = "";

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
