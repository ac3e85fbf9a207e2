/*
 * Serializable group of ToDetailData items with title text, a tips string and a numeric style_id,
 * plus two int constants, 1 and 2.
 */
package com.galdero.lmsy.data.pojo;

import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;

import java.io.Serializable;
import java.util.List;

public class HeartCollegeMajorMult implements Serializable {
    public String moreTips;
    public String tiltName;
    public int style_id;
    public List<ToDetailData> datas;

    public static final int HEART_TYPE_COLLEGE=1;//收藏的高校
    public static final int HEART_TYPE_MAJOR=2;//收藏的专业

}
