/*
 * Serializable container whose data list holds HomeListNormalItem entries, each a flat bag of
 * public fields with mostly string values. The four int constants give fixed codes 1 to 4 for
 * callers that compare against an item's int fields. Nothing here sets defaults, so data and every
 * string start null.
 */
package com.galdero.lmsy.data.pojo.home;

import java.io.Serializable;
import java.util.List;

public class HomeListPojoInfo implements Serializable {

    public static final int SINGLE_BIG_PIC = 1;//大图item
    public static final int SINGLE_NORMAL_ITEM = 2;//普通item
    public static final int SINGLE_VIP_ITEM = 3;//VIP item
    /**
     * Unlike the three codes above it, this constant has no comment; its value 4 simply follows
     * them.
     */
    public static final int SINGLE_VIP_ITEM_ELSE = 4;

    public List<HomeListNormalItem> data;


    /**
     * Static nested and Serializable, so items serialize as part of data without needing an outer
     * instance.
     */
    public static class HomeListNormalItem implements Serializable {
        public int content_id;
        public String content;
        public String count;
        public String category_two;
        public String category_one;
        public String title;
        public String video_time;
        public String status;
        public String money_origin;
        public String money_retail;
        public String created_at;
        public String read_count;
        public String read_count_sum;
        public String money_style;
        public String pic_url;
        public String summary;
        /**
         * style_id and type are ints while counts such as count and videocount are strings, so
         * numeric use needs a parse.
         */
        public int style_id;
        public int type;
        public String url;
        public String videocount;
    }
}
