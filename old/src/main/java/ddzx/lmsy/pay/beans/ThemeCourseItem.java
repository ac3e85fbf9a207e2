/*
 * Carries one content item used by many features: course, video, resource and evaluation ids,
 * display texts and images, progress and status values, and local boolean flags. The list field
 * holds more ThemeCourseItem objects, so one item can contain a nested tree.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;
import java.util.List;

public class ThemeCourseItem implements Serializable{
    public String file_name;
    public String id;
    public String result_id;
    public String view;
    public String cover;
    public String title;
    public String QRcode;
    public String content_id;
    public String[] image_urls;
    public String type_name;
    /**
     * create_time is a long, while creeat_time_string is a separate text field, and this class
     * does not derive one from the other.
     */
    public long create_time;
    public String upload_id;
    public String type_id;
    public String evaluate_id;
    public String sanku_id;
    public int user_id;
    public String article_id;
    public String url;
    public String teacher_name;
    public String level;
    public String commend_type;
    public int catalogue_id;
    public String process;
    public String video_id;
    public int status;
    public String lesson_id;
    public String remark;
    public String sanku_college_id;
    public String sanku_type;
    public String remark_time;
    public String creeat_time_string;
    public int commend_target;
    public String teacherID;
    public String category_id;
    public String ext;
    public String content;
    public int complete_type;
    public int content_type;    //1-破冰 2-视频课程 3-资源详情 4-牵熊课程 5-七步成诗
    public String description;
    public int is_show;   //是否显示圆点
    /**
     * These four flags start false explicitly, and the booleans after them get the same false
     * default from Java.
     */
    public boolean isING = false;
    public boolean isFromThreeLib = false;
    public boolean isFromJush = false;
    public boolean isShowDialog = false;
    public boolean isIMsyzd;
    public boolean is_come_from_notice;
    public int work_type;
    public boolean isJIAOANLiangbiao;
    public boolean isIntergrayLiangbiao;
    public boolean isTaskLiangbiao;
    public int play_type;  //1-列表 2 单独播放
    public boolean has_teacher_mark;
    /**
     * Child items of the same type, null until assigned.
     */
    public List<ThemeCourseItem>list;
    public int collect_type;   //1-资源库 2-知道库
    public boolean is_have_to_record;
}
