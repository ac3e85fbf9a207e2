/*
 * One answer option with a name, a score, and used and selected flags.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class CourseExamQuestionAnswer implements Serializable {
    public String name;
    public boolean isUsed;
    public boolean isSelected;
    public int score;     //-1 错误  1正确
}
