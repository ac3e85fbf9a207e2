// Stand-in for the maker's analytics add-on to the Sensors SDK
// (com.sensorsdata.analytics.android.sdk.dadaodada), which is in no artifact: the app kinds it
// reports for.
package com.sensorsdata.analytics.android.sdk.dadaodada;

public class AppData {

    public enum AppType {
        APP_TYPE_K12
    }
}
