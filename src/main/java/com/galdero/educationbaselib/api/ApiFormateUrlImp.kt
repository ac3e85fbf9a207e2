/*
 * Wraps the endpoints of ApiFormateUrlService, reached at NewThreeLibUtils.newWishHost, in static
 * helpers. Each helper obtains a service, creates one call and hands it to API together with the
 * result class and a callback. The API method chosen decides how the response is parsed: getData
 * gives one object, getList gives a paged list, getListWithoutPage gives an unpaged list,
 * getListWithTotal gives a list with a total, and getDataIgnoreBody reports only the outcome.
 * Several helpers write fixed entries into the caller's parameter map first, so those maps change
 * in place. The companion keeps no state between calls.
 */
package com.galdero.educationbaselib.api

import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackIgnoreBody
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.api.server.ApiCallBackListWithTotal
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.NewThreeLibUtils
import com.yc.lib.api.ApiConfig

import java.util.HashMap

/**
 * 此处为api 接口的请求方式，目前已不用，只用做测试
 */
@Deprecated(message = "此处为api 接口的请求方式，目前已不用，只用做测试", replaceWith = ReplaceWith(expression = "NewWishAPIImp"))
class ApiFormateUrlImp {


    /**
     * Companion members are called statically, e.g. ApiFormateUrlImp.getCollegeDetail<Foo>(id,
     * cb), with no instance needed.
     */
    companion object {

        const val k12_DEREM_INTERFACE_VESRION_CODE_v1 = "v1"
        const val k12_DEREM_INTERFACE_VESRION_CODE_v2 = "v2"
        /**
         * Builds the service again on every call from ApiConfig's builder with the new-wish base
         * URL, and nothing here caches it. It must stay public because the public inline helpers
         * below call it, and Kotlin forbids public inline functions from reaching non-public
         * members.
         */
        fun getNewWishApi(): ApiFormateUrlService {
            return ApiConfig.getInstants().newBuilder().baseUrl(NewThreeLibUtils.newWishHost).build().create(ApiFormateUrlService::class.java)
        }

        /**
         * Inline with a reified T so that T::class.java can be passed to API as the class each
         * item is parsed into. Callers must therefore name a concrete type at the call site.
         * Results arrive through apiCallBack, never as a return value.
         */
        inline fun <reified T> getCollegesByMajorId(majorId: Int, maps: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            // Puts the v1 string into the caller's map under the key "verison", replacing any
            // value already stored under that key.
            maps["verison"] = k12_DEREM_INTERFACE_VESRION_CODE_v1
            val call = getNewWishApi().getCollegesByMajorId(majorId, maps)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * Single-object fetch: getData parses the response into one T and reports it to
         * apiCallBack.
         */
        inline fun <reified T> getCollegeDetail(collegeId: Int, apiCallBack: ApiCallBack<T>) {
            val call = getNewWishApi().getCollegeDetail(collegeId)
            API.getData(call, T::class.java, apiCallBack)
        }

        /**
         * Unlike getCollegesByMajorId, this sends the caller's params unchanged.
         */
        inline fun <reified T> searchColleges(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().searchColleges(params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getDepartmentDetail(departmentId: Int, apiCallBack: ApiCallBack<T>) {
            val call = getNewWishApi().getDepartmentDetail(departmentId)
            API.getData(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getSpecialMajors(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getSpecialMajors(collegeId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeParams(apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getCollegeParams()
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeDepartments(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getCollegeDepartments(collegeId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeArticles(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getCollegeArticles(collegeId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeArticleInfo(articleId: Int, apiCallBack: ApiCallBack<T>) {
            val call = getNewWishApi().getCollegeArticleInfo(articleId)
            API.getData(call, T::class.java, apiCallBack)
        }

        /**
         * Paged result: it goes through getList rather than getListWithoutPage.
         */
        inline fun <reified T> searchMajorScore(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            // Forces the page size to ThreeLibConstants.PAGE_SIZE and replaces any "size" the
            // caller set. The map belongs to the caller, so the change is still visible after the
            // call returns.
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val call = getNewWishApi().searchMajorScore(collegeId, params)
            API.getList(call, T::class.java, apiCallBack)
        }

        /**
         * This option endpoint is parsed as one object through getData, whereas
         * searchCollegeScoreOption is parsed as an unpaged list.
         */
        inline fun <reified T> searchMajorScoreOption(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBack<T>) {
            val call = getNewWishApi().searchMajorScoreOption(collegeId, params)
            API.getData(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> searchCollegeScore(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().searchCollegeScore(collegeId, params)
            API.getList(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> searchCollegeScoreOption(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().searchCollegeScoreOption(collegeId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * Takes the ListWithTotal callback, so the caller receives the rows together with a total
         * count.
         */
        inline fun <reified T> searchPlans(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<T>) {
            // Same size override as in searchMajorScore: the caller's own "size" entry is
            // replaced.
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val call = getNewWishApi().searchplans(collegeId, params)
            API.getListWithTotal(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> searchPlansOption(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBack<T>) {
            val call = getNewWishApi().searchPlansOption(collegeId, params)
            API.getData(call, T::class.java, apiCallBack)
        }

        /**
         * Sends params as given and parses the response as a paged list.
         */
        inline fun <reified T> getSKData(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getSkData(params)
            API.getList(call, T::class.java, apiCallBack)
        }

        /**
         * Same PAGE_SIZE override and total-count callback as searchPlans.
         */
        inline fun <reified T> getCollegeOfMajor(majorId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<T>) {
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val call = getNewWishApi().getCollegeOfMajor(majorId, params)
            API.getListWithTotal(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeOccupationRatio(collegeId: Int, majorId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getCollegeOccupationRatio(collegeId, majorId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeOccupationAreaRatio(collegeId: Int, majorId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getCollegeOccupationAreaRatio(collegeId, majorId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getOccupationRatio(majorId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getOccupationRatio(majorId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * Passes a fresh empty map as the service's parameter argument, so no extra parameters go
         * with the request.
         */
        inline fun <reified T> getMajorInfo(majorId: Int, apiCallBack: ApiCallBack<T>) {
            val call = getNewWishApi().getMajorInfo(majorId, HashMap())
            API.getData(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeMajorInfo(collegeId: Int, majorId: Int, apiCallBack: ApiCallBack<T>) {
            val call = getNewWishApi().getCollegeMajorInfo(collegeId, majorId, HashMap())
            API.getData(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getMajorIntroduces(majorId: Int, apiCallBack: ApiCallBackList<T>) {
            val call = getNewWishApi().getMajorIntroduces(majorId, HashMap())
            API.getList(call, T::class.java, apiCallBack)
        }

        /**
         * The check result is parsed into T through getData.
         */
        inline fun <reified T> checkCollected(params: HashMap<String, String>, apiCallBack: ApiCallBack<T>) {
            val call = getNewWishApi().checkIsCollected(params)
            API.getData(call, T::class.java, apiCallBack)
        }

        /**
         * Neither inline nor generic, because getDataIgnoreBody reports only success or failure
         * and needs no response class.
         */
        fun addCollected(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            val call = getNewWishApi().addCollected(params)
            API.getDataIgnoreBody(call, apiCallBack)
        }

        fun cancelCollected(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody) {
            val call = getNewWishApi().cancelCollected(params)
            API.getDataIgnoreBody(call, apiCallBack)
        }
    }


}
