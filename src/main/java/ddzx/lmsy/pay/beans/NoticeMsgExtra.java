/*
 * Extra notice fields: related object id, title, content, function type and an integer push type.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class NoticeMsgExtra implements Serializable{
    public String object_id; //章节id
    public String title;  //标题
    public String content; // 公告内容
    public String function_type;
    public int push_type;      //0 1-第一次变星星推送 2-退课
}
