/*
 * Each public method builds one JAnalytics event type and passes it to send. send copies the map
 * onto the event, then reports it with JAnalyticsInterface.onEvent.
 */
package com.galdero.lmsy.utils;

import android.content.Context;

import cn.jiguang.analytics.android.api.BrowseEvent;
import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;

import java.util.Map;

/**
 * Analytics events of the older version: a counted event with its parameters, a sign-in by a
 * method, and a page viewed for some seconds.
 */
public class JEventUtils {
    public static void onCountEvent(Context context, String eventId, Map<String, ?> params) {
        send(context, new CountEvent(eventId), params);
    }

    public static void onLoginEvent(Context context, String method, boolean success, Map<String, ?> params) {
        send(context, new LoginEvent(method, success), params);
    }

    public static void onBrowseEvent(Context context, String id, String name, String type, long seconds, Map<String, ?> params) {
        send(context, new BrowseEvent(id, name, type, seconds), params);
    }

    private static void send(Context context, Event event, Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Values pass through String.valueOf, so a null value is sent as "null" and the
                // number 3 as "3". A null map sends the event with no extra keys.
                event.addKeyValue(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        JAnalyticsInterface.onEvent(context, event);
    }
}
