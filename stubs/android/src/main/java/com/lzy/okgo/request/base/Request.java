// Stand-in for OkGo 3.x's Request (com.lzy.okgo.request.base): the builder behind OkGo.get/post.
// execute() sends the call through the served OkHttp client and runs the callback on the main
// thread: onStart, then onSuccess or onError, then onFinish.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.putAll(headers.getHeaders());
        return (R) this;
    }

    /** Adds the parameters: a key given again replaces its value; null keys and values stay out. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                this.params.put(param.getKey(), param.getValue());
            }
        }
        return (R) this;
    }

    /** Accepted for every mode: no response cache is kept, so each call asks the network. */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    /** The OkHttp request for this url and these parameters (query or body). */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(() -> {
            callback.onStart(this);
            okhttp3.Request.Builder builder;
            try {
                builder = generateRequest();
            } catch (IllegalArgumentException e) {
                deliver(callback, Response.error(null, e));
                return;
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            builder.tag(tag);
            okGo.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, Response.error(null, e));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    // As the library does, 404 and 5xx are errors; any other status is converted.
                    if (response.code() == 404 || response.code() >= 500) {
                        response.close();
                        deliver(callback, Response.error(response,
                                new IOException("network error: http response code " + response.code())));
                        return;
                    }
                    Response<T> result;
                    try {
                        result = Response.success(callback.convertResponse(response), response);
                    } catch (Throwable t) {
                        result = Response.error(response, t);
                    }
                    deliver(callback, result);
                }
            });
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
