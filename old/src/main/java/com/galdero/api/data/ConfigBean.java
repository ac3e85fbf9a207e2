/*
 * Holds the signed-in user's profile, token and flags as plain getters and setters, with no logic
 * of its own.
 */
package com.galdero.api.data;

/**
 * The signed-in user as ConfigHelper keeps it. Strings start empty, never null, since callers
 * compare them with equals("").
 */
public class ConfigBean {
    /**
     * 0 until setUserId stores an id.
     */
    private int userId;
    private String userName = "";
    private String userPwd = "";
    private String nickName = "";
    private String avatar = "";
    private String phone = "";
    private String openid = "";
    /**
     * Api.request reads the token through ConfigHelper and sends it only when it is not empty, so
     * the default "" sends no token.
     */
    private String token = "";
    private String vip_expired_at = "";
    /**
     * question and children start false and hold whatever the setters last stored.
     */
    private boolean question;
    private boolean children;
    /**
     * Like userId, 0 until set.
     */
    private int application_id;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserPwd() { return userPwd; }
    public void setUserPwd(String userPwd) { this.userPwd = userPwd; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getVip_expired_at() { return vip_expired_at; }
    public void setVip_expired_at(String vip_expired_at) { this.vip_expired_at = vip_expired_at; }
    public boolean isQuestion() { return question; }
    public void setQuestion(boolean question) { this.question = question; }
    public boolean isChildren() { return children; }
    public void setChildren(boolean children) { this.children = children; }
    public int getApplication_id() { return application_id; }
    public void setApplication_id(int application_id) { this.application_id = application_id; }
}
