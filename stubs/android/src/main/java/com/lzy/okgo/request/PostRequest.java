// Stand-in for OkGo 3.x's PostRequest (com.lzy.okgo.request): the parameters go in a form body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        // Request.Builder.url throws IllegalArgumentException for a url it cannot read.
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}
