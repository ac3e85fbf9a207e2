package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * The batch score lines of a year and how far the score is from its batch line.
 */
public class WillScoreLine implements Serializable {
    public String year;
    public String pitch_diff;
    public List<WillScoreLineItem> score_line;
}
