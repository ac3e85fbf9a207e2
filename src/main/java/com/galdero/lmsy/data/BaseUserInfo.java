package com.galdero.lmsy.data;

/**
 * What log in, register, third-party log in and binding return: the access token the common
 * headers carry, the user's uuid, and, after a WeChat log in with no bound phone, the key that
 * binding sends back.
 */
public class BaseUserInfo {
    private String access_token;
    private String uuid;
    private String key;

    public String getAccess_token() {
        return access_token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getKey() {
        return key;
    }
}
