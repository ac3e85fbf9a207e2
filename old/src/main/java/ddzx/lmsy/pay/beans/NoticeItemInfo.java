/*
 * One notice entry with its ids, target group, titles, content, publish and receive times, and
 * push settings.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class NoticeItemInfo implements Serializable{
    public String id;
    public String to_group;
    public String title;
    public String publish_time;
    public String receival_time;
    public String push_header_title;
    public String is_push;
    /**
     * is_read and push_type are ints, while is_push and publish_type are strings, so checks on
     * them compare different types.
     */
    public int is_read;
    public String function_type;
    public int push_type;
    public String content;
    public String publish_type;
    public String object_id;
    public String ex_info;
    public String from_user_id;
    public String term_id;

}
