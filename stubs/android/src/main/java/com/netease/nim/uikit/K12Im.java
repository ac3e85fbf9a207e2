// Stand-in for the NetEase IM UI kit's K12Im (com.netease.nim.uikit), the app's entry to IM. The
// IM servers are out of this build: logging in fails (no connection) on the main thread, no
// message ever arrives, so the unread count never changes, and startIm opens the stand-in chat
// screen for the expert.
package com.netease.nim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class K12Im {

    public enum UType {
        K12_CUSTOME
    }

    public interface UnreadMsgLisener {
        void getUnreadMsgCount(int unreadCount);
    }

    private K12Im() {
    }

    /** No IM server to connect to, so nothing starts. */
    public static void initIm(Context context, LoginInfo loginInfo, UType type, SDKOptions options) {
    }

    public static void LoginIm(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(ResponseCode.RES_ECONNECTION));
    }

    /** Ends the kit's account; there is no IM session to close. */
    public static void loginOutIm() {
        NimUIKit.setAccount(null);
    }

    public static void startIm(Context context, String accid) {
        P2PMessageActivity.start(context, accid, new DefaultP2PSessionCustomization(), null);
    }

    public static void setUnreadMsgLisener(UnreadMsgLisener listener) {
    }
}
