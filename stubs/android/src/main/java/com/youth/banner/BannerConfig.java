// Stand-in for youth Banner 1.4 (com.youth.banner), which no Maven registry serves: where the
// page dots sit.
package com.youth.banner;

public class BannerConfig {
    public static final int RIGHT = 7;
}
