/*
 * Holds the process-wide network setup as static state. init wires activity tracking and builds
 * the client, and resetHost rebuilds the client for another host. Callers take the Retrofit from
 * getInstants, so init or resetHost must run before any service is created. Header values go into
 * a shared map through addHeadersParams and are read back through getHeadersParams. The debug
 * flag, success code and LogFilter are only stored and read here.
 */
package com.yc.lib.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.yc.lib.api.interceptors.HeadersInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client every call goes through: base url "http(s)://host/", Gson bodies, the
 * common headers that HeadersInterceptor adds, and answers on the main thread. Untyped data keeps
 * whole numbers as Long, so re-serialising it gives "7", not "7.0". context is the application
 * until an activity resumes, then the activity in front, so dialogs opened from here have a window.
 */
public class ApiConfig {
    public static String LogFilter = "api";
    /**
     * The business status code treated as success. It stays 200 until setSuccessCode changes it.
     */
    public static int successCode = 200;
    public static Context context;

    private static boolean debug;
    private static Retrofit retrofit;
    /**
     * A ConcurrentHashMap, so headers can be added and read from different threads without extra
     * locking. It rejects null keys and null values.
     */
    private static final Map<String, String> headersParams = new ConcurrentHashMap<>();

    public static void init(Application application, String host, boolean isHttps) {
        // Callbacks are registered only on the first call, while context is still null. Later
        // calls to init reset context and the client without adding a second listener.
        if (context == null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    context = activity;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    context = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Only the activity currently held is replaced by the application. A late
                    // destroy of an older activity therefore leaves the newer one in place.
                    if (context == activity) {
                        context = application;
                    }
                }
            });
        }
        // Setting context here also makes the null check above skip registration on any later
        // init.
        context = application;
        resetHost(host, isHttps);
    }

    /**
     * Replaces the shared Retrofit. Services already created from the previous instance keep its
     * old base url.
     */
    public static void resetHost(String host, boolean isHttps) {
        // A connection attempt gives up after 15 s and a read after 30 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeadersInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl((isHttps ? "https://" : "http://") + host + "/")
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()))
                .build();
    }

    /**
     * Null until init or resetHost has run once.
     */
    public static Retrofit getInstants() {
        return retrofit;
    }

    public static Map<String, String> getHeadersParams() {
        return headersParams;
    }

    /**
     * Merges into the shared map: keys already present are overwritten and all others are kept.
     */
    public static void addHeadersParams(Map<String, String> params) {
        headersParams.putAll(params);
    }

    public static void setSuccessCode(int code) {
        successCode = code;
    }

    public static boolean getDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static String getLogFilter() {
        return LogFilter;
    }
}
