/*
 * Serializable model of one home list block. It carries int layout and category codes, an int
 * hasMore, and a list of ContentDetailBean items that mix content fields such as title, price and
 * counts with profile fields such as experts_name. Fields on the outer class are public and also
 * have getters and setters, so direct access and accessors read and write the same storage. The
 * nested bean is also the element type of CoursePojo.list and QuestionResultPojo.course, and
 * blocks of this class fill HomeFindPoJoInfo.data, so a change to its fields reaches all of them.
 */
package com.galdero.lmsy.data.pojo.home;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a member changes it and makes older serialized blocks fail to load.
 */
public class HomeListPojo implements Serializable {

    /**
     * The codes run 1 to 8 with no gaps or repeats; a new code must take an unused value, since
     * comparing ints cannot tell two equal constants apart.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int TOP = 3;
    public static final int TOP_BIG_ARTICAL = 4;//文章列表页大图模式
    public static final int VIP_PAY_COURSE = 5;//VIP付费课程
    public static final int TOP_BIG_COURSE = 6;//专栏列表页大图模式
    public static final int GOLD_TEACHER = 7;//金牌老师排行
    public static final int QUESTION_WALL = 8;//问题广场

    /**
     * Public even though accessors exist; writing id directly and calling setId have the same
     * effect.
     */
    public int id;
    public int type;
    public String modl_name;
    public int sort;
    public int style_id;
    public int showcol;
    public int status;
    public int category_one;
    public int category_two;
    public int content_id;
    /**
     * Kept as a raw int; nothing in this class interprets its value.
     */
    public int hasMore;
    /**
     * Null until set, and getContentDetail returns the stored list itself, so edits a caller makes
     * to that list change this block.
     */
    public List<ContentDetailBean> contentDetail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModl_name() {
        return modl_name;
    }

    public void setModl_name(String modl_name) {
        this.modl_name = modl_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public int getShowcol() {
        return showcol;
    }

    public void setShowcol(int showcol) {
        this.showcol = showcol;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategory_one() {
        return category_one;
    }

    public void setCategory_one(int category_one) {
        this.category_one = category_one;
    }

    public int getCategory_two() {
        return category_two;
    }

    public void setCategory_two(int category_two) {
        this.category_two = category_two;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public List<ContentDetailBean> getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(List<ContentDetailBean> contentDetail) {
        this.contentDetail = contentDetail;
    }

    /**
     * No field here has an initializer, so every String is null and every int 0 until set; unlike
     * CoursePojo, text must be null-checked before use. It is static and Serializable, so it
     * serializes inside the outer list without an outer instance.
     */
    public static class ContentDetailBean implements Serializable {

        /**
         * id, video_time and sort are public while the rest are private, yet all have accessors
         * that reach the same field.
         */
        public int id;

        private String experts_name;
        private String profiles;
        public String video_time;

        /**
         * sort is a String here while HomeListPojo.sort is an int, so copying between them needs a
         * parse or format.
         */
        public String sort;
        private String title;
        private String original_count;
        private String pic_url;
        private String read_count;
        /**
         * count is a String here but an int in CoursePojo, so copying it across needs a parse.
         */
        private String count;
        private String money;
        private String vip_money;
        /**
         * is_vip is a String here but an int in CoursePojo. play_time is the reverse: String here,
         * int in CoursePojo.
         */
        private String is_vip;
        private String url;
        private String money_retail;
        private String money_origin;
        /**
         * Accessors follow the JavaBeans boolean pattern, so bean introspection sees a property
         * named top, while a field-based mapper sees the name isTop.
         */
        private boolean isTop;
        /**
         * videocount is an int here but a String in HomeListPojoInfo.HomeListNormalItem, so
         * copying between them needs a conversion.
         */
        private int videocount;
        private String read_count_sum;
        /**
         * A separate field from id with its own accessors; nothing here keeps their values in
         * step.
         */
        private int content_id;
        private String describe;
        private String field;

        /**
         * The six strings from auth to work_number are declared apart from the rest but behave the
         * same: private, null until set, exposed through plain accessors.
         */
        private String auth;
        private String personal_introduction;
        private String answered;
        private String authentication_remarks;
        private String accid;
        private String work_number;

        public String getExperts_name() {
            return experts_name;
        }

        public void setExperts_name(String experts_name) {
            this.experts_name = experts_name;
        }

        public String getProfiles() {
            return profiles;
        }

        public void setProfiles(String profiles) {
            this.profiles = profiles;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getVideo_time() {
            return video_time;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOriginal_count() {
            return original_count;
        }

        public void setOriginal_count(String original_count) {
            this.original_count = original_count;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getRead_count() {
            return read_count;
        }

        public void setRead_count(String read_count) {
            this.read_count = read_count;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getVip_money() {
            return vip_money;
        }

        public void setVip_money(String vip_money) {
            this.vip_money = vip_money;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMoney_retail() {
            return money_retail;
        }

        public void setMoney_retail(String money_retail) {
            this.money_retail = money_retail;
        }

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        public int getVideocount() {
            return videocount;
        }

        public void setVideocount(int videocount) {
            this.videocount = videocount;
        }

        public String getRead_count_sum() {
            return read_count_sum;
        }

        public void setRead_count_sum(String read_count_sum) {
            this.read_count_sum = read_count_sum;
        }

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getMoney_origin() {
            return money_origin;
        }

        public void setMoney_origin(String money_origin) {
            this.money_origin = money_origin;
        }

        /**
         * Its field is declared further down with type and play_time_tips; Java allows the
         * accessor to come first.
         */
        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        /**
         * Item-level type, stored separately from the enclosing block's own type field; setting
         * one does not change the other.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPlay_time_tips() {
            return play_time_tips;
        }

        public void setPlay_time_tips(String play_time_tips) {
            this.play_time_tips = play_time_tips;
        }

        private String play_time;
        private int type;
        private String play_time_tips;

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getPersonal_introduction() {
            return personal_introduction;
        }

        public void setPersonal_introduction(String personal_introduction) {
            this.personal_introduction = personal_introduction;
        }

        public String getAnswered() {
            return answered;
        }

        public void setAnswered(String answered) {
            this.answered = answered;
        }

        public String getAuthentication_remarks() {
            return authentication_remarks;
        }

        public void setAuthentication_remarks(String authentication_remarks) {
            this.authentication_remarks = authentication_remarks;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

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
}
