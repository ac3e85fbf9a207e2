package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * An answer of a question, chosen or not.
 */
public class CourseExamQuestionAnswer implements Serializable {
    public String name;
    public boolean isSelected;
    public boolean isUsed;
}
