/*
 * Serializable profile of one expert, mostly private fields that each have a getter and setter.
 * The fields from tag to personal_introduction are public except teacher_story, yet they also have
 * accessors, so callers can change those values either way and both routes see the same field. A
 * new instance holds null strings and zero ints until something fills it. Compared with
 * ExpertInfoPojo, sex and the time fields are Strings here rather than ints.
 */
package com.galdero.lmsy.data.pojo.chat;

import java.io.Serializable;

public class ExpertListPojo implements Serializable {
    private int id;//专家id
    private String pic_url;//用户头像
    private String username;//昵称
    private String experts_name;//用户真实姓名
    /**
     * Held as a String, so compare it with equals rather than ==; ExpertInfoPojo declares sex as
     * an int.
     */
    private String sex;//性别，1为男，0为女
    private String auth;//导师认证
    private String create_time;//创建时间
    private int status;//专家是否被删除（0：未删除（默认），1：删除）不用判断
    private String experts_type;
    private String field;
    private String mobile;//手机号
    private int is_authentication;//是否认证
    /**
     * Whole-number amount; it cannot hold a fractional part.
     */
    private int fee;//咨询费用
    private String update_time;
    private int consultation_total;
    private int member_id;
    private int help_people;
    private String audit_time;
    private int authentication_ico;

    public String tag;//老师标签
    public int duration_employ;//老师在职时长(单位 单位/天)
    public String profiles;//老师简历
    private String teacher_story;//老师故事
    public String teacher_said;//老师寄语
    public int strong_recommend;//是否强推(0:不强推; 1:强推)
    public int current_instructor;//是否现任辅导员(0:否 1:是)
    public String personal_introduction;//个人简介

    private String accid;
    private String work_number;


    public String getPersonal_introduction() {
        return personal_introduction;
    }

    public void setPersonal_introduction(String personal_introduction) {
        this.personal_introduction = personal_introduction;
    }

    /**
     * teacher_story is the only private field in the public block, so this accessor is the only
     * way to read it from outside.
     */
    public String getTeacher_story() {
        return teacher_story;
    }

    public void setTeacher_story(String teacher_story) {
        this.teacher_story = teacher_story;
    }

    public String getTeacher_said() {
        return teacher_said;
    }

    public void setTeacher_said(String teacher_said) {
        this.teacher_said = teacher_said;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    /**
     * Returns the raw count stored in duration_employ; no unit conversion happens here.
     */
    public int getDuration_employ() {
        return duration_employ;
    }

    public void setDuration_employ(int duration_employ) {
        this.duration_employ = duration_employ;
    }

    /**
     * tag is public, so this getter adds no check, and a direct write to tag shows up here
     * immediately.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored int without mapping it to a boolean, so callers compare it against 1
     * themselves.
     */
    public int getStrong_recommend() {
        return strong_recommend;
    }

    public void setStrong_recommend(int strong_recommend) {
        this.strong_recommend = strong_recommend;
    }

    /**
     * Same raw 0 or 1 int as strong_recommend, with no conversion.
     */
    public int getCurrent_instructor() {
        return current_instructor;
    }

    public void setCurrent_instructor(int current_instructor) {
        this.current_instructor = current_instructor;
    }

    public int getAuthentication_ico() {
        return authentication_ico;
    }

    public void setAuthentication_ico(int authentication_ico) {
        this.authentication_ico = authentication_ico;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExperts_name() {
        return experts_name;
    }

    public void setExperts_name(String experts_name) {
        this.experts_name = experts_name;
    }

    /**
     * Returns the String code, or null if it was never set.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns status as stored; nothing in this class filters out entries marked as deleted.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExperts_type() {
        return experts_type;
    }

    public void setExperts_type(String experts_type) {
        this.experts_type = experts_type;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Raw int flag; callers decide which values count as authenticated.
     */
    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }

    /**
     * Returns fee unchanged and leaves any currency or unit formatting to the caller.
     */
    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getConsultation_total() {
        return consultation_total;
    }

    public void setConsultation_total(int consultation_total) {
        this.consultation_total = consultation_total;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public int getHelp_people() {
        return help_people;
    }

    public void setHelp_people(int help_people) {
        this.help_people = help_people;
    }

    /**
     * accid is private with no default, so this returns null on a fresh instance until something
     * sets it.
     */
    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getWork_number() {
        return work_number;
    }

    public void setWork_number(String work_number) {
        this.work_number = work_number;
    }
}
