/*
 * One top-up amount option with a flag marking whether it is selected.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class RechargeMoney implements Serializable{
    public String money;
    public boolean isSelectded;
}
