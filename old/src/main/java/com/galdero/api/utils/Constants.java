/*
 * Holds string keys whose values repeat their names, except PAGE_SIZE_STR, which holds the
 * lowercase "pagesize".
 */
package com.galdero.api.utils;

public class Constants {
    public final static String URL = "URL";
    public static final String  TITLE = "TITLE";
    public static final String  SECOND_TITLE = "SECOND_TITLE";
    public static final String   DATA = "DATA";
    public final static String  TYPE = "TYPE";
    public final static String  ID = "ID";
    public final static String VIDEO_URL = "VIDEO_URL";
    public static final String PAGE_SIZE_STR = "pagesize";
    public static final String MAP = "MAP";
    public static final String INFO = "INFO";
}
