// Stand-in for the uniMP SDK's DCUniMPJSCallback (io.dcloud.feature.unimp): answers an event that
// a mini program sent to the host. No mini program runs in this build, so none is ever made.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {

    void invoke(Object data);
}
