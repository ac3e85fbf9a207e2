/*
 * Declares Retrofit calls for collections, college and major search, scores, plans, departments,
 * articles and occupation data, and maps every one to the relative path ".". Retrofit requires the
 * base URL to end in "/", so "." resolves to the base URL itself and all methods hit one endpoint.
 * Requests differ only by HTTP method and by the entries in the query or field map. Anything that
 * selects the operation must therefore be among those entries or in the base URL of the Retrofit
 * instance. No method takes a path parameter, so ids travel in the maps too.
 */
package com.galdero.educationbaselib.api;

import com.galdero.educationbaselib.api.server.ResultInfo;
import com.galdero.educationbaselib.api.server.ResultInfoIgnoreBody;
import com.galdero.educationbaselib.api.server.ResultListInfo;
import com.galdero.educationbaselib.api.server.ResultListWithoutPageInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * addCollected and cancelCollected are both form POSTs to ".", so identical maps would produce
 * identical requests; only the field entries tell the server which action is meant.
 */
public interface NewWishApiService {

    //添加收藏
    @FormUrlEncoded
    @POST(".")
    Call<ResultInfoIgnoreBody> addCollected(@FieldMap Map<String, String> options);

    //取消收藏
    @FormUrlEncoded
    @POST(".")
    Call<ResultInfoIgnoreBody> cancelCollected(@FieldMap Map<String, String> options);

    //检查是否已收藏
    @GET(".")
    Call<ResultInfo> checkIsCollected(@QueryMap Map<String, String> params);

    //获取新建志愿就业环境
    @GET(".")
    Call<ResultListWithoutPageInfo> getOccupationRatio(@QueryMap Map<String, String> params);

    /**
     * Form POST: the map becomes the request body, and a null key or value makes Retrofit throw
     * while building the call.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ResultListInfo> getSkData(@FieldMap Map<String, String> params);


    /**
     * Score lookups appear as both a POST (this one and searchCollegeScore) and a GET options
     * call, so the parameters go in the body for one and in the URL for the other.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ResultListWithoutPageInfo> collegeScore(@FieldMap Map<String, String> options);

    /**
     * GET: the map is appended to the base URL as a query string, so a map {id=5} yields the base
     * URL followed by ?id=5.
     */
    @GET(".")
    Call<ResultListWithoutPageInfo> collegeMajorFee(@QueryMap Map<String, String> options);

    //大学搜索页, 大学列表
    @FormUrlEncoded
    @POST(".")
    Call<ResultListWithoutPageInfo> searchColleges(@FieldMap Map<String, String> options);

    @GET(".")
    Call<ResultListWithoutPageInfo> searchCollegeScoreOption(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST(".")
    Call<ResultListInfo> searchCollegeScore(@FieldMap Map<String, String> options);

    @GET(".")
    Call<ResultInfo> searchMajorScoreOption(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST(".")
    Call<ResultListInfo> searchMajorScore(@FieldMap Map<String, String> options);


    /**
     * Unlike the ApiFormateUrlService variant, there is no college id in the path, so any college
     * id must be sent in the map.
     */
    @GET(".")
    Call<ResultListWithoutPageInfo> getSpecialMajors(@QueryMap Map<String, String> options);

    //大学列表, 根据专业查院校
    @GET(".")
    Call<ResultListWithoutPageInfo> getCollegesByMajorId(@QueryMap HashMap<String, String> params);

    //搜索专业
    @GET(".")
    Call<ResultListInfo> searchMajor(@QueryMap Map<String, String> options);

    /**
     * The category lookup is a form POST rather than a GET, so its parameters travel in the body,
     * not in the URL.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ResultListInfo> majorCategory(@FieldMap Map<String, String> options);

    @GET(".")
    Call<ResultListInfo> requirementsColleges(@QueryMap Map<String, String> options);

    //获取专业大类
    @GET(".")
    Call<ResultListWithoutPageInfo> majorLevel(@QueryMap Map<String, String> options);

    //搜索专业 搜索条件
    @GET(".")
    Call<ResultInfo> searchPlansOption(@QueryMap Map<String, String> options);

    //使用志愿填报搜索专业列表
    @FormUrlEncoded
    @POST(".")
    Call<ResultListInfo> searchplans(@FieldMap Map<String, String> options);

    //获取新建志愿大学详情
    @GET(".")
    Call<ResultInfo> getCollegeDetail(@QueryMap HashMap<String, String> params);

    //获取新建志愿大学文章列表
    @GET(".")
    Call<ResultListWithoutPageInfo> getCollegeArticles(@QueryMap HashMap<String, String> params);

    //获取新建志愿大学文章详情
    @GET(".")
    Call<ResultInfo> getCollegeArticleInfo(@QueryMap HashMap<String, String> params);


    /**
     * This method, like the other HashMap-typed methods here, accepts only HashMap instances,
     * unlike the Map-typed ones.
     */
    @GET(".")
    Call<ResultListWithoutPageInfo> getCollegeDepartments(@QueryMap HashMap<String, String> params);

    @GET(".")
    Call<ResultInfo> getDepartmentDetail(@QueryMap HashMap<String, String> params);

    @GET(".")
    Call<ResultInfo> getCollegeMajorInfo(@QueryMap Map<String, String> options);

    /**
     * No method carries a path id, so the college and major ids for these occupation queries must
     * be placed in the map.
     */
    @GET(".")
    Call<ResultListWithoutPageInfo> getCollegeOccupationAreaRatio(@QueryMap Map<String, String> options);


    @GET(".")
    Call<ResultListWithoutPageInfo> getCollegeOccupationRatio(@QueryMap Map<String, String> options);

    //专业详情
    @GET(".")
    Call<ResultInfo> getMajorInfo(@QueryMap Map<String, String> options);

    /**
     * Unlike the parameterless getCollegeParams of ApiFormateUrlService, this one accepts a map,
     * because the shared "." path leaves parameters as the only per-request input.
     */
    @GET(".")
    Call<ResultListWithoutPageInfo> getCollegeParams(@QueryMap Map<String, String> options);

    @GET(".")
    Call<ResultListInfo> getCollegeOfMajor(@QueryMap Map<String, String> options);

    /**
     * The occupation calls exist only in this interface; with empty maps, getOccupationTypes,
     * getOccupationList, getOccupationInfo and getMajorsByOccupation would all send the same GET
     * to the base URL.
     */
    @GET(".")
    Call<ResultListWithoutPageInfo> getOccupationTypes(@QueryMap Map<String, String> options);

    @GET(".")
    Call<ResultListWithoutPageInfo> getOccupationList(@QueryMap Map<String, String> options);

    @GET(".")
    Call<ResultInfo> getOccupationInfo(@QueryMap Map<String, String> options);

    @GET(".")
    Call<ResultListWithoutPageInfo> getMajorsByOccupation(@QueryMap Map<String, String> options);

    /**
     * Returns ResultListInfo, like searchMajor, requirementsColleges and getCollegeOfMajor, while
     * most other GETs here return ResultListWithoutPageInfo.
     */
    @GET(".")
    Call<ResultListInfo> getMajorIntroduces(@QueryMap Map<String, String> options);


    //新建志愿 获取选科列表
    @GET(".")
    Call<ResultListWithoutPageInfo> examRequireOption(@QueryMap Map<String, String> params);

    //新建志愿 选科列表
    @FormUrlEncoded
    @POST(".")
    Call<ResultListInfo> examRequire(@FieldMap Map<String, String> params);

}
