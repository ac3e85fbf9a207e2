package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * An article related to a college, major or occupation.
 */
public class RelateArticalItem implements Serializable {
    public String id;
    public String title;
    public String cover;
    public String create_time;
}
