/*
 * Read-only invitation settings: the shared text and picture, an invite code, a video id, and
 * texts for both sides' rewards and a tip.
 */
package com.galdero.lmsy.data.pojo.mine;

import java.io.Serializable;

/**
 * What an invitation shares, and the rewards it brings.
 */
public class ShareSettingsPojo implements Serializable {
    private String title;
    private String description;
    private String pic_url;
    /**
     * An int, 0 when absent; every String here has no default and is null when absent.
     */
    private int video_id;
    private String invite_code;
    private String friend_welfare;
    private String my_welfare;
    private String tips;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getVideo_id() {
        return video_id;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getFriend_welfare() {
        return friend_welfare;
    }

    public String getMy_welfare() {
        return my_welfare;
    }

    public String getTips() {
        return tips;
    }
}
