// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: called members only.
// No share or sign-in client is reachable here, so none is supported: sharing reports an error
// and authorising is refused.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    /** The platform's answer as JSON text. */
    public String getOriginData() {
        return originData;
    }
}
