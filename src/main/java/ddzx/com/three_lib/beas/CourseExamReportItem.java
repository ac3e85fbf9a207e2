package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * An exam report in a list.
 */
public class CourseExamReportItem implements Serializable {
    public String id;
    public String result_id;
    public int type_id;
    public String type_name;
    public String title;
    public String created_at;
    /** Seconds since 1970. */
    public long addtime;
}
