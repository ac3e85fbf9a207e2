/*
 * Plain holder of an int flag, isStart, and a start_time string.
 */
package com.galdero.lmsy.data.pojo;

public class CheckTidTime {

    public int isStart;
    public String start_time;
}
