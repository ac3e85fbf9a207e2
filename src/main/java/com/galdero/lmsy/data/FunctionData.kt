/*
 * Lists app features, each with a display label and a flag for whether it can be tested.
 */
package com.galdero.lmsy.data

enum class FunctionData(name: String,canTest: Boolean) {

    LOCATION("定位",true),
    OPEN_CAMER("打开相机",true),
    API_NET("网络请求",true),
    QINIU_UPLOAD("七牛上传",true),
    PAY_CARD("卡支付",false),
    PAY_COURSE("课堂支付",false),
    DATA_ANALYTICS("数据采集",true),
    LOGIN("登陆",false),
    STUDY_RECORD("学习简历",false),
    MAIN_ACTIVITY("首页",false),
    ARTICLA("文章、课程详情",false),
    IM("咨询",false)

    ;

    /**
     * The constructor's name parameter only feeds this field, while the enum's own name still
     * returns the constant identifier, such as LOCATION.
     */
    var fultonTitle = name
    var canTest = canTest
}
