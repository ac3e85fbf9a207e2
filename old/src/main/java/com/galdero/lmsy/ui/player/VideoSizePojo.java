package com.galdero.lmsy.ui.player;

import java.io.Serializable;

/**
 * One resolution of a video: its name and address.
 */
public class VideoSizePojo implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
