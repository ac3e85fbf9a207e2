/*
 * Payment request fields: app id, nonce, package value, partner and prepay ids, timestamp,
 * signature and content.
 */
package ddzx.lmsy.pay.base;

import java.io.Serializable;

public class PayInfo implements Serializable {
    public String appid;
    public String noncestr;
    public String packageValue;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;
    public String content;

}
