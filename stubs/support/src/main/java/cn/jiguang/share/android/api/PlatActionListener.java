// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: called members only.
// No share or sign-in client is reachable here, so none is supported: sharing reports an error
// and authorising is refused.
package cn.jiguang.share.android.api;

import java.util.HashMap;

public interface PlatActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
