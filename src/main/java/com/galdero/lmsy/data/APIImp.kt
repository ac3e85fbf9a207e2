/*
 * Wraps each backend endpoint in a static function that adds shared request parameters, gets an
 * ApiService implementation from the ApiConfig singleton, and passes the resulting call to one of
 * the API helpers together with the class the payload should be parsed into and a result callback.
 * Single objects go through API.getData. Lists go through getList, getListWithoutPage or
 * getListWithTotal, matching the callback type. Endpoints whose body is not parsed into a class go
 * through getDataIgnoreBody. Most functions write "version" = "1" into the caller's own map before
 * the call, so that map is changed and any earlier value under that key is replaced. Every
 * function returns Unit, so results reach the caller only through the callback, which some
 * functions wrap in a dedicated ...CallBack object and others pass straight through.
 */
package com.galdero.lmsy.data

import com.galdero.educationbaselib.bean.CollegeItemInfo
import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.api.API
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.api.ApiCallBackListWithTotal
import com.galdero.lmsy.api.ApiQiniuCallBack
import com.galdero.lmsy.api.ApiService
import com.yc.lib.api.ApiConfig

import java.util.HashMap

/**
 * Has no instance members; every entry point lives in the companion object, so callers write
 * APIImp.login(params, callback) without creating an APIImp.
 */
class APIImp {
    /**
     * ApiConfig.getInstants().create(ApiService::class.java) is called afresh inside each function
     * rather than kept in a field here, so no service object is shared between these functions at
     * this level.
     */
    companion object {
        /**
         * 获取验证码
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getVerificationCode(params: HashMap<String, String>, apiCallBack: ApiCallBack<Boolean>) {
            // The key is written into the map the caller passed in, not a copy. A map reused for a
            // second request still holds "version" afterwards. HashMap.put replaces an existing
            // entry, so calling twice leaves one "version" entry, never two.
            params["version"] = "1"
            // API.getData is given Boolean::class.java as the payload type. The caller's callback
            // is not handed over directly but wrapped in GetVerificationCodeCallBack, which is
            // what API.getData receives.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getVertificationCode(params), Boolean::class.java, GetVerificationCodeCallBack(apiCallBack))
        }

        /**
         * 注册
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun register(params: HashMap<String, String>, apiCallBack: ApiCallBack<BaseUserInfo>) {
            params["version"] = "1"
            // Registration, password reset, login, third-party login and phone binding all parse
            // their payload into the same BaseUserInfo class, each through its own wrapper
            // callback.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).register(params), BaseUserInfo::class.java, RegisterCallBack(apiCallBack))
        }

        /**
         * 重置密码
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun resetPassword(params: HashMap<String, String>, apiCallBack: ApiCallBack<BaseUserInfo>) {
            params["version"] = "1"
            // Calls ApiService.resetPassword with the stamped map; apart from the wrapper type,
            // the flow is identical to register above.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).resetPassword(params), BaseUserInfo::class.java, ResetPasswordCallBack(apiCallBack))
        }

        /**
         * 登录
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun login(params: HashMap<String, String>, apiCallBack: ApiCallBack<BaseUserInfo>) {
            params["version"] = "1"
            // Any "version" value the caller placed in params is overwritten to "1" before this
            // login request is built.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).login(params), BaseUserInfo::class.java, LoginCallBack(apiCallBack))
        }

        /**
         * 退出
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun logout(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            params["version"] = "1"
            // getDataIgnoreBody receives only the call and an ApiCallBackIgnoreBody. No payload
            // class is supplied, unlike the getData calls around it.
            API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService::class.java).logout(params), apiCallBack)
        }

        /**
         * 第三方登录
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun thirdLogin(params: HashMap<String, String>, apiCallBack: ApiCallBack<BaseUserInfo>) {
            params["version"] = "1"
            // Third-party login uses ApiService.thirdLogin but reports through ThirdLoginCallBack
            // with the same BaseUserInfo class as a normal login.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).thirdLogin(params), BaseUserInfo::class.java, ThirdLoginCallBack(apiCallBack))
        }

        /**
         * 第三方登录绑定手机号
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun bindPhone(params: HashMap<String, String>, apiCallBack: ApiCallBack<BaseUserInfo>) {
            params["version"] = "1"
            // The service method used here is useBind, not a method named after bindPhone; the
            // result is parsed as BaseUserInfo.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).useBind(params), BaseUserInfo::class.java, BindPhoneCallBack(apiCallBack))
        }

        /**
         * 个人用户详情
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getUserInfo(params: HashMap<String, String>, apiCallBack: ApiCallBack<UserInfo>) {
            params["version"] = "1"
            // UserInfo is the payload class here and again in updateUser, so both reads and edits
            // of the profile deliver the same type to the caller.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getUserInfo(params), UserInfo::class.java, GetUserInfoCallBack(apiCallBack))
        }

        /**
         * 获取商品列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getGoodsList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<VipItemInfo>) {
            params["version"] = "1"
            // A paged list call via API.getList with VipItemInfo elements; getGoodDetail parses a
            // single VipItemInfo from a different endpoint.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getGoodsList(params), VipItemInfo::class.java, GetGoodsListCallBack(apiCallBack))
        }

        /**
         * 下单
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun storeOrder(params: HashMap<String, String>, apiCallBack: ApiCallBack<StoreOrder>) {
            params["version"] = "1"
            // Places an order through ApiService.storeOrder and parses the reply as StoreOrder via
            // StoreOrderCallBack.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).storeOrder(params), StoreOrder::class.java, StoreOrderCallBack(apiCallBack))
        }

        /**
         * 后台验证
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getPayVertify(params: HashMap<String, String>, apiCallBack: ApiCallBack<PayInfo>) {
            params["version"] = "1"
            // This is the only function in the class that passes an argument besides the map to
            // its service method: K12Constants.API_HOST_DOMAIN_K12 goes in first. The service
            // method invoked is addOrder, and the reply is parsed as PayInfo.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).addOrder(K12Constants.API_HOST_DOMAIN_K12, params), PayInfo::class.java, GetPayVertifyCallBack(apiCallBack))
        }

        /**
         * 获取订单详情
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getOrderDetail(params: HashMap<String, String>, apiCallBack: ApiCallBack<OrderDetailInfo>) {
            params["version"] = "1"
            // OrderDetailInfo is also the payload class for cancelOrder, getActiviteKey and
            // doActivteCard, so one model type serves all four order and card endpoints.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).orderDetail(params), OrderDetailInfo::class.java, GetOrderDetailCallBack(apiCallBack))
        }

        /**
         * 取消订单
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun cancelOrder(params: HashMap<String, String>, apiCallBack: ApiCallBack<OrderDetailInfo>) {
            params["version"] = "1"
            // The service method is spelled cancleOrder; the wrapper is CancelOrderCallBack, and
            // the reply parses into OrderDetailInfo as in getOrderDetail.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).cancleOrder(params), OrderDetailInfo::class.java, CancelOrderCallBack(apiCallBack))
        }

        /**
         * 获取订单列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getOrderList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<OrderDetailInfo>) {
            params["version"] = "1"
            // Order history comes through the paged getList helper, with each element parsed as
            // OrderDetailInfo.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getOrderList(params), OrderDetailInfo::class.java, GetOrderListCallBack(apiCallBack))
        }

        /**
         * 获取卡包列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getCardsList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<CardBagBean>) {
            params["version"] = "1"
            // The card-bag list uses ApiService.getCardList, with elements parsed as CardBagBean
            // through GetCardsListCallBack.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getCardList(params), CardBagBean::class.java, GetCardsListCallBack(apiCallBack))
        }

        /**
         * 获取激活码信息
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getActiviteKey(params: HashMap<String, String>, apiCallBack: ApiCallBack<OrderDetailInfo>) {
            params["version"] = "1"
            // Reads activation-key information and parses it as OrderDetailInfo, not a dedicated
            // type.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getActiviteKey(params), OrderDetailInfo::class.java, GetActiviteKeyCallBack(apiCallBack))
        }

        /**
         * 激活卡操作
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun doActivteCard(params: HashMap<String, String>, apiCallBack: ApiCallBack<OrderDetailInfo>) {
            params["version"] = "1"
            // The service method is activiteCard; the result comes back as OrderDetailInfo through
            // DoActivteCardCallBack.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).activiteCard(params), OrderDetailInfo::class.java, DoActivteCardCallBack(apiCallBack))
        }

        /**
         * 获取协议
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getDealInfo(params: HashMap<String, String>, apiCallBack: ApiCallBack<ServiceInfo>) {
            params["version"] = "1"
            // The agreement text is read as a single ServiceInfo object through
            // GetDealInfoCallBack.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getDealInfo(params), ServiceInfo::class.java, GetDealInfoCallBack(apiCallBack))
        }

        /**
         * 获取字典
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getDictList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<DictBean>) {
            params["version"] = "1"
            // Uses getListWithoutPage while the callback is still an ApiCallBackList, so both
            // getList and getListWithoutPage deliver to the same callback type.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getDictList(params), DictBean::class.java, GetDictListCallBack(apiCallBack))
        }

        /**
         * 获取学校列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getSchoolList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<SchoolBean>) {
            params["version"] = "1"
            // School lists go through the paged getList helper with SchoolBean elements.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getSchoolList(params), SchoolBean::class.java, GetSchoolListCallBack(apiCallBack))
        }

        /**
         * 修改个人用户
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun updateUser(params: HashMap<String, String>, apiCallBack: ApiCallBack<UserInfo>) {
            params["version"] = "1"
            // The update reply is parsed as UserInfo, the same class getUserInfo delivers.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).updateUser(params), UserInfo::class.java, UpdateUserCallBack(apiCallBack))
        }

        /**
         * 获取地区列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getAearaList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<AreaBean>) {
            params["version"] = "1"
            // The page size is forced to 50 whatever the caller supplied. For example, a map
            // carrying pagesize "20" is sent with pagesize "50", and the caller's map keeps "50"
            // afterwards.
            params["pagesize"] = "50"
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getAreaInfo(params), AreaBean::class.java, GetAearaListCallBack(apiCallBack))
        }

        /**
         * 上传图片
         * @param filePath 图片路径
         * @param apiCallBack 结果回调
         */
        fun uploadImage(filePath: List<String>, apiCallBack: ApiQiniuCallBack) {
            // A fresh map is built here, so this function accepts no caller parameters. The
            // request always carries exactly type "image" and version "1".
            var params:HashMap<String,String> = hashMapOf()
            params["type"] = "image"
            params["version"] = "1"
            // The request passed in is the one from ApiService.getQiniuToken. The list of file
            // paths goes to API.uploadImage unchanged, including when it is empty, and results
            // arrive on the ApiQiniuCallBack rather than a typed ApiCallBack.
            API.uploadImage(ApiConfig.getInstants().create(ApiService::class.java).getQiniuToken(params), filePath, apiCallBack)
        }

        /**
         * 获取专栏数据
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getArticleList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Article>) {
            params["version"] = "1"
            // Article list entries are parsed as Article. The same class is used for article
            // details, collectList2 and getQuestionDetail.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getArticleList(params), Article::class.java, GetArticleListCallBack(apiCallBack))
        }

        /**
         * 获取专栏详情
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getArticleDetail(params: HashMap<String, String>, apiCallBack: ApiCallBack<Article>) {
            params["version"] = "1"
            // The service method is spelled getArticleDetial; the single result parses into
            // Article.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getArticleDetial(params), Article::class.java, GetArticleDetailCallBack(apiCallBack))
        }

        /**
         * 获取商品列表中的课程列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getGoodsCourseList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Course>) {
            params["version"] = "1"
            // Course entries for a goods item are fetched page by page and parsed as Course, the
            // same class collectList1 uses.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getGoodsCourseList(params), Course::class.java, GetGoodsCourseListCallBack(apiCallBack))
        }

        /**
         * 获取分类列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getClassifyList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Classify>) {
            params["version"] = "1"
            // Classify elements are also the payload of getConsultTabList, though that function
            // passes the caller's callback without a wrapper.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getClassifyList(params), Classify::class.java, GetClassifyListCallBack(apiCallBack))
        }

        /**
         * 获取课程详情
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getCourseDetail(params: HashMap<String, String>, apiCallBack: ApiCallBack<CourseDetail>) {
            params["version"] = "1"
            // The service method is spelled getCourseDetial; the result is one CourseDetail
            // object.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getCourseDetial(params), CourseDetail::class.java, GetCourseDetailCallBack(apiCallBack))
        }

        /**
         * 获取Banner
         * @param apiCallBack 结果回调
         */
        fun getBannerList(apiCallBack: ApiCallBackList<Banner>) {
            // Like uploadImage, this builds its own map, so callers cannot add filters; the
            // request carries only the version key.
            val params: HashMap<String, String> = hashMapOf()
            params["version"] = "1"
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getBannerList(params), Banner::class.java, GetBannerListCallBack(apiCallBack))
        }

        /**
         * 获取评论列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getCommentList(params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<Comment>) {
            // "is_check" is forced to "1" before the request, replacing any value the caller set
            // under that key. The caller's map keeps both added entries after the call.
            params["is_check"] = "1"
            params["version"] = "1"
            // The only callback type paired with getListWithTotal is ApiCallBackListWithTotal. The
            // same pairing appears in getCheckOptionList and getContrastSpecailList.
            API.getListWithTotal(ApiConfig.getInstants().create(ApiService::class.java).getCommentList(params), Comment::class.java, GetCommentListCallBack(apiCallBack))
        }

        /**
         * 添加评论
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun addComment(params: HashMap<String, String>, apiCallBack: ApiCallBack<Comment>) {
            params["version"] = "1"
            // A new comment is echoed back as a Comment object through AddCommentCallBack.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).addComment(params), Comment::class.java, AddCommentCallBack(apiCallBack))
        }

        /**
         * 获取成绩列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getScoreList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<ScoreList>) {
            params["version"] = "1"
            // Score lists go through paged getList with ScoreList elements.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getScoreList(params), ScoreList::class.java, GetScoreListCallBack(apiCallBack))
        }

        /**
         * 添加考试
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun addExam(params: HashMap<String, String>, apiCallBack: ApiCallBack<String>) {
            params["version"] = "1"
            // The reply of addExam is parsed as a plain String rather than a model class.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).addExam(params), String::class.java, AddExamCallBack(apiCallBack))
        }

        /**
         * 获取科目成绩
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getSubjectScoreList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<SubjectScore>) {
            params["version"] = "1"
            // Per-subject scores come through getListWithoutPage with SubjectScore elements.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getSubjectScoreList(params), SubjectScore::class.java, GetSubjectScoreListCallBack(apiCallBack))
        }

        /**
         * 添加科目成绩
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun addSubjectScore(params: HashMap<String, String>, apiCallBack: ApiCallBack<String>) {
            params["version"] = "1"
            // Like addExam, the reply is parsed as String.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).addSubjectScore(params), String::class.java, AddSubjectScoreCallBack(apiCallBack))
        }

        /**
         * 收藏
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun storeCollect(params: HashMap<String, String>, apiCallBack: ApiCallBackList<String>) {
            params["version"] = "1"
            // From here on, many functions hand apiCallBack straight to the API helper without a
            // ...CallBack wrapper. Here the reply is a list of String.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).storeCollect(params), String::class.java, apiCallBack)
        }

        /**
         * 取消收藏
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun deleteCollect(params: HashMap<String, String>, apiCallBack: ApiCallBackList<String>) {
            params["version"] = "1"
            // Un-collecting uses the same list-of-String shape as storeCollect, but calls
            // ApiService.deleteCollect.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).deleteCollect(params), String::class.java, apiCallBack)
        }

        /**
         *拉取课程收藏列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun collectList1(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Course>) {
            params["version"] = "1"
            // collectList1 and collectList2 both call ApiService.collectList. Only the element
            // class differs, Course here and Article there, so the caller's map is the only
            // difference between the two requests.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).collectList(params), Course::class.java, apiCallBack)
        }

        /**
         *拉取资讯收藏列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun collectList2(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Article>) {
            params["version"] = "1"
            // Same endpoint as collectList1, but the elements are parsed as Article.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).collectList(params), Article::class.java, apiCallBack)
        }

        /**
         * 拉取国际专业收藏列表
         */
        fun collectListInternational(params: HashMap<String, String>, apiCallBack: ApiCallBack<InternationalMajorList>) {
            params["version"] = "1"
            // Although it returns a collection of majors, this uses getData with the single
            // wrapper class InternationalMajorList rather than a list helper.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).collectInternationalList(params), InternationalMajorList::class.java, apiCallBack)
        }

        /**
         * 拉取国内专业收藏列表
         */
        fun collectListCollegeMajors(params: HashMap<String, String>, apiCallBack: ApiCallBackList<CollegeCombineData>) {
            params["version"] = "1"
            // Both this function and collectListCollege call ApiService.collectListCollege. This
            // one parses the elements as CollegeCombineData, the other as CollegeItemInfo from the
            // education base library.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).collectListCollege(params), CollegeCombineData::class.java, apiCallBack)
        }

        /**
         * 拉取国内大学收藏列表
         */
        fun collectListCollege(params: HashMap<String, String>, apiCallBack: ApiCallBackList<CollegeItemInfo>) {
            params["version"] = "1"
            // Same service call as collectListCollegeMajors; the element class CollegeItemInfo is
            // the only difference.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).collectListCollege(params), CollegeItemInfo::class.java, apiCallBack)
        }

        /**
         * 获取课程进度列表
         */
        fun getCouseProcess(params: HashMap<String, String>, apiCallBack: ApiCallBack<CourseListInfo>) {
            params["version"] = "1"
            // CourseListInfo is the single payload class for course progress, purchased-course
            // records and getOwnCourse, each calling a different service method.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getCouseProcess(params), CourseListInfo::class.java, apiCallBack)
        }

        /**
         * 已购课程
         */
        fun getBuyCourseRecord(params: HashMap<String, String>, apiCallBack: ApiCallBack<CourseListInfo>) {
            params["version"] = "1"
            // The service method invoked is buyVideosRecords.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).buyVideosRecords(params), CourseListInfo::class.java, apiCallBack)
        }

        /**
         * 修改课程观看进度
         */
        fun updateWatchRecord(params: HashMap<String, String>, apiCallBack: ApiCallBackList<String>) {
            params["version"] = "1"
            // A watch-progress update returns a list of String through getListWithoutPage.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).updateWatchRecord(params), String::class.java, apiCallBack)
        }

        /**
         * 获取商品详情
         */
        fun getGoodDetail(params: HashMap<String, String>, apiCallBack: ApiCallBack<VipItemInfo>) {
            params["version"] = "1"
            // Goods detail parses into VipItemInfo, the element type of getGoodsList.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getGoodsDetail(params), VipItemInfo::class.java, apiCallBack)
        }

        /**
         * 获取心愿库列表
         */
        fun getWishList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Dream>) {
            params["version"] = "1"
            // Wish entries are returned unpaged as Dream elements; getDreamDetail parses one
            // Dream.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getWishList(params), Dream::class.java, apiCallBack)
        }

        /**
         * 获取分享内容
         */
        fun getShareContent(params: HashMap<String, String>, apiCallBack: ApiCallBack<SimpleInfo>) {
            params["version"] = "1"
            // Share content arrives as SimpleInfo, a class reused by several unrelated endpoints
            // below.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getShareContent(params), SimpleInfo::class.java, apiCallBack)
        }

        /**
         * 发表心愿库
         */
        fun addDream(params: HashMap<String, String>, apiCallBack: ApiCallBack<String>) {
            params["version"] = "1"
            // Posting a wish returns its reply parsed as String.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).addDream(params), String::class.java, apiCallBack)
        }

        /**
         * 心愿详情信息
         */
        fun getDreamDetail(params: HashMap<String, String>, apiCallBack: ApiCallBack<Dream>) {
            params["version"] = "1"
            // The result is a single Dream, matching the element type of getWishList.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getDreamDetail(params), Dream::class.java, apiCallBack)
        }

        /**
         * 获取咨询分类标签
         */
        fun getConsultTabList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Classify>) {
            params["version"] = "1"
            // Consultation tabs use paged getList with Classify elements, the same class
            // getClassifyList uses.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getConsultTabList(params), Classify::class.java, apiCallBack)
        }

        /**
         * 获取咨询老师
         */
        fun getConsultTeacherList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<ConsultTeacher>) {
            params["version"] = "1"
            // Consultant teachers are fetched page by page as ConsultTeacher elements.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getConsultTeacherList(params), ConsultTeacher::class.java, apiCallBack)
        }

        /**
         * 获取地区列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun searchAearaList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<AreaSearch>) {
            params["version"] = "1"
            params["pagesize"] = "50"
            // Same ApiService.getAreaInfo endpoint and forced pagesize "50" as getAearaList. Here
            // the elements are parsed as AreaSearch and the callback is wrapped in
            // SearchAearaListCallBack.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getAreaInfo(params), AreaSearch::class.java, SearchAearaListCallBack(apiCallBack))
        }

        /**
         * 获取收货地址列表
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun getReceiveAearaList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Receive>) {
            params["version"] = "1"
            params["pagesize"] = "50"
            // pagesize "50" is set even though the call goes through getListWithoutPage. The
            // caller's map keeps that entry afterwards.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getReciveList(params), Receive::class.java, GetReceiveAearaListCallBack(apiCallBack))
        }

        /**
         * 添加收货地址
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun addReceive(params: HashMap<String, String>, apiCallBack: ApiCallBack<Receive>) {
            params["version"] = "1"
            // Adding and editing an address both return the stored entry as Receive.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).addReceive(params), Receive::class.java, apiCallBack)
        }

        /**
         * 编辑收货地址
         * @param params 参数
         * @param apiCallBack 结果回调
         */
        fun editReceive(params: HashMap<String, String>, apiCallBack: ApiCallBack<Receive>) {
            params["version"] = "1"
            // Calls ApiService.editReceive; the reply type matches addReceive.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).editReceive(params), Receive::class.java, apiCallBack)
        }

        /**
         * 获取老师详情
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getTeacherDetail(params: HashMap<String, String>, apiCallBack: ApiCallBack<TeacherDetail>) {
            params["version"] = "1"
            // Teacher detail parses into TeacherDetail and is delivered straight to the caller's
            // callback.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getTeacherDetail(params), TeacherDetail::class.java, apiCallBack)
        }

        /**
         * 上传定位信息
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun setGps(params: HashMap<String, String>, apiCallBack: ApiCallBack<String>) {
            params["version"] = "1"
            // The location upload calls ApiService.setLocation; the reply is read as a String.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).setLocation(params), String::class.java, apiCallBack)
        }

        /**
         * 获取推荐信息
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getRecomment(params: HashMap<String, String>, apiCallBack: ApiCallBack<Recomment>) {
            params["version"] = "1"
            // Recommendations arrive as one Recomment object.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getRecomment(params), Recomment::class.java, apiCallBack)
        }

        /**
         * 获取IM的信息
         * @param params  参数
         * @param  apicallBack 结果回调
         */
        fun getImInfo(params: HashMap<String, String>, apicallBack: ApiCallBack<ImInfo>) {
            params["version"] = "1"
            // The callback parameter here is spelled apicallBack. getImInfo and getCustomeImInfo
            // both parse ImInfo, from different service methods.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getImInfo(params), ImInfo::class.java, apicallBack)
        }

        /**
         * 获取IM的客服信息
         * @param params  参数
         * @param  apicallBack 结果回调
         */
        fun getCustomeImInfo(params: HashMap<String, String>, apicallBack: ApiCallBack<ImInfo>) {
            params["version"] = "1"
            // The service method is getCustomeServie; the result type is the same ImInfo as
            // getImInfo.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getCustomeServie(params), ImInfo::class.java, apicallBack)
        }

        /**
         * 获取IM剩余次数
         * @param params  参数
         * @param  apicallBack 结果回调
         */
        fun getLeftImCount(params: HashMap<String, String>, apicallBack: ApiCallBack<SimpleInfo>) {
            params["version"] = "1"
            // The remaining count is returned inside SimpleInfo, not as a number.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getImLeft(params), SimpleInfo::class.java, apicallBack)
        }

        /**
         * 获取心愿单科目分数
         * @param params  参数
         * @param  apicallBack 结果回调
         */
        fun getWishSubject(params: HashMap<String, String>, apicallBack: ApiCallBack<WishSubject>) {
            params["version"] = "1"
            // Wish-subject scores are one WishSubject object.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getWishSubject(params), WishSubject::class.java, apicallBack)
        }

        /**
         * 获取可用的视频URL列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getVideoUrls(params: HashMap<String, String>, apiCallBack: ApiCallBackList<VideoUrl>) {
            params["version"] = "1"
            // Video URLs come from ApiService.getQiniuUrls as an unpaged list of VideoUrl.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getQiniuUrls(params), VideoUrl::class.java, apiCallBack)
        }

        /**
         * 检查咨询权限
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun checkConsult(params: HashMap<String, String>, apiCallBack: ApiCallBack<SimpleInfo>) {
            params["version"] = "1"
            // The consult-permission check reports through SimpleInfo.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).checkConsult(params), SimpleInfo::class.java, apiCallBack)
        }

        /**
         *  版本更新
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun checkUpdate(params: HashMap<String, String>, apiCallBack: ApiCallBack<VersionInfo>) {
            params["version"] = "1"
            // The update check calls ApiService.checkUpdate, which parses its reply into
            // VersionInfo.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).checkUpdate(params), VersionInfo::class.java, apiCallBack)
        }

        /**
         *  权益特点
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getRightsFeatures(params: HashMap<String, String>, apiCallBack: ApiCallBackList<RightFeature>) {
            params["version"] = "1"
            // The service method is getRightFeture; the elements are RightFeature.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getRightFeture(params), RightFeature::class.java, apiCallBack)
        }

        /**
         * 抱大腿选校三组合列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getThreeSchoolOptions(params: HashMap<String, String>, apiCallBack: ApiCallBack<SchoolOptions>) {
            params["version"] = "1"
            // Returns the three-group options as a single SchoolOptions object.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getThreeSchoolOptions(params), SchoolOptions::class.java, apiCallBack)
        }

        /**
         * 抱大腿选 三组合对应的 大学列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getThreeSchoolsList(params: HashMap<String, String>, apiCallBack: ApiCallBack<CollegeLevelInfoStruct>) {
            params["version"] = "1"
            // The college list for a group is wrapped in one CollegeLevelInfoStruct and fetched
            // through getData.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getThreeSchoolsList(params), CollegeLevelInfoStruct::class.java, apiCallBack)
        }

        /**
         * 抱大腿选 选择年份，批次对应的大学列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getThreeSchoolsBatchList(params: HashMap<String, String>, apiCallBack: ApiCallBack<CollegeLevelBatchList>) {
            params["version"] = "1"
            // The year and batch list calls ApiService.getThreeBatchList and parses the result as
            // CollegeLevelBatchList.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getThreeBatchList(params), CollegeLevelBatchList::class.java, apiCallBack)
        }

        /**
         * 选校专业一级列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getCheckOptionMajorList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<MajorType>) {
            params["version"] = "1"
            // First-level major types come unpaged as MajorType elements.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getCheckOptionMajorTypeList(params), MajorType::class.java, apiCallBack)
        }

        /**
         * 选校列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getCheckOptionList(params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<CheckOptionData>) {
            params["version"] = "1"
            // Check-option data uses getListWithTotal, so its callback also receives a total
            // alongside the list.
            API.getListWithTotal(ApiConfig.getInstants().create(ApiService::class.java).getCheckOptionList(params), CheckOptionData::class.java, apiCallBack)
        }

        /**
         * 3个半选校选择条件
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getThreelibSelectConditions(params: HashMap<String, String>, apiCallBack: ApiCallBack<ThreeSelectedCondition>) {
            params["version"] = "1"
            // The service method is getThreelibSelectCondition; one ThreeSelectedCondition object
            // is returned.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getThreelibSelectCondition(params), ThreeSelectedCondition::class.java, apiCallBack)
        }

        /**
         * 专业课程覆盖度
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getProfessionalCoverage(params: HashMap<String, String>, apiCallBack: ApiCallBack<ProfessionalCoverage>) {
            params["version"] = "1"
            // Coverage data parses into ProfessionalCoverage.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getProfessionalCoverage(params), ProfessionalCoverage::class.java, apiCallBack)
        }

        /**
         * 获取H5权益提示
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getH5BuyTip(params: HashMap<String, String>, apiCallBack: ApiCallBack<Banner>) {
            params["version"] = "1"
            // The service method is getMsgCeenerTips, and its reply is parsed as a single Banner,
            // the same class used for banner and message lists.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getMsgCeenerTips(params), Banner::class.java, apiCallBack)
        }

        /**
         *  获取消息中心列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getMessageCenterList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<MsgCenter>) {
            params["version"] = "1"
            // The message center list is unpaged, with MsgCenter elements.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getMessageCenter(params), MsgCenter::class.java, apiCallBack)
        }

        /**
         *  获取消息列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getMessageList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<Banner>) {
            params["version"] = "1"
            // Unlike getMessageCenterList, this uses the paged getList helper and parses the
            // elements as Banner.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getMessageCenterList(params), Banner::class.java, apiCallBack)
        }

        /**
         * 更新消息已读状态
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun updateMessageRead(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            params["version"] = "1"
            // Marking messages read reads no body, so only an ApiCallBackIgnoreBody is supplied.
            API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService::class.java).updateMsgReadStatus(params), apiCallBack)
        }

        /**
         * 获取测评列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getEvalutionList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<EvalutionItem>) {
            params["version"] = "1"
            // Evaluation items are paged EvalutionItem elements.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getEvalutionList(params), EvalutionItem::class.java, apiCallBack)
        }

        /**
         * 获取某个测评的题目列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getEvalutionQuestion(params: HashMap<String, String>, apiCallBack: ApiCallBackList<EvalutionQuestion>) {
            params["version"] = "1"
            // The questions for one evaluation come unpaged as EvalutionQuestion elements.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getEvalutionQuestions(params), EvalutionQuestion::class.java, apiCallBack)
        }

        /**
         * 提交测评答案
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun submitEvalution(params: HashMap<String, String>, apiCallBack: ApiCallBack<SimpleInfo>) {
            params["version"] = "1"
            // Submitting answers returns SimpleInfo.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).submitEvalution(params), SimpleInfo::class.java, apiCallBack)
        }

        /**
         * 打开测评的详情页面
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun openEvalution(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            params["version"] = "1"
            // Opening an evaluation is reported through getDataIgnoreBody, so no payload class is
            // given.
            API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService::class.java).openEvalution(params), apiCallBack)
        }

        /**
         * 获取 测评 使用权限
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getEvalutionRight(params: HashMap<String, String>, apiCallBack: ApiCallBack<SimpleInfo>) {
            params["version"] = "1"
            // The usage-right check returns SimpleInfo.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getEvalutionRight(params), SimpleInfo::class.java, apiCallBack)
        }

        /**
         *获取 测评 结果
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getEvalutionResults(params: HashMap<String, String>, apiCallBack: ApiCallBackList<EvalutionReportItem>) {
            params["version"] = "1"
            // Results are paged EvalutionReportItem elements.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getEvalutionResults(params), EvalutionReportItem::class.java, apiCallBack)
        }

        /**
         *消耗用户权益
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun consumeUserRights(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            params["version"] = "1"
            // Consuming rights reads no body; the caller learns the outcome only through
            // ApiCallBackIgnoreBody.
            API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService::class.java).consumeUserRights(params), apiCallBack)
        }

        /**
         * 获取配置提示
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getConfigTips(params: HashMap<String, String>, apiCallBack: ApiCallBack<SimpleInfo>) {
            params["version"] = "1"
            // Configuration tips are returned as SimpleInfo.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getConfigTips(params), SimpleInfo::class.java, apiCallBack)
        }


        /**
         * 注销账号
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun destoryAccount(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            params["version"] = "1"
            // The function is spelled destoryAccount, but it calls ApiService.destroyAccount, and
            // no body is parsed.
            API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService::class.java).destroyAccount(params), apiCallBack)
        }

        /**
         * 获取用户授权
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getAgreeMent(params: HashMap<String, String>, apiCallBack: ApiCallBack<AgreeMent>) {
            params["version"] = "1"
            // The service method is getAgreeMentEdit; the result is one AgreeMent object.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getAgreeMentEdit(params), AgreeMent::class.java, apiCallBack)
        }

        /**
         * 同意协议
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun doAgreeStore(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            params["version"] = "1"
            // Agreeing calls ApiService.doAgreeDeal and reads no body.
            API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService::class.java).doAgreeDeal(params), apiCallBack)
        }

        /**
         * 获取省份对应的年份
         * @param province_id  省份id
         * @param  apiCallBack 结果回调
         */
        fun getConstrastYear(province_id: String, apiCallBack: ApiCallBackList<SimpleInfo>) {
            // From here through getLastRightInfo, no "version" key is added. The province id
            // string goes straight to the service method instead of into a map, and the years come
            // back as SimpleInfo elements.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getConstrastYear(province_id), SimpleInfo::class.java, apiCallBack)
        }

        /**
         * 获取对比组合
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getConstrasCombos(params: HashMap<String, String>, apiCallBack: ApiCallBackList<ComboSection>) {
            // The caller's map is passed as given and left unmodified here, since nothing is
            // written into it.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getContrastCombo(params), ComboSection::class.java, apiCallBack)
        }

        /**
         * 获取组合对应的选科
         * @param combos  组合
         * @param  apiCallBack 结果回调
         */
        fun getElectiveContrat(combos: String, apiCallBack: ApiCallBackList<ElectiveContrast>) {
            // The combination string is the service method's only argument; the elements are
            // parsed as ElectiveContrast.
            API.getListWithoutPage(ApiConfig.getInstants().create(ApiService::class.java).getConstrastElective(combos), ElectiveContrast::class.java, apiCallBack)
        }

        /**
         * 获取组合对应的专业类别
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getContrastSpecial(params: HashMap<String, String>, apiCallBack: ApiCallBackList<SpecailType>) {
            // Special types use paged getList, while getContrastSpecailList uses getListWithTotal
            // for the same SpecailType element class, from a different service method.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getContrastSpecialType(params), SpecailType::class.java, apiCallBack)
        }

        /**
         * 获取组合对应的专业列表
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getContrastSpecailList(params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<SpecailType>) {
            // Calls ApiService.getContrastSpecial, a different method from getContrastSpecialType,
            // and passes the caller's callback to getListWithTotal.
            API.getListWithTotal(ApiConfig.getInstants().create(ApiService::class.java).getContrastSpecial(params), SpecailType::class.java, apiCallBack)
        }

        /**
         * 获取心愿单帮助信息
         * @param  apiCallBack 结果回调
         */
        fun getHelpInfo(apiCallBack: ApiCallBack<WishHelp>) {
            // Takes no parameters at all; the service method is called with no arguments and the
            // reply parses into WishHelp.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getHelpInfo(), WishHelp::class.java, apiCallBack)
        }

        /**
         * 搜索问答
         * @param maps  参数
         * @param  apiCallBack 结果回调
         */
        fun searchQuestionByKeyWords(maps: HashMap<String, String>, apiCallBack: ApiCallBackList<QuestionItem>) {
            // The map is named maps here and forwarded untouched; search results are paged
            // QuestionItem elements.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).searchQuestion(maps), QuestionItem::class.java, apiCallBack)
        }

        /**
         * 获取问答列表
         * @param maps  参数
         * @param  apiCallBack 结果回调
         */
        fun getQuestonList(maps: HashMap<String, String>, apiCallBack: ApiCallBackList<QuestionItem>) {
            // Same element class and helper as searchQuestionByKeyWords, but
            // ApiService.getQuestionList is called instead.
            API.getList(ApiConfig.getInstants().create(ApiService::class.java).getQuestionList(maps), QuestionItem::class.java, apiCallBack)
        }

        /**
         * 获取问答详情
         * @param id  问答id
         * @param  apiCallBack 结果回调
         */
        fun getQuestionDetail(id: Int, apiCallBack: ApiCallBack<Article>) {
            // Only an Int id is passed to the service method, and the question detail is parsed as
            // Article.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).questionDetail(id), Article::class.java, apiCallBack)
        }

        /**
         * 提交反馈
         * @param hashMap  参数
         * @param  apiCallBack 结果回调
         */
        fun submmitFadeBack(hashMap: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            // Feedback is forwarded with the caller's map unchanged, and no body is read.
            API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService::class.java).submitFadeBack(hashMap), apiCallBack)
        }

        /**
         * 获取权益说明
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getRightCover(params: HashMap<String, String>, apiCallBack: ApiCallBack<Rights>) {
            // getRightCover and getRights both parse into Rights, from different service methods,
            // with no version key added.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getRightCover(params), Rights::class.java, apiCallBack)
        }

        /**
         * 获取权益
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getRights(params: HashMap<String, String>, apiCallBack: ApiCallBack<Rights>) {
            // Same Rights class as getRightCover; the caller's map is forwarded as given.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).getRights(params), Rights::class.java, apiCallBack)
        }

        /**
         * 最后一次订单情况
         * @param  apiCallBack 结果回调
         */
        fun getLastRightInfo(apiCallBack: ApiCallBack<LastOrderMsg>) {
            // No arguments reach the service method; the result is a single LastOrderMsg.
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).lastOrderInfo(), LastOrderMsg::class.java, apiCallBack)
        }

        /**
         * 已购买的课程
         * @param params  参数
         * @param  apiCallBack 结果回调
         */
        fun getOwnCourse(params: HashMap<String, String>, apiCallBack: ApiCallBack<CourseListInfo>) {
            // Unlike the functions just above it, this one writes "version" = "1" into the
            // caller's map again before requesting the owned-course list as CourseListInfo.
            params["version"] = "1"
            API.getData(ApiConfig.getInstants().create(ApiService::class.java).courseOwnList(params), CourseListInfo::class.java, apiCallBack)
        }
    }
}
