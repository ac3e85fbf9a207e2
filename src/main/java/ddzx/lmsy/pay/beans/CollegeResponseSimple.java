/*
 * A reply with a code, a message and a laber string, without a generic payload.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class CollegeResponseSimple implements Serializable {
    public int code;
    public String msg;
    public String laber;
}
