/*
 * Holds shared string keys whose values do not always repeat their names; LOGIN_DAYS, for example,
 * holds "days", so match on the value.
 */
package com.galdero.lmsy.data;

public class Constants {
    public static final String KEFU = "kefu";



    public final static String IS_SHOW_JUMP_ASK = "is_jump_ask";

    public final static String CHAT_ROOM_SESSION_ID = "ddzx_session_id";

    public final static String PASS_OBJECT = "pass_object";
    public final static String PASS_STRING = "pass_string";
    public static final String LOGIN_DAYS = "days";
    public final static String INTEGRAY = "intergray";

    public final static String PLAY_ROLE = "play_role";


}
