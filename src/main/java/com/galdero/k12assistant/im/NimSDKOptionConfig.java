package com.galdero.k12assistant.im;

import android.content.Context;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.ImMsgOpenActivity;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The options the app starts NetEase IM with: its messages arrive as notifications with the app's
 * icon, and a tapped notification opens ImMsgOpenActivity, which opens the chat.
 */
public final class NimSDKOptionConfig {

    private NimSDKOptionConfig() {
    }

    public static SDKOptions getSDKOptions(Context context) {
        StatusBarNotificationConfig notification = new StatusBarNotificationConfig();
        notification.notificationEntrance = ImMsgOpenActivity.class;
        notification.notificationSmallIconId = R.mipmap.k12_logo;
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = notification;
        options.sdkStorageRootPath = context.getFilesDir().getAbsolutePath() + "/nim";
        return options;
    }
}
