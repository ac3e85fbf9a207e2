package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A year of a score-line table.
 */
public class ResultWillCollegeScoreTable implements Serializable {
    public String year;
    public String max;
    public String min;
    public String avg;
    public String shengkong;
    public String pitch_diff;
}
