// Stand-in for JShare's BaseResponseInfo (cn.jiguang.share.android.model): what a platform
// answered to an authorisation or user-info call.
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
