// Stand-in for OkGo (com.lzy.okgo), which no registry serves: called members only; requests go
// through OkHttp (served) and answers are delivered on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
