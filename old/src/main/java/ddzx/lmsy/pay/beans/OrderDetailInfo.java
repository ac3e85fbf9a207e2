/*
 * One order's details: ids, order number, type, money, amount, discounts, content, name, picture
 * url and creation time, all strings needing parsing before arithmetic.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class OrderDetailInfo implements Serializable{
    public String id;
    public String order_sn;
    public String type;
    public String money;
    public String amount;
    public String main_content;
    public String relevant_id;
    public String discounts;
    public String created_at;
    public String name;
    public String pic_url;
}
