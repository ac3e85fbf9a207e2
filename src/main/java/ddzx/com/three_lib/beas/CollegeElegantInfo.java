package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A picture of a college.
 */
public class CollegeElegantInfo implements Serializable {
    public String pic_url;
}
