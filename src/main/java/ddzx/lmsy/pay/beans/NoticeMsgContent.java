/*
 * Notice text in n_content, with extra fields in n_extras.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class NoticeMsgContent implements Serializable{
    public String n_content;
    public NoticeMsgExtra n_extras;
}
