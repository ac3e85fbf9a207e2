// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// The IM server is out of reach: a team chat can't be opened, which the user is told.
package com.zgxyzx.nim.uikit.impl;

import android.content.Context;
import android.widget.Toast;

public class NimUIKitImpl {
    public static void startTeamSession(Context context, String teamId) {
        Toast.makeText(context, "群聊暂不可用", Toast.LENGTH_SHORT).show();
    }
}
