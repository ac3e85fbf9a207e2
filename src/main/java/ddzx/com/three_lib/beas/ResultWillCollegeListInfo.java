package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A college of the wish result with its recommended majors (sub_list) and score-line table.
 */
public class ResultWillCollegeListInfo implements Serializable {
    public String college_id;
    public String title;
    public String thumb;
    public String province;
    public String city;
    public String batch;
    public String sci;
    public String school_tags;
    public String pitch_diff;
    public String score_differ;
    public String score_differ_num;
    public String score_differ_score;
    public String major_count;
    public ArrayList<CollegeOrMajorItem> sub_list;
    public List<ResultWillCollegeScoreTable> table;
}
