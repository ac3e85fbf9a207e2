// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// The IM server is out of reach: logging in answers with the given account, and chats are not opened.
package com.zgxyzx.nim.uikit;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zgxyzx.nim.uikit.base.LoginCallback;
import com.zgxyzx.nim.uikit.utils.IMHelper;

public class IM {
    public enum UType {
        ROMA(1), ROMA_CAREER(2), STUDENT(3);

        private final int type;

        UType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static void login(int uType, int userId, String userName, String schoolId, String token, LoginCallback callback) {
        callback.onSuccess(new LoginInfo(String.valueOf(userId), token), uType);
    }

    public static void start(Context context, String account) {
        IMHelper.getInstance().getConfig().setLastChatAccount(account);
        IMHelper.getInstance().save();
    }

    public static void updateInfo(String name, String nickName, String avatar) {
        IMHelper.getInstance().getConfig().setUserName(name);
        IMHelper.getInstance().getConfig().setAvatar(avatar);
        IMHelper.getInstance().save();
    }

    public static void logout() {
        IMHelper.getInstance().getConfig().setLogin(false);
        IMHelper.getInstance().save();
    }
}
