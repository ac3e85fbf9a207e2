/*
 * A user's profile: ids, phone, name, avatar, membership expiry, login count, status, float
 * balance, token and a children flag.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class UserInfo implements Serializable{
    public String id;
    public String phone;
    public String openid;
    public String nick_name;
    public String avatar;
    public String vip_expired_at;
    public String reg_ip;
    public String created_at;
    public String unit;
    public int login_times;
    public int status;
    public float money;
    public String token;
    public boolean children;
}
