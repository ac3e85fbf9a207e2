/*
 * Lists event names as interface constants, which are implicitly public static final. Most values
 * repeat their names, but SCROLL_TO_TOP, TEAM_DISSMISS and TEAM_KICKMEMBER hold different strings.
 */
package com.galdero.lmsy.data;

public interface Event {
    String QUESTION_SELECTED_CHANGED = "QUESTION_SELECTED_CHANGED";

    String VIDEO_SWITCH_SIZE_ENABLE = "VIDEO_SWITCH_SIZE_ENABLE";
    String VIDEO_SWITCH_SIZE_DISABLE = "VIDEO_SWITCH_SIZE_DISABLE";
    String VIDEO_UPDATE_DURATION = "VIDEO_UPDATE_DURATION";

    String USER_VIP_CHANGED ="USER_VIP_CHANGED";

    String SCROLL_TO_TOP = "LMSY_SCROLL_TO_TOP";



    String TEAM_DISSMISS="DismissTeam";
    String TEAM_KICKMEMBER="KickMember";
    String BIND_PHONE_DONE = "BIND_PHONE_DONE";
    String USER_INFO_CHANGED= "USER_INFO_CHANGED";
    String CLOSE_EMPYT_TUTORPLANPROFILE ="CLOSE_EMPYT_TUTORPLANPROFILE";


}
