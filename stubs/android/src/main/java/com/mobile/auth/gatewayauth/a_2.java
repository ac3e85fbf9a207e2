// Stand-in for the carrier one-tap sign-in SDK's internal base of its carrier helpers
// (com.mobile.auth.gatewayauth.a_2): the fields and steps that the project's
// com.mobile.auth.gatewayauth.ctcc.a sets and overrides. Nothing in the stand-in creates a helper.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public abstract class a_2 {

    protected Context c_3;
    protected TokenResultListener g_3;
    protected String i_3;
    protected String j_2;
    protected int k;
    protected String b_3;
    protected String a_4;

    public abstract void a();

    public abstract void a(String phoneNumber, int timeout, PreLoginResultListener listener);

    public abstract void a(Context context, String authPageMode);

    public abstract void a(String authPageMode);

    public abstract void b(String cookieKey);
}
