package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A comment; when it answers someone, content is the answered text and to_user_name its author.
 */
public class Comment implements Serializable {
    public String content;
    public String to_user_name;
    public Data data;

    /** The comment itself. */
    public static class Data implements Serializable {
        public String from_user_name;
        public String content;
        public String sch_name;
        public String create_time;
        public String pic_url;
        public int zan;
        public int is_zan;
        public int is_hot;
    }
}
