/*
 * Keeps the app's ConfigBean in one shared instance, stored as JSON in private SharedPreferences.
 * getConfig loads it on first use and then returns the cached object, reloadConfig reads storage
 * again, and save writes the current object back. Changes made to the returned bean are stored
 * only when save runs. Api.context must be set before any call.
 */
package com.galdero.api.data;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galdero.api.base.Api;

public class ConfigHelper {
    private static final ConfigHelper instance  = new ConfigHelper();
    private ConfigBean config;
    private static final String CONFIG_DATA_NAME = "CONFIG_DATA_NAME";
    private static final String CONFIG_SP_NAME = "CONFIG_SP_NAME";

    private ConfigHelper() {

    }

    public static ConfigBean getConfig() {
        return instance.getConfig(false);
    }

    public static ConfigBean reloadConfig() {
        return instance.getConfig(true);
    }


    private ConfigBean getConfig(boolean needReload) {
        if (config == null)
            config = load();
        if (needReload) {
            config = load();
        }
        return instance.config;
    }

    public static void save() {
        Api.context.getApplicationContext().getSharedPreferences(CONFIG_SP_NAME, Activity.MODE_PRIVATE).edit().putString(CONFIG_DATA_NAME, JSON.toJSONString(getConfig())).apply();
    }

    private ConfigBean load() {
        // When nothing has been stored yet, the JSON of a new ConfigBean is parsed instead, so a
        // first run gets a bean with default values.
        return config =  JSON.parseObject(Api.context.getSharedPreferences(CONFIG_SP_NAME, Activity.MODE_PRIVATE).getString(CONFIG_DATA_NAME, JSON.toJSONString(new ConfigBean())), ConfigBean.class);
    }

    public static boolean isVip(){
        // A user counts as VIP whenever vip_expired_at is non-empty.
        return !ConfigHelper.getConfig().getVip_expired_at().equals("");
    }
}
