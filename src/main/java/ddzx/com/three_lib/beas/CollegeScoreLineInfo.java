package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A major's score line at a college: highest, lowest and average score.
 */
public class CollegeScoreLineInfo implements Serializable {
    public String majorName;
    public String majorTypeName;
    public String science;
    public String max;
    public String min;
    public String avg;
}
