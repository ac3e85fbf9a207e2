// Stand-in for the carrier one-tap sign-in SDK's TokenResultListener
// (com.mobile.auth.gatewayauth): the outcome of a token request, as JSON text of a TokenRet.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
