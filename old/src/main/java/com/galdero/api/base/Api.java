/*
 * Sends signed GET requests to the backend and turns each {code, msg, data} answer into a typed
 * callback. init stores the context, debug flag, scheme choice and host in static fields that
 * every later call reads, so it has to run before any request, toast or offline check. Each public
 * get method wraps its callback in an Envelope and hands it to request. request adds the token,
 * signs the parameters through getVerifyParams, and sends unreadable bodies, codes other than 1
 * and transport failures to onError. Good bodies go to onData, which converts data to the caller's
 * type.
 */
package com.galdero.api.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdero.api.data.ConfigHelper;
import com.galdero.api.utils.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Client of the older version's backend (luoma/api, expert/api, ...). Every answer is an envelope
 * {code, msg, data}: code 1 is success. The signed-in user's token goes with every call.
 */
public class Api {
    /**
     * Set by init; toast and the offline check in request both use it, so they need init to have
     * run first.
     */
    public static Context context;
    public static boolean NEED_HTTPS;
    private static boolean debug;
    private static String host = "";
    private static String debugTag = "Api";

    public static void init(Application application, boolean isDebug, boolean needHttps, String apiHost) {
        context = application;
        debug = isDebug;
        NEED_HTTPS = needHttps;
        // A null host is stored as "", so getUrl builds scheme + prefix + "/" + path instead of
        // inserting the word null.
        host = apiHost == null ? "" : apiHost;
        // The IM kit calls the same backend.
        com.zgxyzx.nim.uikit.base.Api.init(host, needHttps);
    }

    public static void setDebugTag(String tag) {
        debugTag = tag;
    }

    public static void out(String text) {
        // Only when init got isDebug true; request uses this to print every answer body.
        if (debug) {
            Log.d(debugTag, text);
        }
    }

    public static void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when there is no connectivity service or no active network; request uses it to
        // tell an offline failure from a server error.
        return info != null && info.isConnected();
    }

    /** The address of path on the host, under the sub-domain prefix (empty for the main one). */
    public static String getUrl(String prefix, String path) {
        return (NEED_HTTPS ? "https://" : "http://") + prefix + host + "/" + path;
    }

    /**
     * The parameters as they are sent: in key order, with the time and a signature, the MD5 of
     * the address followed by every key=value pair joined with '&'.
     */
    public static Map<String, String> getVerifyParams(String url, TreeMap<String, String> params) {
        // A copy, so the caller's map is left unchanged; the TreeMap keeps keys in String order,
        // which fixes the order of the signed text.
        TreeMap<String, String> signed = new TreeMap<>(params);
        // Seconds since the epoch; a timestamp the caller passed is replaced.
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder(url);
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            // The first pair follows '?' and the rest '&', since text only has the url's length
            // before anything is appended. Example with url U, params {b=2, a=1} and time 1000:
            // U?a=1&b=2&timestamp=1000.
            text.append(text.length() == url.length() ? "?" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // sign is added after the text is built, so it is sent but not part of its own hash.
        signed.put("sign", MD5.encode(text.toString()));
        return signed;
    }

    public static <T> void getObj(final Class<T> cls, String path, Map<String, String> params, final OnApiObjCallback<T> callback) {
        request(path, params, new Envelope() {
            @Override
            void onData(JSONObject body) {
                callback.onObj(body.getObject("data", cls));
            }

            @Override
            void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public static <T> void getObj(Class<T> cls, String path, OnApiObjCallback<T> callback) {
        getObj(cls, path, new TreeMap<String, String>(), callback);
    }

    public static <T> void getList(Class<T> cls, String path, OnApiListCallback<T> callback) {
        getList(cls, path, new TreeMap<String, String>(), callback);
    }

    public static <T> void getList(final Class<T> cls, String path, Map<String, String> params, final OnApiListCallback<T> callback) {
        request(path, params, new Envelope() {
            @Override
            void onData(JSONObject body) {
                Object data = body.get("data");
                // A data field that is absent or not an array, such as an object, gives an empty
                // list instead of an error.
                callback.onList(data instanceof List ? body.getJSONArray("data").toJavaList(cls) : new java.util.ArrayList<T>());
            }

            @Override
            void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public static <T> void getCountList(final Class<T> cls, String path, Map<String, String> params, final OnApiCountListCallback<T> callback) {
        request(path, params, new Envelope() {
            @Override
            void onData(JSONObject body) {
                // First pass reads the page object for its total; DataBean is used raw here, so
                // its items are not of type cls.
                ApiBaseCountList.DataBean page = JSON.parseObject(body.getString("data"), ApiBaseCountList.DataBean.class);
                // Second pass takes data.data and converts each item to cls; this list goes to the
                // callback beside the page.
                List<T> list = body.getJSONObject("data").getJSONArray("data").toJavaList(cls);
                callback.onList(list, page);
            }

            @Override
            void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public static void get(String path, Map<String, String> params, final OnApiCallback callback) {
        request(path, params, new Envelope() {
            @Override
            void onData(JSONObject body) {
                // Success passes on only the server's msg text; data is not read.
                callback.onSuccess(body.getString("msg"));
            }

            @Override
            void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Splits an answer into success (code 1) or an error code with message; each public call
     * supplies one.
     */
    private abstract static class Envelope {
        abstract void onData(JSONObject body);

        abstract void onError(int code, String msg);
    }

    private static void request(String path, Map<String, String> params, final Envelope envelope) {
        // A copy, so the token goes into the signed text without touching the caller's map.
        TreeMap<String, String> data = new TreeMap<>(params);
        String token = ConfigHelper.getConfig().getToken();
        // No token key is sent when the stored token is null or empty.
        if (token != null && !token.equals("")) {
            data.put("token", token);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "android");
        // Empty prefix, so every call goes to the main host; the same string is signed and
        // requested.
        final String url = getUrl("", path);
        OkGo.<String>get(url)
                .headers(headers)
                .params(getVerifyParams(url, data))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        out("API " + url + " = " + response.body());
                        JSONObject body;
                        try {
                            // A body that is not JSON is handled like an empty one.
                            body = JSON.parseObject(response.body());
                        } catch (Exception e) {
                            body = null;
                        }
                        if (body == null) {
                            envelope.onError(0, "数据解析错误,请重试!");
                        } else if (body.getIntValue("code") != 1) {
                            envelope.onError(body.getIntValue("code"), body.getString("msg"));
                        } else {
                            envelope.onData(body);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Offline is checked first, so the caller gets the fixed -2333 code with
                        // its own message and not the HTTP status.
                        if (!isNetworkConnected(context)) {
                            envelope.onError(-2333, "网络无连接,似乎断网了...");
                        } else {
                            // Otherwise the HTTP status and message of the failed response are
                            // passed on.
                            envelope.onError(response.code(), response.message());
                        }
                    }
                });
    }
}
