// Stand-in for the carrier one-tap sign-in SDK's PreLoginResultListener
// (com.mobile.auth.gatewayauth): the type the SDK's carrier helpers take for a pre-login. The
// stand-in makes no pre-login, so nothing is ever told to it.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
}
