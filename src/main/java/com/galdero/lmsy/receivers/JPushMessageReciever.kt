/*
 * Receives JPush callbacks and logs each one. When a notification arrives it posts a refresh
 * string on the default EventBus. When a notification is opened, its extras are parsed into a
 * Banner and the app jumps to it. Registration, custom-message and dismiss callbacks only log,
 * then pass on to the base receiver.
 */
package com.galdero.lmsy.receivers

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.JsonUtils
import com.galdero.lmsy.data.Banner
import com.galdero.lmsy.utils.doMsgOrBannerJump
import com.google.gson.Gson
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils

import org.greenrobot.eventbus.EventBus

class JPushMessageReciever : JPushMessageReceiver() {

    override fun onRegister(context: Context?, registrationId: String) {
            SysUtils.log("-onRegister--${registrationId}")
        super.onRegister(context, registrationId)
    }

    override fun onMessage(context: Context?, message: CustomMessage?) {
        SysUtils.log("-onMessage-${message}-")
        super.onMessage(context, message)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        SysUtils.log("-onNotifyMessageArrived-${message}-")
        //收到通知，发通知去刷新个人中心的消息列表
        EventBus.getDefault().post("refresh_jpush_refresh")
        super.onNotifyMessageArrived(context, message)
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        val notificationExtras: String? = message?.notificationExtras
        // An empty or null extras string skips the handler, so nothing is parsed and no jump
        // happens.
        if (!TextUtils.isEmpty(notificationExtras)){
            SysUtils.log("---jpushdata:appdataExtra-$notificationExtras")
            // The "appData" field is taken from the extras, parsed by fastjson and turned back
            // into JSON text. If that step yields null, the template gives the text "null", Gson
            // returns a null banner, and the let block is skipped.
            val appData = JSON.parse(JsonUtils.getString(notificationExtras,"appData"))?.toString()
            val pushDataStr = "$appData"
            SysUtils.log("---jpushdata:pushDataStr--:$pushDataStr")
            val banner = Gson().fromJson(pushDataStr,Banner::class.java)
            SysUtils.log("---jpushdata:banner--:${banner?.title}")
            banner?.let {
                try {
                    // If the app is in the background, it is launched first, and then the same
                    // jump runs. Any exception thrown is logged and dropped.
                    if(AppUtils.isAppForeground()){
                        doMsgOrBannerJump(ApiConfig.context as Activity,banner)
                    }else{
                        AppUtils.launchApp(AppUtils.getAppPackageName())
                        doMsgOrBannerJump(ApiConfig.context as Activity,banner)
                    }
                }catch (e:java.lang.Exception){
                    SysUtils.log("---jpushdata:banner--:${e.localizedMessage}")

                }
            }
        }
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {
        SysUtils.log("-onNotifyMessageDismiss-${message}-")
        super.onNotifyMessageDismiss(context, message)
    }
}
