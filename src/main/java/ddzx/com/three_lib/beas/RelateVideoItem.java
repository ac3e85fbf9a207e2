package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A video related to a college, major or occupation; content is its url, isING marks the one
 * playing.
 */
public class RelateVideoItem implements Serializable {
    public String id;
    public String title;
    public String cover;
    public String content;
    public String description;
    public boolean isING;
}
