/*
 * Full profile of one expert, held in private fields that each have a getter and setter which
 * store and return the value with no checks. Most String fields start as "", so a freshly
 * constructed instance returns empty text rather than null from them. Numeric fields, including
 * create_time, update_time and audit_time, are plain ints that default to 0. Unlike
 * ExpertListPojo, this class does not implement Serializable, so it cannot go into a Bundle or
 * Intent as a Serializable extra.
 */
package com.galdero.lmsy.data.pojo.chat;

public class ExpertInfoPojo {
    private int id;//专家id
    private int member_id;

    /**
     * The empty-string default only applies when the object is built; a setter given null still
     * stores null, so the default is not a guarantee.
     */
    private String experts_name = "";//用户真实姓名
    private String pic_url="";
    private String answered = "";
    private String counseling = "";
    private String auth = "";
    private String profiles = "";
    /**
     * An int here, while ExpertListPojo stores sex as a String.
     */
    private int sex;
    private String field = "";
    private int is_top;
    private int status;//专家是否被删除（0：未删除（默认），1：删除）不用判断
    private int sort;//排序
    /**
     * Ints default to 0, so a 0 here can mean the value was never set as well as a real value.
     */
    private int create_time;
    private int update_time;
    private int fee;//咨询费用
    private int help_people;//帮助人
    private String username="";//昵称
    private String highest_degree = "";//最高学位
    private String graduate_school = "";//毕业院校
    private String graduate_major = "";//毕业专业
    private String tutor_certificate = "";//教师资格证
    private int experts_type;//专家类型(1-教育专家；2-干货专家)

    private String personal_qualification = "";//个人简历
    private String personal_introduction = "";//个人简介
    private String mobile = "";//手机号
    private int is_authentication;//是否认证
    private int consultation_total;//咨询总数
    private int tenure_school;

    /**
     * This is the String field with no "" default, so it starts as null on a new instance.
     */
    private String teacher_said;//老师寄语
    private int authentication_ico;//已认证图标编号
    private String authentication_remarks = "";//认证备注信息
    private String tenure_school_name = "";//任教院校
    private int authentication;//是否推荐
    private int audit_time;//认证时间
    private String work_number = "";


    /**
     * May return null, unlike most String getters here; check the result before calling methods on
     * it.
     */
    public String getTeacher_said() {
        return teacher_said;
    }

    public void setTeacher_said(String teacher_said) {
        this.teacher_said = teacher_said;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getExperts_name() {
        return experts_name;
    }

    /**
     * Replaces the "" default outright, so passing null makes getExperts_name return null.
     */
    public void setExperts_name(String experts_name) {
        this.experts_name = experts_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * help_people has no initializer, so this returns 0 until it is set.
     */
    public int getHelp_people() {
        return help_people;
    }

    public void setHelp_people(int help_people) {
        this.help_people = help_people;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public String getAnswered() {
        return answered;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }

    public String getCounseling() {
        return counseling;
    }

    public void setCounseling(String counseling) {
        this.counseling = counseling;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    /**
     * Returns the int code as stored; nothing here maps it to text.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    /**
     * Raw int flag returned as stored; callers decide what a non-zero value means.
     */
    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored sort value; this class does no ordering itself.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns 0 when unset, since the field has no initializer.
     */
    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    /**
     * Whole-number fee returned unchanged; it cannot hold a fractional part.
     */
    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHighest_degree() {
        return highest_degree;
    }

    public void setHighest_degree(String highest_degree) {
        this.highest_degree = highest_degree;
    }

    public String getGraduate_school() {
        return graduate_school;
    }

    public void setGraduate_school(String graduate_school) {
        this.graduate_school = graduate_school;
    }

    public String getGraduate_major() {
        return graduate_major;
    }

    public void setGraduate_major(String graduate_major) {
        this.graduate_major = graduate_major;
    }

    public String getTutor_certificate() {
        return tutor_certificate;
    }

    public void setTutor_certificate(String tutor_certificate) {
        this.tutor_certificate = tutor_certificate;
    }

    public String getPersonal_qualification() {
        return personal_qualification;
    }

    public void setPersonal_qualification(String personal_qualification) {
        this.personal_qualification = personal_qualification;
    }

    public String getPersonal_introduction() {
        return personal_introduction;
    }

    public void setPersonal_introduction(String personal_introduction) {
        this.personal_introduction = personal_introduction;
    }

    /**
     * Returns the int type code unchanged; values outside the documented pair are not rejected.
     */
    public int getExperts_type() {
        return experts_type;
    }

    public void setExperts_type(int experts_type) {
        this.experts_type = experts_type;
    }

    /**
     * Raw int flag, 0 on a new instance.
     */
    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored total; nothing here increments it.
     */
    public int getConsultation_total() {
        return consultation_total;
    }

    public void setConsultation_total(int consultation_total) {
        this.consultation_total = consultation_total;
    }

    /**
     * Int counterpart to tenure_school_name; the two are stored and set separately, so nothing
     * keeps them consistent.
     */
    public int getTenure_school() {
        return tenure_school;
    }

    public void setTenure_school(int tenure_school) {
        this.tenure_school = tenure_school;
    }

    /**
     * Returns the icon number as stored, 0 on a new instance.
     */
    public int getAuthentication_ico() {
        return authentication_ico;
    }

    public void setAuthentication_ico(int authentication_ico) {
        this.authentication_ico = authentication_ico;
    }

    /**
     * Starts as "" like most strings here.
     */
    public String getAuthentication_remarks() {
        return authentication_remarks;
    }

    public void setAuthentication_remarks(String authentication_remarks) {
        this.authentication_remarks = authentication_remarks;
    }

    public String getTenure_school_name() {
        return tenure_school_name;
    }

    public void setTenure_school_name(String tenure_school_name) {
        this.tenure_school_name = tenure_school_name;
    }

    /**
     * Int time value, 0 when unset; ExpertListPojo holds audit_time as a String instead.
     */
    public int getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(int audit_time) {
        this.audit_time = audit_time;
    }

    /**
     * Starts as "" rather than null on a new instance.
     */
    public String getWork_number() {
        return work_number;
    }

    public void setWork_number(String work_number) {
        this.work_number = work_number;
    }
}
