// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// The IM server is out of reach: no team is known.
package com.zgxyzx.nim.uikit.api;

import com.netease.nimlib.sdk.team.model.Team;

public class NimUIKit {
    public interface TeamProvider {
        Team getTeamById(String teamId);
    }

    private static final TeamProvider TEAMS = new TeamProvider() {
        @Override
        public Team getTeamById(String teamId) {
            return null;
        }
    };

    public static TeamProvider getTeamProvider() {
        return TEAMS;
    }
}
