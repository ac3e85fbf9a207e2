package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * A question of an exam with its answers.
 */
public class CourseExamQuestion implements Serializable {
    public String question;
    public List<CourseExamQuestionAnswer> answerList;
}
