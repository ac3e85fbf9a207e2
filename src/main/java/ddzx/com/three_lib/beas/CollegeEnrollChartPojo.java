package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * One admission year of a college's score chart: its score, lowest, average and provincial
 * control scores and its lowest rank (0 where unknown).
 */
public class CollegeEnrollChartPojo implements Serializable {
    private int admission_year;
    private float score;
    private float min_score;
    private float avg_score;
    private float sk_score;
    private float rank;

    public int getAdmission_year() {
        return admission_year;
    }

    public float getScore() {
        return score;
    }

    public float getMin_score() {
        return min_score;
    }

    public float getAvg_score() {
        return avg_score;
    }

    public float getSk_score() {
        return sk_score;
    }

    public float getRank() {
        return rank;
    }
}
