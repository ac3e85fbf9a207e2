package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A subject whose score is typed in, or an exam to link scores from.
 */
public class SubjectKind implements Serializable {
    public String key;
    public String name;
    public String score;
    public String exam_name;
    public String created_at;
    public boolean is_selected;
}
