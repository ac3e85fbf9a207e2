// Stand-in for the uniMP SDK's IOnUniMPEventCallBack (io.dcloud.feature.sdk.Interface): an event
// that a running mini program sends to the host.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {

    void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback);
}
