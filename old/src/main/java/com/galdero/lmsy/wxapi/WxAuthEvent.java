package com.galdero.lmsy.wxapi;

/**
 * EventBus message with the code of a WeChat sign-in authorisation (null when it was refused).
 */
public class WxAuthEvent {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
