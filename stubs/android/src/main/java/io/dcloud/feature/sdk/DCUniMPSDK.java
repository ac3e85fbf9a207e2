// Stand-in for the DCloud uniMP SDK (io.dcloud.feature.sdk), the mini-program engine, which no
// registry serves. The engine is out of this build: it never becomes ready, no mini program runs
// or starts, so no event or close is ever reported and no event can be sent to one.
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** Reports at once that the engine did not start. */
    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        callback.onInitFinished(false);
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
    }

    /** Starts nothing: there is no engine. */
    public void startApp(Context context, String appid) {
    }

    /** The id of the running mini program: null, none runs. */
    public String getRuningAppid() {
        return null;
    }

    /** False: no mini program runs to receive the event. */
    public boolean sendUniMPEvent(String event, Object data) {
        return false;
    }
}
