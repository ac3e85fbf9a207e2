/*
 * Holds a list of NoticeItemInfo entries in its data field.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;
import java.util.List;

public class MyNoticeInfo implements Serializable{
    public List<NoticeItemInfo>data;
}
