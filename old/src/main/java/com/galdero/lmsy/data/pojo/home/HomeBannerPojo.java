package com.galdero.lmsy.data.pojo.home;

import java.io.Serializable;

/**
 * A banner: jump_obj says what a tap opens (course, package or page), jump_url its id or address.
 */
public class HomeBannerPojo implements Serializable {
    private String title;
    private String pic;
    private int jump_obj;
    private String jump_url;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getJump_obj() {
        return jump_obj;
    }

    public String getJump_url() {
        return jump_url;
    }
}
