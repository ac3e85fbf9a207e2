// Stand-in for the carrier one-tap sign-in SDK's internal log record
// (com.mobile.auth.gatewayauth.model.UStruct), which the project's com.mobile.auth.gatewayauth.d.a
// takes.
package com.mobile.auth.gatewayauth.model;

public class UStruct {
}
