/*
 * Declares Retrofit endpoints for college, major, score, plan and collection data, each returning
 * a Call that the caller must execute or enqueue. Each method fixes its path, fills ids into
 * {placeholders}, and passes extra filters as a query map on GET or as form fields on POST.
 * Whether a path starts with "/" decides how it joins the Retrofit base URL. With a base path of
 * /api/v1/, "colleges/5" becomes /api/v1/colleges/5, while "/majors/3/info" becomes /majors/3/info
 * and the base path is dropped.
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
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Leading-slash and relative paths are mixed below, so one base URL serves them differently;
 * adding or removing a leading slash moves the request to another path.
 */
@Deprecated
public interface ApiFormateUrlService {

    /**
     * Relative path: with no leading slash, the article id is appended under the base URL's own
     * path.
     */
    @GET("colleges/articles/{articleId}")
    Call<ResultInfo> getCollegeArticleInfo(@Path("articleId") int articleId);

    /**
     * Absolute path: the base URL's path is discarded. Each int is written as its decimal string,
     * so collegeId 12 and majorId 7 give /colleges/12/majors/7/info.
     */
    @GET("/colleges/{collegeId}/majors/{majorId}/info")
    Call<ResultInfo> getCollegeMajorInfo(@Path("collegeId") int collegeId, @Path("majorId") int majorId, @QueryMap Map<String, String> options);

    @GET("/majors/{majorId}/info")
    Call<ResultInfo> getMajorInfo(@Path("majorId") int majorId, @QueryMap Map<String, String> options);

    @GET("/majors/{majorId}/occupation-ratio")
    Call<ResultListWithoutPageInfo> getOccupationRatio(@Path("majorId") int majorId, @QueryMap Map<String, String> options);

    @GET("/colleges/{collegeId}/majors/{majorId}/occupation-ratio")
    Call<ResultListWithoutPageInfo> getCollegeOccupationRatio(@Path("collegeId") int collegeId, @Path("majorId") int majorId, @QueryMap Map<String, String> options);

    @GET("/colleges/{college_id}/majors/{majorId}/areas")
    Call<ResultListWithoutPageInfo> getCollegeOccupationAreaRatio(@Path("college_id") int collegeId, @Path("majorId") int majorId, @QueryMap Map<String, String> options);


    /**
     * The map entries go into an application/x-www-form-urlencoded body; Retrofit throws while
     * building the request if a key or value in the map is null.
     */
    @FormUrlEncoded
    @POST("/colleges/{collegeId}/scores-search")
    Call<ResultListInfo> searchCollegeScore(@Path("collegeId") int collegeId, @FieldMap Map<String, String> options);


    @FormUrlEncoded
    @POST("/extras/province/score")
    Call<ResultListInfo> getSkData(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/colleges/{collegeId}/majors/scores-search")
    Call<ResultListInfo> searchMajorScore(@Path("collegeId") int collegeId, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/colleges/{collegeId}/plans-search")
    Call<ResultListInfo> searchplans(@Path("collegeId") int collegeId, @FieldMap Map<String, String> options);

    /**
     * The three collect/collect/ endpoints are relative, so they resolve under the base URL path,
     * unlike the absolute score and major routes above.
     */
    @FormUrlEncoded
    @POST("collect/collect/store")
    Call<ResultInfoIgnoreBody> addCollected(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("collect/collect/delete")
    Call<ResultInfoIgnoreBody> cancelCollected(@FieldMap Map<String, String> options);

    @GET("collect/collect/is_collect")
    Call<ResultInfo> checkIsCollected(@QueryMap Map<String, String> options);


    @GET("/majors/{majorId}/introduces")
    Call<ResultListInfo> getMajorIntroduces(@Path("majorId") int majorId, @QueryMap Map<String, String> options);

    /**
     * The parameter is typed HashMap rather than Map, so callers must pass a HashMap instance; its
     * entries are appended as ?key=value pairs.
     */
    @GET("colleges/{college_id}/articles")
    Call<ResultListWithoutPageInfo> getCollegeArticles(@Path("college_id") int collegeId, @QueryMap HashMap<String, String> params);

    @GET("colleges/{collegeId}")
    Call<ResultInfo> getCollegeDetail(@Path("collegeId") int collegeId);


    @GET("colleges/{college_id}/departments")
    Call<ResultListWithoutPageInfo> getCollegeDepartments(@Path("college_id") int collegeId, @QueryMap HashMap<String, String> params);


    @GET("colleges/departments/{departmentId}")
    Call<ResultInfo> getDepartmentDetail(@Path("departmentId") int departmentId);

    /**
     * This is the same majors/{majorId}/colleges resource as getCollegesByMajorId below, but that
     * one is relative and uses a different response type.
     */
    @GET("/majors/{majorId}/colleges")
    Call<ResultListInfo> getCollegeOfMajor(@Path("majorId") int majorId, @QueryMap Map<String, String> options);


    @GET("majors/{majorId}/colleges")
    Call<ResultListWithoutPageInfo> getCollegesByMajorId(@Path("majorId") int majorId, @QueryMap HashMap<String, String> params);

    @GET("colleges/{collegeId}/majors")
    Call<ResultListWithoutPageInfo> getSpecialMajors(@Path("collegeId") int collegeId, @QueryMap Map<String, String> options);

    /**
     * This is the only call with no parameters, so every call requests the same URL.
     */
    @GET("colleges/parameters")
    Call<ResultListWithoutPageInfo> getCollegeParams();

    @GET("/colleges/{collegeId}/majors/scores-search-options")
    Call<ResultInfo> searchMajorScoreOption(@Path("collegeId") int collegeId, @QueryMap Map<String, String> options);

    @GET("/colleges/{collegeId}/plans-search-options")
    Call<ResultInfo> searchPlansOption(@Path("collegeId") int collegeId, @QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("colleges")
    Call<ResultListWithoutPageInfo> searchColleges(@FieldMap Map<String, String> options);

    /**
     * Returns a list type, whereas searchMajorScoreOption and searchPlansOption return ResultInfo,
     * so each response is parsed into a different shape.
     */
    @GET("/colleges/{collegeId}/scores-search-options")
    Call<ResultListWithoutPageInfo> searchCollegeScoreOption(@Path("collegeId") int collegeId, @QueryMap Map<String, String> options);
}
