// Stand-in for the maker's analytics add-on to the Sensors SDK
// (com.sensorsdata.analytics.android.sdk.dadaodada), which is in no artifact. Analytics is out of
// this build: init starts no reporting.
package com.sensorsdata.analytics.android.sdk.dadaodada;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.dadaodada.AppData.AppType;

public final class DadaoAnalyticsUitls {

    private DadaoAnalyticsUitls() {
    }

    public static void init(Context context, boolean debug, AppType appType) {
    }
}
