package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A collected question, asked question or video in the user's collect list.
 */
public class CollectItem implements Serializable {
    public String relevant_id;
    public int collect_type;
    public int category_id;
    public String title;
    public String desc;
    public String content;
    public String description;
    public String pic_url;
    public String video_url;
    public String view;
    public String create_time;
}
