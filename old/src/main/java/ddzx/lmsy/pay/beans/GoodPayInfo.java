/*
 * Payment details for one goods item, including code, message, and needed and held money as
 * strings.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class GoodPayInfo implements Serializable {
    public String id;
    public String goodsId;
    public String goodsType;
    public int code;
    public String msg;
    public String need_money;
    public String has_money;
}
