package ddzx.lmsy.pay.beans;

/**
 * ordinal() follows declaration order, so reordering changes stored ordinals.
 */
public enum GoodsType{
    GOODS_TYPE_COURSE(), //课程
    GOODS_TYPE_COURSE_PACKAGE(), //课程包
    GoodsType_VIP();        //会员
}
