/*
 * Holds app-wide keys and settings as static fields, plus the nested Net class of server endpoint
 * paths. The final String and primitive fields are compile-time constants, and the compiler
 * inlines them into callers. The non-final ones, such as SERVER_KEY, IMG_SCALE, the boolean flags
 * and many Net paths, can be reassigned at run time, and every reader sees the latest value.
 * PayApplication reads DEBUG to set push debug mode. TestTypeListAdapter passes ICON_RADIU_BIG
 * when loading covers.
 */
package ddzx.lmsy.pay.base;

public class Constants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String PASS_PAY_STYLE = "pass_pay_style";
    public static final String PASS_STRING = "pass_string";
    public static final String JPUSH_REGIEST_ID = "jpush_register_id";
    public static final String PASS_OBJECT = "pass_object";
    public static final String TEST_ANSWER = "test_answer";
    public static final String NOTICE_READ_FLAG = "notice_read_flag";
    public static final String SUGGUEST_READ_FLAG = "sugguest_read_flag";
    public static String SERVER_KEY = "YOUR_SERVER_KEY";
    public static String PASS_TYPE = "PASS_TYPE";

    public static float IMG_SCALE = 0.42f;
    public static final boolean DEBUG = true;

    public static final int PAGE_SIZE = 15;
    public static boolean TEST_MONEY_Flag = false;
    public static boolean IS_NEED_HTTPS = true;
    public static final int ICON_RADIU_BIG = 30;
    /**
     * Endpoint paths here are relative, with no host or leading slash. HOST and SERVERS_EVALUTE
     * have no initializer, so they stay null unless some code assigns them.
     */
    public static class Net {

        public static String HOST;

        public static String BASE_NAME = "." + HOST;
        public static final String HTTP_CERTIFY_FOR_WEEX = "https";

        public static String SERVERS_EVALUTE;

        //登录一键登录接口
        public static final String LOGIN_IN = "luoma/api/login/login";
        //关于我们
        public static final String DEALS_SHOW = "luoma/api/aboutus/show";
        //课程订单明细
        public static final String ADD_ORDER = "pay/api/addorder";
        /**
         * Together with ADD_ORDER, this path falls under the pay/api prefix, while the other
         * account and video paths use luoma/api.
         */
        public static final String API_ORDERLIST = "pay/api/orderlist";
        //我的个人信息接口
        public static final String USERS_SHOW = "luoma/api/users/show";
        //续费
        public static final String USERS_RENEW = "luoma/api/users/renew";
        //个人会员订单记录
        public static final String USERS_ORDERS = "luoma/api/users/orders";

        //视频课程
        public static final String VIDEOS_ORDERMAIN = "luoma/api/videos/orderMain";
        //获取用户剩余充值额度
        public static final String VIDEOS_GETBUYMONEY = "luoma/api/videos/getBuyMoney";
        //购买课程及会员
        public static final String VIDEOS_BUYGOODS = "luoma/api/videos/buyGoods";


        /**
         * The Question, Result, Evaluate and message paths are non-final, unlike the final luoma
         * and pay paths above, so they can be changed at run time.
         */
        public static String QUESTION_GETZONE = "Question/getZone";
        public static String QUESTION_GETLIST = "Question/getList";
        public static String NEW_QUESTION_GETINFO = "Question/getInfoV2";
        public static String RESULT_GETLIST = "Result/getList";
        public static String RESULT_GETINFO = "Result/getInfo";
        public static String EVALUATE_ADDINFO = "Evaluate/addInfo";//上传唯一识别码

        //推送
        public static  String   USER_REGJPUSH =   "message/app/user/regJpush";  //注册唯一识别码
        public static  String   USER_TESTPUSH =   "message/app/user/testPush";
        public static  String   NOTICE_GETINFO =   "message/app/notice/getInfo";  //通知详情
        public static  String   GROUPNOTICE_GETLIST =   "message/app/groupNotice/getList";  //群发消息
        public static String   NOTICE_ADDNOTICE =   "message/app/notice/addNotice";  //消息提醒
        public static  String   LOGOUT_JPUSH =   "message/app/user/logOutJpush";     //logout

    }
}
