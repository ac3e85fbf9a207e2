// Stand-in for the carrier one-tap sign-in SDK's internal HTTP task type
// (com.mobile.auth.gatewayauth.b_2), which the project's com.mobile.auth.gatewayauth.d.a takes.
package com.mobile.auth.gatewayauth;

public class b_2 {
}
