/*
 * Names three payment kinds: top-up, course purchase and membership.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public enum PayEnum implements Serializable {
    PAY_ENUM_RECHARGET, //充值
    PAY_ENUM_BUY,  //购买课程
    PAY_ENUM_VIP; //会员
}
