// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.api;

public interface CloseTeamChatLisener {
    void onCloseLisener();
}
