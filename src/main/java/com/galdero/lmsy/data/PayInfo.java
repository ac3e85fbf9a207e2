/*
 * Carries the string fields of a payment request as public serializable fields with no logic;
 * packageValue is used because package is a reserved word in Java.
 */
package com.galdero.lmsy.data;

import java.io.Serializable;

public class PayInfo implements Serializable{

    public String appid;
    public String noncestr;
    public String packageValue;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
    public String content;
}
