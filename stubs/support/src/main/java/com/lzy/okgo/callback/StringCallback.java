// Stand-in for OkGo (com.lzy.okgo), which no registry serves: called members only; requests go
// through OkHttp (served) and answers are delivered on the main thread.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }
}
