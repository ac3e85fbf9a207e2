// Stand-in for OkGo 3.x's Callback (com.lzy.okgo.callback): convertResponse runs on OkHttp's
// thread, every other method on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the raw response into the body handed to onSuccess; a throw goes to onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
