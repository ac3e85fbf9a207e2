// Stand-in for OkGo (com.lzy.okgo), which no registry serves: called members only; requests go
// through OkHttp (served) and answers are delivered on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
