/*
 * A comment row for a list that mixes layouts. It holds server fields for the comment and what it
 * is attached to, replies in subordinate, and an itemType that the multi-item adapter reads. Only
 * the display fields, the replies and itemType have setters, so a caller can build or adjust rows
 * on the client.
 */
package com.galdero.lmsy.data.pojo.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A comment (course or article) with its replies; itemType picks the row layout of the comment list.
 */
public class CommentPojo implements Serializable, MultiItemEntity {
    private int id;
    private int type;
    private int relative_id;
    private String title;
    private String pic_url;
    private String money;
    private String avatar;
    private String nick_name;
    private String content;
    private String created_at;
    private int count;
    /**
     * Replies are CommentPojo too, so a reply can carry its own subordinate list; null when
     * absent.
     */
    private List<CommentPojo> subordinate;
    /**
     * Returned by getItemType, which MultiItemEntity adapters call to pick a row layout; 0 unless
     * the answer or setItemType gives a value.
     */
    private int itemType;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getRelative_id() {
        return relative_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getMoney() {
        return money;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getCount() {
        return count;
    }

    public List<CommentPojo> getSubordinate() {
        return subordinate;
    }

    public void setSubordinate(List<CommentPojo> subordinate) {
        this.subordinate = subordinate;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
