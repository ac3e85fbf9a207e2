/*
 * Holds one exam's texts, cover and description images, its questions in two shapes, a default
 * score and three boolean scale markers.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseExamData implements Serializable {
    public String title;
    public String require;
    public String cover;
    public String descPic;
    public String desc;
    /**
     * question_type3 groups questions, with each CourseExamQuestionNew holding its own list, while
     * question keeps them flat.
     */
    public List<CourseExamQuestionNew> question_type3;
    public ArrayList<CourseExamQuestion>question;
    public int default_score;
    public String lessionID;        //试题id
    public String uploadId;        //唯一id
    public int type;     //1-答对算分 2-得分算分
    public boolean isJIAOANLiangbiao;
    public boolean isIntergrayLiangbiao;
    public boolean isTaskLiangbiao;
}
