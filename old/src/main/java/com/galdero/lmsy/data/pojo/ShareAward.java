/*
 * Serializable holder of three strings: money, created_at and tips.
 */
package com.galdero.lmsy.data.pojo;

import java.io.Serializable;

public class ShareAward implements Serializable {
    public String money;
    public String created_at;
    public String tips;
}
