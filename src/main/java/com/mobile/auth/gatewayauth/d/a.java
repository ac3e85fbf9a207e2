/*
 * Keeps one shared instance in a volatile static field, with a fixed pool of five threads and a
 * context. It passes HTTP tasks, UStruct records and strings to native methods, some of which also
 * take a cache name and key.
 */
package com.mobile.auth.gatewayauth.d;

import android.content.Context;

import com.mobile.auth.gatewayauth.b_2;
import com.mobile.auth.gatewayauth.model.UStruct;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a {

    private static volatile a a;
    private ExecutorService b;
    private Context c;

    private a(Context context) {
        // With a fixed pool, tasks beyond five running ones wait in the pool's queue.
        this.b = Executors.newFixedThreadPool(5);
        this.c = context;
    }

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }

    public static native a a(Context context);

    public native void a(b_2 httpTask);

    public native void a(b_2 httpTask, String cacheName);

    public native void a(UStruct uStruct);

    public native void a(UStruct uStruct, String cacheName, String cacheKey);

    public native void a(String string);
}
