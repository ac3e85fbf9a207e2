/*
 * Sets up gateway authentication for one carrier as a subclass of a_2, with most of its behaviour
 * in native methods from the shared library loaded in the static block. The constructor copies the
 * context, result listener, app id, app secret and timeout into inherited fields, sets two fixed
 * string labels, and then calls the native initializer a().
 */
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.g;

import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.a_2;

public class a extends a_2 {

    static {
        // The library is loaded when the class initializes, because every native method below
        // needs it.
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }

    private g t;
    private PreCodeListener r;

    public static native a a(Context context, TokenResultListener listener, String appId, String appSecret, int timeout);

    /**
     * The constructor is private, so outside code has to get instances through the static factory
     * a(Context, TokenResultListener, String, String, int).
     */
    private a(Context context, TokenResultListener listener, final String appId, final String appSecret, final int timeout) {
        super();
        this.c_3 = context;
        this.g_3 = listener;
        this.i_3 = appId;
        this.j_2 = appSecret;
        this.k = timeout;
        this.b_3 = "CTCC";
        this.a_4 = "ct_sjl";
        // a() is called last, so all the fields above are already set when it runs.
        a();
    }

    private static a s = null;


    @Override
    public native void a();

    @Override
    public native void a(final String phoneNumber, final int timeout, final PreLoginResultListener preLoginResultListener);

    protected native boolean h();

    @Override
    public native void a( final Context context, final String authPageMode);
    @Override
    public native void a(final String authPageMode);
    @Override
    public native void b(String cookieKey);
}
