// Stand-in for AndroidUtilCode (com.blankj.utilcode) on the support library: the registry serves
// it only for androidx. Called members only.
package com.blankj.utilcode.util;

import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtils {
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The hardware address of wlan0 as xx:xx:..., or "" when it is not readable. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : mac) {
                        text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return text.toString();
                }
            }
        } catch (Exception ignored) {
            // no readable interface
        }
        return "";
    }
}
