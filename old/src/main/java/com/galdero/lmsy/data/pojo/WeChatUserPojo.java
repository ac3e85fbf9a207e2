/*
 * Read-only; unionid starts as "" so it can be compared with equals without a null check, while
 * nickname and headimgurl stay null when absent.
 */
package com.galdero.lmsy.data.pojo;

import java.io.Serializable;

/**
 * The WeChat user's profile (userinfo call).
 */
public class WeChatUserPojo implements Serializable {
    private String unionid = "";
    private String nickname;
    private String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
