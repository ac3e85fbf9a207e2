/*
 * Declares versioned Retrofit endpoints for college, major, score and plan data. Every path begins
 * with /api/{version}/, so the API version is a per-call argument rather than part of the base
 * URL. The leading slash makes each path absolute: only the scheme and host of the Retrofit base
 * URL are used, and its path is ignored. For example, getCollegeDetail with version "v2" and
 * collegeId 12 requests /api/v2/colleges/12. GET filters go in query maps and POST filters in
 * form-encoded field maps.
 */
package com.galdero.educationbaselib.api;

import com.galdero.educationbaselib.api.server.ResultInfo;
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
 * The version is URL-encoded as a single path segment, so a value such as "v1/x" becomes v1%2Fx
 * rather than two segments; pass only the segment itself.
 */
@Deprecated
public interface ApiService {
    @GET("/api/{version}/colleges/articles/{articleId}")
    Call<ResultInfo> getCollegeArticleInfo(@Path("version") String version, @Path("articleId") int articleId);

    @GET("/api/{version}/colleges/{college_id}/majors/{majorId}/areas")
    Call<ResultListWithoutPageInfo> getCollegeOccupationAreaRatio(@Path("version") String version, @Path("college_id") int collegeId, @Path("majorId") int majorId, @QueryMap Map<String, String> options);

    @GET("/api/{version}/colleges/{collegeId}/majors/{majorId}/occupation-ratio")
    Call<ResultListWithoutPageInfo> getCollegeOccupationRatio(@Path("version") String version, @Path("collegeId") int collegeId, @Path("majorId") int majorId, @QueryMap Map<String, String> options);

    /**
     * Field map entries are sent in the POST body, and a null key or value makes Retrofit throw
     * while building the request.
     */
    @FormUrlEncoded
    @POST("/api/{version}/colleges/{collegeId}/scores-search")
    Call<ResultListInfo> searchCollegeScore(@Path("version") String version, @Path("collegeId") int collegeId, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/api/{version}/extras/province/score")
    Call<ResultListInfo> getSkData(@Path("version") String version, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/api/{version}/colleges/{collegeId}/majors/scores-search")
    Call<ResultListInfo> searchMajorScore(@Path("version") String version, @Path("collegeId") int collegeId, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/api/{version}/colleges/{collegeId}/plans-search")
    Call<ResultListInfo> searchplans(@Path("version") String version, @Path("collegeId") int collegeId, @FieldMap Map<String, String> options);

    /**
     * The signature requires a HashMap, so a plain Map reference cannot be passed.
     */
    @GET("/api/{version}/colleges/{college_id}/articles")
    Call<ResultListWithoutPageInfo> getCollegeArticles(@Path("version") String version, @Path("college_id") int collegeId, @QueryMap HashMap<String, String> params);

    @GET("/api/{version}/colleges/{collegeId}")
    Call<ResultInfo> getCollegeDetail(@Path("version") String version, @Path("collegeId") int collegeId);


    @GET("/api/{version}/colleges/{college_id}/departments")
    Call<ResultListWithoutPageInfo> getCollegeDepartments(@Path("version") String version, @Path("college_id") int collegeId, @QueryMap HashMap<String, String> params);


    @GET("/api/{version}/colleges/departments/{departmentId}")
    Call<ResultInfo> getDepartmentDetail(@Path("version") String version, @Path("departmentId") int departmentId);

    @GET("/api/{version}/majors/{majorId}/colleges")
    Call<ResultListInfo> getCollegeOfMajor(@Path("version") String version, @Path("majorId") int majorId, @QueryMap Map<String, String> options);

    /**
     * Unlike the college-scoped majors routes, this one takes no college id in the path, so any
     * college filter has to go in the query map.
     */
    @GET("/api/{version}/colleges/majors")
    Call<ResultListWithoutPageInfo> getSpecialMajors(@Path("version") String version, @QueryMap Map<String, String> options);

    /**
     * Only the version varies, so each call for a given version hits the same URL.
     */
    @GET("/api/{version}/colleges/parameters")
    Call<ResultListWithoutPageInfo> getCollegeParams(@Path("version") String version);

    @GET("/api/{version}/colleges/{collegeId}/majors/scores-search-options")
    Call<ResultInfo> searchMajorScoreOption(@Path("version") String version, @Path("collegeId") int collegeId, @QueryMap Map<String, String> options);

    /**
     * Returns a list type here, while the same-named method in ApiFormateUrlService returns
     * ResultInfo; switching between the two interfaces changes how the response is parsed.
     */
    @GET("/api/{version}/colleges/{collegeId}/plans-search-options")
    Call<ResultListWithoutPageInfo> searchPlansOption(@Path("version") String version, @Path("collegeId") int collegeId, @QueryMap Map<String, String> options);

    @GET("/api/{version}/majors/{majorId}/occupation-ratio")
    Call<ResultListWithoutPageInfo> getOccupationRatio(@Path("version") String version, @Path("majorId") int majorId, @QueryMap Map<String, String> options);

    /**
     * POSTs to the colleges collection itself, with the search criteria in the form body rather
     * than in the query string.
     */
    @FormUrlEncoded
    @POST("/api/{version}/colleges")
    Call<ResultListWithoutPageInfo> searchColleges(@Path("version") String version, @FieldMap Map<String, String> options);

    @GET("/api/{version}/colleges/{collegeId}/scores-search-options")
    Call<ResultListWithoutPageInfo> searchCollegeScoreOption(@Path("version") String version, @Path("collegeId") int collegeId, @QueryMap Map<String, String> options);
}
