// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.base;

import com.netease.nimlib.sdk.auth.LoginInfo;

public interface LoginCallback {
    void onSuccess(LoginInfo loginInfo, int uType);

    void onFailed(int code, String err);

    void onException(Throwable exception);
}
