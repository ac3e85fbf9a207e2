package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * The college whose majors' subject requirements are looked up.
 */
public class SearchChooseCourseInfo implements Serializable {
    public String college_id;
    public String college_name;
}
