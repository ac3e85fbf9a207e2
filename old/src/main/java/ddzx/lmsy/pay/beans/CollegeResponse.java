/*
 * Generic reply wrapper with a status code, a message and a typed data payload.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class CollegeResponse<T> implements Serializable{
    public int code;
    public String msg;
    public T data;
}
