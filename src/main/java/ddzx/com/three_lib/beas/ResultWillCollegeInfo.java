package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * A level (score_differ_num 1 risky, 2 recommended, 3 safe) of the college wish result with its
 * colleges.
 */
public class ResultWillCollegeInfo implements Serializable {
    public String score_differ_num;
    public List<ResultWillCollegeListInfo> list;
}
