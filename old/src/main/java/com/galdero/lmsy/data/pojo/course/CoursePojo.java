/*
 * Mutable bean for one course record. It holds ints for counters and flags, strings for text and
 * several price fields, and a list of items typed as HomeListPojo.ContentDetailBean. Every String
 * field starts as an empty string, so an unset instance yields "" for text and 0 for ints, but
 * list starts null and needs a null check. Field declarations are scattered among the accessors;
 * Java ignores member order, so a new field can go anywhere.
 */
package com.galdero.lmsy.data.pojo.course;

import com.galdero.lmsy.data.pojo.home.HomeListPojo;

import java.util.List;

public class CoursePojo {

    /**
     * checkCloudClassRoom, is_vip, hasBuy and is_collects are plain ints with no range check, so
     * any value the caller sets is stored as is.
     */
    private int checkCloudClassRoom;
    private String title = "";
    private String description = "";
    private String pic_url = "";
    private String video_time = "";
    /**
     * read_count_str is an int despite its suffix; a setter call with text will not compile, and a
     * deserializer must find a number here.
     */
    private int read_count_str;
    private int is_vip;
    private int difficulty;
    private int count;
    private int play_time;

    public int getCheckCloudClassRoom() {
        return checkCloudClassRoom;
    }

    public void setCheckCloudClassRoom(int checkCloudClassRoom) {
        this.checkCloudClassRoom = checkCloudClassRoom;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPlay_time() {
        return play_time;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    /**
     * The three money_* getters read fields declared further down, each initialised to "", so they
     * return "" until set.
     */
    public String getMoney_retail() {
        return money_retail;
    }

    public void setMoney_retail(String money_retail) {
        this.money_retail = money_retail;
    }

    public String getMoney_origin() {
        return money_origin;
    }

    public void setMoney_origin(String money_origin) {
        this.money_origin = money_origin;
    }

    public String getMoney_special() {
        return money_special;
    }

    public void setMoney_special(String money_special) {
        this.money_special = money_special;
    }

    private String money_retail = "";
    private String money_origin = "";
    private String money_special = "";

    /**
     * No initializer, so getList returns null until setList runs. The same item type is used by
     * QuestionResultPojo.course and HomeListPojo.contentDetail, so items can be passed between
     * them unchanged.
     */
    private List<HomeListPojo.ContentDetailBean> list;

    public List<HomeListPojo.ContentDetailBean> getList() {
        return list;
    }

    /**
     * The list reference is stored, not copied; later changes through the caller's reference show
     * up here.
     */
    public void setList(List<HomeListPojo.ContentDetailBean> list) {
        this.list = list;
    }

    public int getIs_collects() {
        return is_collects;
    }

    public void setIs_collects(int is_collects) {
        this.is_collects = is_collects;
    }

    public String getVip_money() {
        return vip_money;
    }

    public void setVip_money(String vip_money) {
        this.vip_money = vip_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMoney_type_str() {
        return money_type_str;
    }

    public void setMoney_type_str(String money_type_str) {
        this.money_type_str = money_type_str;
    }

    /**
     * money_type is an int code while money_type_str is a separate string; setting one does not
     * update the other.
     */
    public int getMoney_type() {
        return money_type;
    }

    public void setMoney_type(int money_type) {
        this.money_type = money_type;
    }

    public String getFree_money() {
        return free_money;
    }

    public void setFree_money(String free_money) {
        this.free_money = free_money;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * hasBuy has no initializer, so it reads 0 until set, the same as every other int field here.
     */
    private int hasBuy;
    private String url = "";

    private String free_money = "";
    private int money_type;
    private String money_type_str = "";
    private String end_time = "";
    private String money = "";
    private String vip_money = "";

    private int is_collects;

    /**
     * id is an int here but a String in CommentTeacher, so ids read from this class cannot be
     * assigned across without conversion.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public int getRead_count_str() {
        return read_count_str;
    }

    public void setRead_count_str(int read_count_str) {
        this.read_count_str = read_count_str;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }
}
