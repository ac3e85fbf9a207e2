/*
 * Handles a tapped message notification. It reads the IMMessage list from the intent, starts the
 * app's launcher activity if the app is not in the foreground, and opens the chat for the first
 * message. It then finishes, and any exception is printed and swallowed.
 */
package com.netease.nim.uikit.k12;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.netease.nim.uikit.k12.config.DemoCache;
import com.netease.nim.uikit.k12.utils.Utils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgOpenActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // This is an unchecked cast: a missing extra gives null, which is handled below, and a
            // wrong type throws ClassCastException, which is caught at the end.
            ArrayList<IMMessage> list = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // The launcher intent is started before the session activity, so both start when the
            // app is in the background.
            if (!isAppForeground()) {
                startApp();
            }
            if (list != null && !list.isEmpty() && list.size() > 0) {
                Log.w("imdev","打开网易消息：" + list.get(0).getFromNick());
                Log.w("imdev","打开网易消息：" + list.get(0).getContent());
                // Only the first message picks the target: a Team session type opens the team chat
                // by session id, and any other type opens a P2P chat with the sender, passing that
                // message along.
                if (list.get(0).getSessionType().equals(SessionTypeEnum.Team)) {
                    NimUIKitImpl.startTeamSession(DemoCache.context, list.get(0).getSessionId());
                } else {
                    P2PMessageActivity.start(DemoCache.context, list.get(0).getFromAccount(), new DefaultP2PSessionCustomization(), list.get(0));
                }
                // The activity finishes only when the list has messages; with a null or empty list
                // it stays open.
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startApp(){
        // Builds the launch intent for the package of the application returned by Utils.getApp().
        Intent i = Utils.getApp().getPackageManager().getLaunchIntentForPackage(Utils.getApp().getPackageName());
        Log.w("imdev",Utils.getApp().getPackageName());
        startActivity(i);
    }

    /**
     * Returns true if any running process named after this package has IMPORTANCE_FOREGROUND; a
     * null process list gives false.
     */
    public boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null){
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does the same check as isAppOnForeground, but statically through Utils.getApp(), and also
     * returns false when the ActivityManager is null or the list is empty.
     */
    static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        if (processInfo != null && processInfo.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo aInfo : processInfo) {
                if (aInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && aInfo.processName.equals(Utils.getApp().getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
