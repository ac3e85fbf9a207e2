/*
 * Serializable holder for a single token string.
 */
package com.galdero.lmsy.data.pojo;

import java.io.Serializable;

public class DefalutBean implements Serializable {

    public String token;
}
