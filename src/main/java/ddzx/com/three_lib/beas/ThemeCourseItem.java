/*
 * Holds one video, article or question to open: its ids, display texts and url, its kind through
 * collect_type and commend_type, and flags for where it came from, whether it is playing and
 * whether it is recorded.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A video, article or question to open, with where it came from.
 */
public class ThemeCourseItem implements Serializable {
    public String id;
    public String upload_id;
    public String video_id;
    public String title;
    public String file_name;
    public String cover;
    public String url;
    public String view;
    public String content;
    public String description;
    public String creeat_time_string;
    public int collect_type;
    public String commend_type;
    public int catalogue_id;
    public String sanku_id;
    public String sanku_type;
    public String sanku_college_id;
    public boolean isFromThreeLib;
    public boolean isING;
    public boolean is_have_to_record;
}
