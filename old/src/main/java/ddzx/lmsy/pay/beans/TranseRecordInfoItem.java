/*
 * One transaction record with order ids, buyer name and phone, times, status texts, amounts and
 * type.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class TranseRecordInfoItem implements Serializable {
    public String id;
    public String order_type;
    public String order_sn;
    public String name;
    public String payment_time;
    public String status_str;
    public String nick_name;
    public String phone;
    public String created_at;
    public String status;
    public String amount;
    public String amount_tips;
    public String order_source_str;
    /**
     * order_status is the integer form, while status and status_str stay strings beside it.
     */
    public int order_status;   //1-已支付 0-未支付
    public String money;
    public String type_name;
    public String type;
}
