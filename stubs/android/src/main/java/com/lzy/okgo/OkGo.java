// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: the entry point of a small
// replacement that makes the real HTTP calls with the served OkHttp and delivers the callbacks on
// the main thread, as the library does.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    // The library's default timeout, 60 s, for connect, read and write alike.
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** The main-thread handler on which every callback runs. */
    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels every request still queued or running; their callbacks then get onError. */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
