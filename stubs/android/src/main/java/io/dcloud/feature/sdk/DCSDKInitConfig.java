// Stand-in for the uniMP SDK's DCSDKInitConfig (io.dcloud.feature.sdk): how the engine would
// draw a mini program's capsule and menu. No mini program is drawn in this build, so the Builder
// keeps nothing.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {

    private DCSDKInitConfig() {
    }

    public static class Builder {

        public Builder setCapsule(boolean capsule) {
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig();
        }
    }
}
