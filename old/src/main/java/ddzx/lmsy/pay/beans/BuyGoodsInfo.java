/*
 * Carries a single money value, kept as a string, for buying goods.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class BuyGoodsInfo implements Serializable{
    public String money;
}
