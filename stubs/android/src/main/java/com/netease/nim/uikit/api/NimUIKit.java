// Stand-in for the NetEase IM UI kit's NimUIKit (com.netease.nim.uikit.api): the account the kit
// works for, and the expert whose chat is open.
package com.netease.nim.uikit.api;

public final class NimUIKit {

    private static String account;
    private static String expertAccid;

    private NimUIKit() {
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getExpertAccid() {
        return expertAccid;
    }

    public static void setExpertAccid(String accid) {
        expertAccid = accid;
    }
}
