// Stand-in for the carrier one-tap sign-in SDK's TokenRet (com.mobile.auth.gatewayauth.model):
// the JSON answer of a token request, read with fastjson.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {

    private String msg;
    private String token;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
