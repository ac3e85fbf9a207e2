package com.galdero.lmsy.data

/**
 * Each constant holds a distinct code from 1 to 5; new constants need unused codes.
 */
enum class NOTICE_MSG_TYPE(val type: Int) {
    NOTICE_MSG_TYPE_SYSTEM(1),//学习通知
    NOTICE_MSG_TYPE_COMMEND(2),//学习点评
    NOTICE_MSG_TYPE_OPERATION(3),//系统公告
    NOTICE_MSG_TYPE_H5_BUY(4),//H5购买成功
    NOTICE_MSG_TYPE_APP_BUY(5)//app购买成功
}
