/*
 * Three-level VIP offer: a price text, groups of content each with two titles, and in each group
 * the courses with prices, read count and video totals. Getters only, so the structure is read as
 * parsed.
 */
package com.galdero.lmsy.data.pojo.mine;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP offer: its price text and the groups of courses it opens.
 */
public class BuyVipPojo implements Serializable {
    private String vip;
    private List<ContentBean> content;

    public String getVip() {
        return vip;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String title1;
        private String title2;
        private List<DataBean> data;

        public String getTitle1() {
            return title1;
        }

        public String getTitle2() {
            return title2;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A course of a group; money_origin and money_retail are Strings, so comparing or adding
         * them needs parsing, while read_count_sum and videocount are ints that read 0 when
         * absent.
         */
        public static class DataBean implements Serializable {
            private int id;
            private String title;
            private String pic_url;
            private String money_origin;
            private String money_retail;
            private int read_count_sum;
            /**
             * A String kept as given, not a number of seconds.
             */
            private String video_time;
            private int videocount;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getMoney_origin() {
                return money_origin;
            }

            public String getMoney_retail() {
                return money_retail;
            }

            public int getRead_count_sum() {
                return read_count_sum;
            }

            public String getVideo_time() {
                return video_time;
            }

            public int getVideocount() {
                return videocount;
            }
        }
    }
}
