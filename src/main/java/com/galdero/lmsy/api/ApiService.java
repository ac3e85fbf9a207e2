/*
 * Declares the backend's HTTP calls as Retrofit methods. Almost every path is a relative string of
 * the form rest?method=name, so it resolves against the base URL of whichever Retrofit instance
 * builds the proxy, and the operations differ only by that method query value. Reads use GET with
 * arguments merged into the query string from a map. Writes use POST with a form-encoded field
 * map. Each method's declared response type, mostly ResultInfo, ResultListInfo,
 * ResultListWithoutPageInfo or ResultInfoIgnoreBody, is what the response body is converted into,
 * and a few methods target absolute URLs instead.
 */
package com.galdero.lmsy.api;

import com.galdero.educationbaselib.api.server.ResultInfo;
import com.galdero.educationbaselib.api.server.ResultInfoIgnoreBody;
import com.galdero.educationbaselib.api.server.ResultListInfo;
import com.galdero.educationbaselib.api.server.ResultListWithoutPageInfo;

import com.galdero.lmsy.data.WxAccessToken;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation at runtime. Each returned Call does nothing until execute
 * or enqueue is called, and a Call can run only once, so a retry needs clone().
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("rest?method=user.user.login")
    Call<ResultInfo> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.register")
    Call<ResultInfo> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.sendsms")
    Call<ResultInfo> getVertificationCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.reset_password")
    Call<ResultInfo> resetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.bind")
    Call<ResultInfo> useBind(@FieldMap Map<String, String> map);

    @GET("rest?method=user.user.edit")
    Call<ResultInfo> getUserInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.update")
    Call<ResultInfo> updateUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.thirdlogin")
    Call<ResultInfo> thirdLogin(@FieldMap Map<String, String> map);

    /**
     * The type argument decides how the body is converted, so list endpoints declare
     * ResultListInfo or ResultListWithoutPageInfo. Changing one must match the shape the server
     * actually returns.
     */
    @GET("rest?method=base.index.dict")
    Call<ResultListWithoutPageInfo> getDictList(@QueryMap Map<String, String> map);

    @GET("rest?method=admin.schools.lists")
    Call<ResultListInfo> getSchoolList(@QueryMap Map<String, String> map);

    @GET("rest?method=goods.goods.lists")
    Call<ResultListInfo> getGoodsList(@QueryMap Map<String, String> map);

    @GET("rest?method=base.area.threeLevelList")
    Call<ResultListInfo> getAreaInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.set_default_area")
    Call<ResultInfo> setLocation(@FieldMap Map<String, String> map);

    @GET("rest?method=goods.goods.video")
    Call<ResultListInfo> getGoodsCourseList(@QueryMap Map<String, String> map);

    @GET("rest?method=goods.goods.edit")
    Call<ResultInfo> getGoodsDetail(@QueryMap Map<String, String> map);

    @GET("rest?method=goods.course.own")
    Call<ResultInfo> courseOwnList(@QueryMap Map<String, String> map);

    @GET("rest?method=goods.course.possess")
    Call<ResultInfo> buyVideosRecords(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("https://payapi.{path}/api/addorder")
    Call<ResultInfo> addOrder(@Path("path") String path, @FieldMap Map<String, String> map);

    /**
     * Posts to the backend's own order.order.store through the base URL, unlike addOrder just
     * above, which goes to the payapi host.
     */
    @FormUrlEncoded
    @POST("rest?method=order.order.store")
    Call<ResultInfo> storeOrder(@FieldMap Map<String, String> map);

    @GET("rest?method=order.order.lists")
    Call<ResultListInfo> getOrderList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=order.order.cancel")
    Call<ResultInfo> cancleOrder(@FieldMap Map<String, String> map);

    @GET("rest?method=order.order.edit")
    Call<ResultInfo> orderDetail(@QueryMap Map<String, String> map);

    @GET("rest?method=exam.exam.lists")
    Call<ResultListInfo> getScoreList(@QueryMap Map<String, String> map);

    @GET("rest?method=exam.exam.subject_edit")
    Call<ResultListWithoutPageInfo> getSubjectScoreList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=exam.exam.store")
    Call<ResultInfo> addExam(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=exam.exam.subject_store")
    Call<ResultInfo> addSubjectScore(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=comment.comment.store")
    Call<ResultInfo> addComment(@FieldMap Map<String, String> map);

    @GET("rest?method=comment.comment.lists")
    Call<ResultListInfo> getCommentList(@QueryMap Map<String, String> map);

    /**
     * Most POSTs here declare ResultInfo, but this one declares the unpaged list wrapper, so
     * callers read its result as a list.
     */
    @FormUrlEncoded
    @POST("rest?method=collect.collect.store")
    Call<ResultListWithoutPageInfo> storeCollect(@FieldMap Map<String, String> map);

    /**
     * collectList, collectListCollege and collectInternationalList all call collect.collect.lists
     * and differ only in the declared wrapper. Each caller must use the variant whose type matches
     * the body returned for the filters it sends.
     */
    @GET("rest?method=collect.collect.lists")
    Call<ResultListInfo> collectList(@QueryMap Map<String, String> map);

    @GET("rest?method=collect.collect.lists")
    Call<ResultListWithoutPageInfo> collectListCollege(@QueryMap Map<String, String> map);

    @GET("rest?method=collect.collect.lists")
    Call<ResultInfo> collectInternationalList(@QueryMap Map<String, String> map);

    /**
     * Declares the same unpaged list wrapper as storeCollect, so delete and store results are read
     * the same way.
     */
    @FormUrlEncoded
    @POST("rest?method=collect.collect.delete")
    Call<ResultListWithoutPageInfo> deleteCollect(@FieldMap Map<String, String> map);

    @GET("rest?method=resource.article.edit")
    Call<ResultInfo> getArticleDetial(@QueryMap Map<String, String> map);

    @GET("rest?method=resource.article.lists")
    Call<ResultListInfo> getArticleList(@QueryMap Map<String, String> map);

    @GET("rest?method=user.dreamwall.lists")
    Call<ResultListWithoutPageInfo> getWishList(@QueryMap Map<String, String> map);

    @GET("rest?method=user.dreamwall.edit")
    Call<ResultInfo> getDreamDetail(@QueryMap Map<String, String> map);

    @GET("rest?method=course.course.detail")
    Call<ResultInfo> getCourseDetial(@QueryMap Map<String, String> map);

    @GET("rest?method=base.classify.lists")
    Call<ResultListInfo> getClassifyList(@QueryMap Map<String, String> map);

    @GET("rest?method=colleges.statistics.lists")
    Call<ResultInfo> getThreeSchoolsList(@QueryMap HashMap<String, String> map);

    @GET("rest?method=colleges.statistics.options")
    Call<ResultInfo> getThreeSchoolOptions(@QueryMap HashMap<String, String> map);

    @GET("rest?method=colleges.statistics.batchlists")
    Call<ResultInfo> getThreeBatchList(@QueryMap HashMap<String, String> map);

    @GET("rest?method=user.card.lists")
    Call<ResultListInfo> getCardList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.card.activate")
    Call<ResultInfo> activiteCard(@FieldMap Map<String, String> map);

    @GET("rest?method=mentor.user.user.edit")
    Call<ResultInfo> getTeacherDetail(@QueryMap Map<String, String> map);

    @GET("rest?method=mentor.user.user.customer_service")
    Call<ResultInfo> getCustomeServie(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.dreamwall.store")
    Call<ResultInfo> addDream(@FieldMap Map<String, String> map);

    @GET("rest?method=user.express.lists")
    Call<ResultListWithoutPageInfo> getReciveList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.express.add")
    Call<ResultInfo> addReceive(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.express.store")
    Call<ResultInfo> editReceive(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.activatecode.send")
    Call<ResultInfo> getActiviteKey(@FieldMap Map<String, String> map);

    @GET("rest?method=resource.slideshow.lists")
    Call<ResultListInfo> getBannerList(@QueryMap Map<String, String> map);

    @GET("rest?method=version.version.info")
    Call<ResultInfo> checkUpdate(@QueryMap Map<String, String> map);

    @GET("rest?method=resource.consult.lists")
    Call<ResultListInfo> getConsultTabList(@QueryMap Map<String, String> map);

    @GET("rest?method=resource.consult.detail")
    Call<ResultListInfo> getConsultTeacherList(@QueryMap Map<String, String> map);

    @GET("rest?method=goods.course.progress")
    Call<ResultInfo> getCouseProcess(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=course.course.watch")
    Call<ResultListWithoutPageInfo> updateWatchRecord(@FieldMap Map<String, String> map);

    /**
     * There are no parameters, so the request carries only the fixed method value.
     */
    @GET("rest?method=help.index.index")
    Call<ResultInfo> getHelpInfo();

    @GET("rest?method=help.question.lists")
    Call<ResultListInfo> getQuestionList(@QueryMap HashMap<String, String> map);

    @GET("rest?method=help.question.edit")
    Call<ResultInfo> questionDetail(@Query("id") int id);

    @GET("rest?method=help.question.search")
    Call<ResultListInfo> searchQuestion(@QueryMap HashMap<String, String> map);

    @GET("rest?method=help.questionType.lists")
    Call<ResultListInfo> questionTypes(@QueryMap HashMap<String, String> map);

    @GET("rest?method=resource.consult.check")
    Call<ResultInfo> checkConsult(@QueryMap Map<String, String> map);

    @GET("rest?method=user.college.recommend")
    Call<ResultInfo> getRecomment(@QueryMap Map<String, String> map);

    @GET("rest?method=user.rights.lists")
    Call<ResultInfo> getRights(@QueryMap HashMap<String, String> map);

    @GET("rest?method=user.rights.features")
    Call<ResultListWithoutPageInfo> getRightFeture(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=base.agreementlogs.store")
    Call<ResultInfoIgnoreBody> doAgreeDeal(@FieldMap HashMap<String, String> map);

    @GET("rest?method=base.agreement.edit")
    Call<ResultInfo> getAgreeMentEdit(@QueryMap HashMap<String, String> map);

    @GET("rest?method=base.aboutus.show")
    Call<ResultInfo> getDealInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=base/configs/edit")
    Call<ResultInfo> getConfigTips(@FieldMap HashMap<String, String> map);

    @GET("rest?method=user.rights.remain")
    Call<ResultInfo> getImLeft(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.rights.consume")
    Call<ResultInfoIgnoreBody> consumeUserRights(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.get_accid")
    Call<ResultInfo> getImInfo(@FieldMap Map<String, String> map);

    /**
     * This list query is sent as a POST with form fields rather than a GET, so its arguments go in
     * the request body, not the query string.
     */
    @FormUrlEncoded
    @POST("rest?method=threelib.schools.subjects")
    Call<ResultListInfo> getCheckOptionList(@FieldMap HashMap<String, String> map);

    @GET("rest?method=threelib.specialized.getSpecialized")
    Call<ResultListInfo> getContrastSpecial(@QueryMap HashMap<String, String> map);

    @GET("rest?method=threelib.major.lists")
    Call<ResultListWithoutPageInfo> getCheckOptionMajorTypeList(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=threelib.professional.coverage")
    Call<ResultInfo> getProfessionalCoverage(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=user.user.cancelation")
    Call<ResultInfoIgnoreBody> destroyAccount(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=message.read.update")
    Call<ResultInfoIgnoreBody> updateMsgReadStatus(@FieldMap HashMap<String, String> map);

    @GET("rest?method=threelib.contrast.year")
    Call<ResultListWithoutPageInfo> getConstrastYear(@Query("province_id") String provinceId);

    @GET("rest?method=threelib.contrast.combo")
    Call<ResultListWithoutPageInfo> getContrastCombo(@QueryMap HashMap<String, String> map);

    @GET("rest?method=threelib.specialized.getSpecializedType")
    Call<ResultListInfo> getContrastSpecialType(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=threelib.elective.contrast")
    Call<ResultListWithoutPageInfo> getConstrastElective(@Field("combo_ids") String comboIds);


    /**
     * This absolute URL points to the WeChat OAuth access-token endpoint, so the base URL is
     * bypassed. The response is converted straight into WxAccessToken rather than one of the
     * backend wrappers, and the map supplies that service's query parameters.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Call<WxAccessToken> getAccessToken(@QueryMap HashMap<String, String> map);

    /**
     * logout is a GET, so its arguments travel in the query string rather than in a form body.
     */
    @GET("rest?method=user.user.logout")
    Call<ResultInfoIgnoreBody> logout(@QueryMap Map<String, String> map);

    @GET("rest?method=user.rights.cover")
    Call<ResultInfo> getRightCover(@QueryMap HashMap<String, String> map);

    @GET("rest?method=message.latest-auto-order-message")
    Call<ResultInfo> lastOrderInfo();// 获取最新自动订单消息

    @GET("rest?method=base.qiniu.url")
    Call<ResultListWithoutPageInfo> getQiniuUrls(@QueryMap Map<String, String> map);

    @GET("rest?method=message.message.center")
    Call<ResultListWithoutPageInfo> getMessageCenter(@QueryMap HashMap<String, String> map);

    @GET("rest?method=message.center.lists")
    Call<ResultListInfo> getMessageCenterList(@QueryMap HashMap<String, String> map);

    @GET("rest?method=threelib.select.condition")
    Call<ResultInfo> getThreelibSelectCondition(@QueryMap HashMap<String, String> map);

    @GET("rest?method=message.center.edit")
    Call<ResultInfo> getMsgCeenerTips(@QueryMap HashMap<String, String> map);

    @GET("rest?method=base.qiniu.token")
    Call<ResultInfo> getQiniuToken(@QueryMap HashMap<String, String> map);

    @GET("rest?method=evaluation.evaluation.lists")
    Call<ResultListInfo> getEvalutionList(@QueryMap HashMap<String, String> map);

    @GET("rest?method=evaluation.evaluation.question")
    Call<ResultListWithoutPageInfo> getEvalutionQuestions(@QueryMap HashMap<String, String> map);

    @GET("rest?method=evaluation.evaluation.resultlists")
    Call<ResultListInfo> getEvalutionResults(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=evaluation.evaluation.submit")
    Call<ResultInfo> submitEvalution(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=evaluation.evaluation.open")
    Call<ResultInfoIgnoreBody> openEvalution(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rest?method=help.feedback.store")
    Call<ResultInfoIgnoreBody> submitFadeBack(@FieldMap HashMap<String, String> map);

    @GET("rest?method=user.rights.right")
    Call<ResultInfo> getEvalutionRight(@QueryMap HashMap<String, String> map);

    @GET("rest?method=base.index.share")
    Call<ResultInfo> getShareContent(@QueryMap Map<String, String> map);

    /**
     * This absolute URL is on another host, so the base URL and the rest?method= scheme do not
     * apply. The sign parameter already in the URL is kept, and the map entries are appended after
     * it.
     */
    @GET("https://api.service.example/app//api/collegemajor/getrecommentcollegemajor?sign=YOUR_SIGN")
    Call<ResultInfo> getWishSubject(@QueryMap Map<String, String> map);

    @GET("rest?method=base.index.studystage")
    Call<ResultListWithoutPageInfo> getStudyStage(@QueryMap Map<String, String> map);

}
