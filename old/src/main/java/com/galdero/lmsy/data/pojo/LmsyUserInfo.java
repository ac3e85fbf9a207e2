/*
 * Read-only holder of the signed-in user as the server returns it: identity, profile, points, days
 * and flags, with getters only.
 */
package com.galdero.lmsy.data.pojo;

import java.io.Serializable;

/**
 * The signed-in user as luoma/api/login and users/show return it.
 */
public class LmsyUserInfo implements Serializable {
    private int id;
    /**
     * Unlike ConfigBean, no String field has a default, so any of them is null when the answer
     * lacks it.
     */
    private String avatar;
    private String nick_name;
    private String phone;
    private String token;
    private String unionid;
    private String vip_expired_at;
    /**
     * identity, integral, is_identity and logindays are ints and read 0 when absent.
     */
    private int identity;
    private int integral;
    private int is_identity;
    private int logindays;
    private String tid;
    /**
     * children and question read false when absent.
     */
    private boolean children;
    private boolean question;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getVip_expired_at() {
        return vip_expired_at;
    }

    public int getIdentity() {
        return identity;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIs_identity() {
        return is_identity;
    }

    public int getLogindays() {
        return logindays;
    }

    public String getTid() {
        return tid;
    }

    public boolean isChildren() {
        return children;
    }

    public boolean isQuestion() {
        return question;
    }
}
