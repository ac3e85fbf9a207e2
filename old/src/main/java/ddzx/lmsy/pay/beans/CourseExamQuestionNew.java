/*
 * Wraps a list of questions so CourseExamData can hold them in groups.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;
import java.util.List;

public class CourseExamQuestionNew implements Serializable{
    public List<CourseExamQuestion>list;
}
