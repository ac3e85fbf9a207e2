package com.galdero.lmsy.ui.player;

/**
 * One resolution the player can switch to: its name and the video's address.
 */
public class SwitchVideoModel {
    private final String name;
    private final String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
