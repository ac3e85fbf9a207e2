package com.netease.nim.uikit.k12.utils;

public class SPUtils {

    /**
     * Key of the number of chat messages the user has left, saved as text in the default
     * SharedPreferences of utilcode's SPUtils.
     */
    public static final String LEFT_MESSAGE_COUNT = "left_message_count";
}
