package com.galdero.lmsy.data.pojo.mine;

import java.io.Serializable;

/**
 * The VIP price text and the current expiry.
 */
public class VipPricePojo implements Serializable {
    private String vip;
    private String vip_expired_at;

    public String getVip() {
        return vip;
    }

    public String getVip_expired_at() {
        return vip_expired_at;
    }
}
