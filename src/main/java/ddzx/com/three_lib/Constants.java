/*
 * Holds the string keys, paging sizes, image scales and flags shared across the library, plus a
 * nested Net class of endpoint URLs. Net builds each URL by joining a scheme picked from
 * IS_NEED_HTTPS, a prefix and host returned by Utils, and a fixed path. Later Net fields are built
 * from earlier ones, and Java runs static initializers in textual order, so each base must stay
 * above the fields that extend it. Net's values are computed once, when Net is first used, so
 * IS_NEED_HTTPS and whatever Utils returns must be settled before that.
 */
package ddzx.com.three_lib;

import ddzx.com.three_lib.utils.Utils;

public class Constants {
    public static final int KEY_BORAD_HIEGHT = 200;
    public static final int PAGE_SIZE_BIG = 30;

    //======================节点========================
    public static String SAVE_PRE_METHOD = "save_pre_method";
    public static String SAVE_DOMAIN = "save_domain";
    public static String SAVE_PRE_METHOD_SAAS = "save_pre_method_SAAS";
    public static String SAVE_DOMAIN_SAAS = "save_domain_saas";
    public static final String LMSY_DOMAIN = "lmsy_domain";
    //======================节点========================

    public static final String TEST_ANSWER = "test_answer";
    public final static String HAS_VOLINTEER_RIGHT = "has_volinteer_right";//判断志愿填报权限
    /**
     * PAGE_SIZE below holds the same count as a String; the two are separate fields, so assigning
     * one leaves the other unchanged.
     */
    public static int PAGE_SIZE_INT = 10;
    public final static String GO_REQUEST_VOLINTEER_RIGHT = "go_request_volinteer_right";//去请求志愿填报权限

    public final static String SAVE_VOLINTEER_TIPS = "save_volinteer_tips";

    /**
     * Not final, so it can be reassigned at runtime; any code reading it sees the current value.
     */
    public static boolean DEBUG = true;
    /**
     * Net reads this once, when Net initializes; setting it after that leaves every URL already
     * built there unchanged.
     */
    public static boolean IS_NEED_HTTPS = true;//  https开关
    public static boolean IS_INIT = false;
    public static String SERVER_KEY = "YOUR_SERVER_KEY";
    public static String SERVER_ENCODE = "utf-8";
    public static float IMG_SCALE = 0.42f;
    public static float IMG_SCALE_DETAIL = 0.45f;
    public static String COLLEGE_ID = "college_id";
    public static String VIDEO_ID = "video_id";
    public static String PAGE_SIZE = "10";

    public static int ICON_RADIU = 5;
    public static final int ICON_RADIU_BIG = 30;
    public static String PASS_TYPE = "PASS_TYPE";
    public static String PASS_STRING = "pass_string";
    public static String PASS_OBJECT = "pass_object";
    public static String RELATIVE_ID = "relative_id";

    /**
     * Reading any field here initializes the whole class and evaluates every initializer in order.
     * If a Utils getter throws during that, the first access fails with
     * ExceptionInInitializerError and every later access with NoClassDefFoundError.
     */
    public static class Net {
        public static String HTTP_CERTIFY = IS_NEED_HTTPS ? "https" : "http";
        public static String BASE_API = HTTP_CERTIFY + "://" + Utils.getPreMethod() + Utils.getHostName() + "base/";
        public static String SERVER_DEFAULT_FOCUS = HTTP_CERTIFY + "://" + Utils.getPreMethod() + Utils.getHostName() + "school/api/";
        /**
         * Built from the getLmsyHost host rather than getHostName, so student2 endpoints can live
         * on a different server than the base and school ones.
         */
        public static String SERVER_DEFAULT = HTTP_CERTIFY + "://" + Utils.getPreMethod() + Utils.getLmsyHost() + "student2/api/";
        /**
         * SAAS bases pair getPreMethodSAAS with getSAASHostName; the other bases pair getPreMethod
         * with one of the two non-SAAS hosts.
         */
        public static String SERVERS_EVALUTE = HTTP_CERTIFY + "://" + Utils.getPreMethodSAAS() + Utils.getSAASHostName() + "evaluate2/api/";
        public static String SERVER_DDZX_API = HTTP_CERTIFY + "://" + Utils.getPreMethod() + Utils.getHostName() + "ddzx/Api/";
        public static String COLLEGE_API = HTTP_CERTIFY + "://" + Utils.getPreMethodSAAS() + Utils.getSAASHostName() + "college/api/";
        public static String COLLEGE_API_INDEX = HTTP_CERTIFY + "://" + Utils.getPreMethod() + Utils.getHostName() + "college/index/";
        /**
         * COLLEGE_MAJOR_SAAS and the many query-string endpoints below extend this, so it must be
         * initialized before them.
         */
        public static String WISH_COLLEGE_MAJOR = HTTP_CERTIFY + "://" + Utils.getPreMethod() + Utils.getLmsyHost() + "luoma/api/collegemajor/";
        // 有关于saas平台
        public static String COLLEGE_MAJOR_SAAS = WISH_COLLEGE_MAJOR + "proxysaasurl";

        //        evaluate2
        public static String EVALUATE_ADDINFO = SERVERS_EVALUTE + "Evaluate/addInfo";
        //        student2
        public static String COLLECTMANAGE_GETLIST = SERVER_DEFAULT + "CollectManage/getList";
        public static String COLLECTMANAGE_ADDINFO = SERVER_DEFAULT + "CollectManage/addInfo";
        public static String COLLECTMANAGE_DELINFO = SERVER_DEFAULT + "CollectManage/delInfo";
        /**
         * Final, but computed from the non-final HTTP_CERTIFY at init time. It ends in "method=",
         * so each field that extends it supplies the method name as that parameter's value.
         */
        public static final String SAAS_HOST_BUSSINESS = HTTP_CERTIFY + "://" + Utils.getPreMethod() + Utils.getHostName() + "gw/rest?method=";

        /**
         * Every entry of this form is the single proxy path plus a query. For example, this one is
         * WISH_COLLEGE_MAJOR + "proxysaasurl?methodtype=post&project_index=searchItemV2", so the
         * HTTP method and target are chosen by the parameters, not by the path.
         */
        public static String LIBRARYDATA_SEARCHITEMV2 = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=searchItemV2";
        public static String COLLEGE_GETCOLLEGELIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=collegeList";
        public static String COLLEGE_GETCOLLEGEINFO = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=collegeInfo";
        public static String COLLEGE_GETAIOCOLLEGEMAJORLIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=aioCollegeMajorList";
        public static String COLLEGE_GETCOLLEGESCOREINFO = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=collegeScoreInfo";
        public static String COLLEGE_SEARCHLIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=searchList";
        public static String COLLEGEADMIN_GETCOLLEGEBATCH = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=collegeBatch";
        public static String COLLEGE_GETCOLLEGEPICLIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=collegePicList";
        public static String COLLEGE_MAJORCOLLEGELIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=majorCollegeList";
        public static String COLLEGE_GETCOLLEGEMAJORINFO = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=majorInfo";
        public static String COLLEGE_GETLEVELMAJORLIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=levelMajorList";
        public static String COLLEGE_MAJORALLLIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=majorAllList";
        public static String COLLEGE_OCCUPATIONTYPELIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=occupationTypeList";
        public static String COLLEGE_OCCUPATIONLIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=occupationList";
        public static String COLLEGE_OCCUPATIONMAJORLIST = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=occupationMajorList";
        public static String COLLEGE_OCCUPATIONINFO = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=occupationInfo";
        /**
         * Follow endpoints share SERVER_DEFAULT_FOCUS, which is the "school/api/" path on the
         * getHostName host.
         */
        public static String FOLLOWMANAGE_ADDINFO = SERVER_DEFAULT_FOCUS + "FollowManage/addInfo";
        public static String FOLLOWMANAGE_DELINFO = SERVER_DEFAULT_FOCUS + "FollowManage/delInfo";
        public static String FOLLOWMANAGE_GETLIST = SERVER_DEFAULT_FOCUS + "FollowManage/getList";
        public static String COLLEGE_GETARTICLELIST = SERVER_DEFAULT + "College/getArticleList";
        public static String COLLEGE_GETVIDEOLIST = SERVER_DEFAULT + "College/getVideoList";
        //evaluate
        public static String QUESTION_GETZONE = SERVERS_EVALUTE + "Question/getZone";
        public static String QUESTION_GETLIST = SERVERS_EVALUTE + "Question/getList";
        public static String NEW_QUESTION_GETINFO = SERVERS_EVALUTE + "Question/getInfoV2";
        public static String RESULT_GETLIST = SERVERS_EVALUTE + "Result/getList";
        public static String RESULT_GETINFO = SERVERS_EVALUTE + "Result/getInfo";
        /**
         * Unlike the project_index entries, this one names its target with method and gw
         * parameters and asks for methodtype=get, while going through the same proxy path.
         */
        public static String AREA_REFORM_LIST = COLLEGE_MAJOR_SAAS + "?method=subject.report.province&gw=2&methodtype=get";
        //college
        public static String MAJOR_REQUIRE_LIST = COLLEGE_MAJOR_SAAS + "?method=subject.report.requireList&gw=2&methodtype=get";
        public static String AREA_DROPDOWN_LIST = COLLEGE_MAJOR_SAAS + "?method=base.area.dropDownList&gw=2&methodtype=get";


        // 获取关注的高校列表
        public static String GET_COLLECTION_COLLEGE_LIST = WISH_COLLEGE_MAJOR + "getcollegecollectionlist";
        // 获取关注的专业列表
        public static String GET_COLLECTION_MAJOR_LIST = WISH_COLLEGE_MAJOR + "getcollectionmajorlist";

        // 获取推荐高校列表
        public static String GET_COLLEGE_LIST = WISH_COLLEGE_MAJOR + "getcollegelist";
        // 获取推荐专业列表
        public static String GET_MAJOR_LIST = WISH_COLLEGE_MAJOR + "getmajorlist";
        // 添加高校关注
        public static String ADD_COLLEGE_COLLECTION = WISH_COLLEGE_MAJOR + "addcollegecollection";
        // 添加专业关注
        public static String ADD_MAJOR_COLLECTION = WISH_COLLEGE_MAJOR + "addmajorcollection";
        // 取消高校关注
        public static String CANCEL_COLLEGE_COLLECTION = WISH_COLLEGE_MAJOR + "cancelcollegecollection";
        // 取消专业关注
        public static String CANCEL_MAJOR_COLLECTION = WISH_COLLEGE_MAJOR + "cancelmajorcollection";
        // 高校详情
        public static String COLLEGE_DETAIL = WISH_COLLEGE_MAJOR + "getcollegedetail";
        public static String MAJOR_DETAIL = WISH_COLLEGE_MAJOR + "getMajorCollegeList";
        // 推荐报考相关院校
        public static String HEART_COLLEGE_MAJOR = WISH_COLLEGE_MAJOR + "getrecommentcollegemajor";
        // 获取视频链接
        public static String QINIU_GETVIDEOURL = BASE_API + "api/qiniu/getVideoUrl";
        /**
         * Built on COLLEGE_API, so it lands on the SAAS host, not the getHostName host that
         * COLLEGE_API_INDEX uses.
         */
        public static String ELECTIVEMANAGE_REGION = COLLEGE_API + "ElectiveManage/region";
        /**
         * Uses methodtype=post, while the K12 entries below that also target admission batches use
         * methodtype=get.
         */
        public static String COLLEGESCORE_GETCOLLEGESCOREBATCHV41 = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=collegeScoreBatch";//获取新高考主页信息
        //====================K12====================
        public static String COLLEGESCORE_GETCOLLEGETADMISSIONGROUP_K12_V313 = COLLEGE_MAJOR_SAAS + "?methodtype=get&project_index=getAdmissionGroup";//获取新高考志愿表组列表
        public static String COLLEGESCORE_GETCOLLEGESCOREBATCHV41_K12_V313 = COLLEGE_MAJOR_SAAS + "?methodtype=get&project_index=getAdmissionBatch";//获取志愿表批次列表
        public static String COLLEGESCORE_GETCOLLEGEGETCOLLEGERANK_K12_V313 = COLLEGE_MAJOR_SAAS + "?methodtype=get&project_index=getCollegeRank";//获取高校排名
        public static String COLLEGESCORE_GETCOLLEGESCORESCIENCEV41 = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=collegeScoreScience";//获取高考志愿填报专业列表页
        public static String COLLEGESCORE_GETCOLLEGESCORETABLEV41 = COLLEGE_MAJOR_SAAS + "?methodtype=post&project_index=collegeScoreTable";//获取高考志愿表组信息
        /**
         * Uses SERVER_DEFAULT, so it lands on the getLmsyHost server with the other student2
         * endpoints.
         */
        public static String CAREER_ADDSTUDYLOG = SERVER_DEFAULT + "Career/addStudyLog";
        /**
         * SERVER_DDZX_API ends in "ddzx/Api/", and these paths add a dotted module name before the
         * action, e.g. ".../ddzx/Api/lessonplan.TeacherUse/getList".
         */
        public static String LESSONPLAN_TEACHERUSE_GETLIST = SERVER_DDZX_API + "lessonplan.TeacherUse/getList";//推荐想跳一跳接口
        public static String COMMENT_COMMENTLIST = SERVER_DEFAULT_FOCUS + "Comment/commentList";//评论列表
        public static String COMMENT_ADDCOMMENT = SERVER_DEFAULT_FOCUS + "Comment/addComment";//添加评论接口
        public static String COMMENT_ADDZAN = SERVER_DEFAULT_FOCUS + "Comment/addZan";//评论点赞
        public static String COMMENT_SAVEHOT = SERVER_DEFAULT_FOCUS + "Comment/saveHot";//加热
        public static String COLLECTMANAGE_GETCOLLECTSTATUS = SERVER_DEFAULT_FOCUS + "CollectManage/getCollectId";//获取收藏id
        public static String AIOTOPIC_CAREERVIDEOLIST = SERVER_DDZX_API + "aio.AioTopic/careerVideoList";//获取话题下的视频列表
        public static String ARTICLEMANAGE_SETVIEWCOUNT = SERVER_DDZX_API + "app.ArticleManage/setViewCount";//增加查看次数
        public static String ARTICLEMANAGE_GETDATAINFO = SERVER_DDZX_API + "app.ArticleManage/getDataInfo";//获取查看次数


        //        志愿填报提交请求
        public static final String ELECTIVEMANAGE_GETBASEINFOV45 = COLLEGE_API + "ElectiveManage/getBaseInfoV45";//获取志愿填报基本信息
        /**
         * These finals copy COLLEGE_API's value at init time, so reassigning COLLEGE_API later
         * does not change them.
         */
        public static final String ELECTIVEMANAGE_GETCOLLEGEORMAJORV45 = COLLEGE_API + "ElectiveManage/getMajorOrCollegeV45";//获取志愿表组内容
        public static final String GET_COLLEGEOR_MAJORTYPEV45 = COLLEGE_API + "ElectiveManage/getCollegeOrMajorTypeV45";//获取专业或高考分类
        public static final String GET_REQUIRE_LISTV45 = COLLEGE_API + "ElectiveManage/getRequireListV45";//获取选考组合和科目要求
        public static final String WILLMANAGE_GETREPORTV45 = COLLEGE_API + "willManage/getReportV45";//获取志愿类型
        public static final String WILLMANAGE_GETWILLCOLLEGE = COLLEGE_API + "willManage/getWillCollege";//获取意向学校
        public static final String WILLMANAGE_GETWILLMAJOR = COLLEGE_API + "willManage/getWillMajor";//获取意向专业
        public static final String WILLMANAGE_GETMAJORTYPE = COLLEGE_API + "willManage/getMajorType";//获取意向专业类型

        //SaaS上传平时成绩
        public static final String STUDENT_EVALUATING_ADD = SAAS_HOST_BUSSINESS + "student.Evaluating.add";//添加评测报告
        /**
         * Appends the method name to SAAS_HOST_BUSSINESS, giving
         * "...gw/rest?method=student.Evaluating.lists".
         */
        public static final String STUDENT_EVALUTING = SAAS_HOST_BUSSINESS + "student.Evaluating.lists";//评测记录
        public static final String ACHIEVEMENT_LIST = SAAS_HOST_BUSSINESS + "student.Achievement.lists";//成绩列表
        public static final String STUDENT_ACHIEVEMENT_INFO = SAAS_HOST_BUSSINESS + "student.Achievement.info";//分数详情


    }

}
