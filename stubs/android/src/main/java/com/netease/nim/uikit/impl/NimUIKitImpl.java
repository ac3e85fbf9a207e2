// Stand-in for the NetEase IM UI kit's NimUIKitImpl (com.netease.nim.uikit.impl). The stand-in
// kit has no team chat screen, so opening a team session does nothing.
package com.netease.nim.uikit.impl;

import android.content.Context;

public final class NimUIKitImpl {

    private NimUIKitImpl() {
    }

    public static void startTeamSession(Context context, String teamId) {
    }
}
