// Stand-in for JShare's AuthListener (cn.jiguang.share.android.api): told the outcome of an
// authorisation or user-info call. The stand-in keeps no authorisations, so it only ever reports
// an error (see JShareInterface).
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public interface AuthListener {

    void onComplete(Platform platform, int action, BaseResponseInfo data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
