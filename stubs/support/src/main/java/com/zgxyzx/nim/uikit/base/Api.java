// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// The kit's client of the app's backend: envelopes {code, msg, data}, code 1 being success; the
// signed-in user's IM token goes with every call. The host is the one the app was set up with
// (init).
package com.zgxyzx.nim.uikit.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zgxyzx.nim.uikit.utils.IMHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Api {
    private static String baseUrl = "";

    public static void init(String host, boolean https) {
        baseUrl = (https ? "https://" : "http://") + host + "/";
    }

    public static <T> void getObj(final Class<T> cls, String path, Map<String, String> params, final OnApiObjCallback<T> callback) {
        request(path, params, new OnApiObjCallback<JSONObject>() {
            @Override
            public void onError(int code, String err) {
                callback.onError(code, err);
            }

            @Override
            public void onObj(JSONObject body) {
                callback.onObj(body.getObject("data", cls));
            }
        });
    }

    public static <T> void getList(final Class<T> cls, String path, Map<String, String> params, final OnApiListCallback<T> callback) {
        request(path, params, new OnApiObjCallback<JSONObject>() {
            @Override
            public void onError(int code, String err) {
                callback.onError(code, err);
            }

            @Override
            public void onObj(JSONObject body) {
                callback.onList(toList(body.get("data"), cls));
            }
        });
    }

    /** A page of a paged list: the items are in data.data. */
    public static <T> void getPage(final Class<T> cls, String path, Map<String, String> params, final OnApiListCallback<T> callback) {
        request(path, params, new OnApiObjCallback<JSONObject>() {
            @Override
            public void onError(int code, String err) {
                callback.onError(code, err);
            }

            @Override
            public void onObj(JSONObject body) {
                JSONObject page = body.getJSONObject("data");
                callback.onList(toList(page == null ? null : page.get("data"), cls));
            }
        });
    }

    private static <T> List<T> toList(Object data, Class<T> cls) {
        return data instanceof JSONArray ? ((JSONArray) data).toJavaList(cls) : Collections.<T>emptyList();
    }

    private static void request(String path, Map<String, String> params, final OnApiObjCallback<JSONObject> callback) {
        TreeMap<String, String> data = new TreeMap<>(params);
        String token = IMHelper.getInstance().getConfig().getToken();
        if (token != null && !token.isEmpty()) {
            data.put("token", token);
        }
        OkGo.<String>get(baseUrl + path).params(data).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject body;
                try {
                    body = JSON.parseObject(response.body());
                } catch (RuntimeException e) {
                    body = null;
                }
                if (body == null) {
                    callback.onError(0, "数据解析错误,请重试!");
                } else if (body.getIntValue("code") != 1) {
                    callback.onError(body.getIntValue("code"), body.getString("msg"));
                } else {
                    callback.onObj(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError(response.code(), response.message());
            }
        });
    }
}
