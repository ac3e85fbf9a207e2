// Stand-in for the carrier one-tap sign-in SDK (com.mobile.auth.gatewayauth, Aliyun number
// authentication), which no registry serves. Sign-in through the carrier is out of this build:
// the environment is never available and every token request reports a failure to the listener
// on the main thread, as a TokenRet JSON text with a code and a message.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    /** The code this stand-in gives its failures. */
    private static final String CODE_FAILED = "600011";

    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    /** False: no carrier sign-in can be made here. */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        final String ret;
        try {
            ret = new JSONObject()
                    .put("code", CODE_FAILED)
                    .put("msg", "本机号码一键登录不可用")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(ret));
    }

    /** No sign-in page is ever shown, so there is none to close. */
    public void quitLoginPage() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }
}
