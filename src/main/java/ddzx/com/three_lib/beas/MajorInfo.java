package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A major in a list (is_hot 1 marks a popular one), and the titled text parts of its brief.
 */
public class MajorInfo implements Serializable {
    public String type_id;
    public String majorName;
    public int is_hot;

    /** A titled part of a major's brief, folded to three lines until read in full. */
    public static class MajorItem implements Serializable {
        public String title;
        public String content;
        public boolean isBriefReadMore;
    }
}
