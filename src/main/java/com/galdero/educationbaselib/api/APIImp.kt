/*
 * Wraps ApiService endpoints in static helpers. Each one creates a service from
 * ApiConfig.getInstants() and builds a call with a version path segment. It then hands the call
 * and T's class to an API helper, which parses the response and reports to the callback.
 * API.getData is used for single objects, getListWithoutPage and getList for lists, and
 * getListWithTotal where a total is also returned.
 */
package com.galdero.educationbaselib.api

import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.api.server.ApiCallBackListWithTotal
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.yc.lib.api.ApiConfig

/**
 * The Deprecated marker only makes callers get a compiler warning; the functions still work as
 * written.
 */
@Deprecated("暂时不用 ")
class APIImp {

    /**
     * Everything lives in the companion, so callers use APIImp.getCollegeDetail(...) and never
     * need an instance.
     */
    companion object {

        /**
         * Each function hard-codes one of these two versions as the first argument to its
         * ApiService method. Score, plan, chart, major-college and ratio endpoints mostly use v1,
         * while detail, search and most option endpoints use v2.
         */
        const val k12_DEREM_INTERFACE_VESRION_CODE_v1: String = "v1"
        const val k12_DEREM_INTERFACE_VESRION_CODE_v2: String = "v2"


        /**
         * 获取院校详情
         */
        inline fun <reified T> getCollegeDetail(collegeId: Int, apiCallBack: ApiCallBack<T>) {
            // Being inline, this body is copied into every call site, and a service is requested
            // from the shared ApiConfig on each call.
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.getCollegeDetail(k12_DEREM_INTERFACE_VESRION_CODE_v2, collegeId)
            // T::class.java is only available because the function is inline with a reified T.
            // getData uses it to parse the single result for ApiCallBack.
            API.getData(call, T::class.java, apiCallBack)
        }


        /**
         * 搜索学校
         */
        inline fun <reified T> searchColleges(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.searchColleges(k12_DEREM_INTERFACE_VESRION_CODE_v2, params)
            // No size entry is added here, unlike the paged searches below, and the result goes to
            // getListWithoutPage.
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }


        /**
         * 获取院校系部
         */
        inline fun <reified T> getDepartmentDetail(departmentId: Int, apiCallBack: ApiCallBack<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.getDepartmentDetail(k12_DEREM_INTERFACE_VESRION_CODE_v2, departmentId)
            API.getData(call, T::class.java, apiCallBack)
        }

        /**
         * 获取特色专业类型
         */
        inline fun <reified T> getSpecialMajors(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // The params map is forwarded unchanged as query data.
            val call = apiService.getSpecialMajors(k12_DEREM_INTERFACE_VESRION_CODE_v2, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校搜索参数配置项
         */
        inline fun <reified T> getCollegeParams(apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // This is the only endpoint here that takes no id or params, just the version.
            val call = apiService.getCollegeParams(k12_DEREM_INTERFACE_VESRION_CODE_v2)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }


        /**
         * 获取院校系部列表
         */
        inline fun <reified T> getCollegeDepartments(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.getCollegeDepartments(k12_DEREM_INTERFACE_VESRION_CODE_v2, collegeId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校相关资讯
         */
        inline fun <reified T> getCollegeArticles(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.getCollegeArticles(k12_DEREM_INTERFACE_VESRION_CODE_v2, collegeId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校资讯详情
         */
        inline fun <reified T> getCollegeArticleInfo(articleId: Int, apiCallBack: ApiCallBack<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.getCollegeArticleInfo(k12_DEREM_INTERFACE_VESRION_CODE_v2, articleId)
            API.getData(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校专业录取分数线
         */
        inline fun <reified T> searchMajorScore(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            // This writes into the caller's map, so the map keeps the size entry afterwards. Any
            // size the caller set is replaced, for example 50 becomes PAGE_SIZE.
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.searchMajorScore(k12_DEREM_INTERFACE_VESRION_CODE_v1, collegeId, params)
            // getList is paired with the size set above, while the option endpoint below uses
            // getData.
            API.getList(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校专业录取分数线参数配置项
         */
        inline fun <reified T> searchMajorScoreOption(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBack<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // This option endpoint returns one object through ApiCallBack, whereas
            // searchCollegeScoreOption and searchPlansOption deliver lists.
            val call = apiService.searchMajorScoreOption(k12_DEREM_INTERFACE_VESRION_CODE_v2, collegeId, params)
            API.getData(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校在某省录取分数线
         */
        inline fun <reified T> searchCollegeScore(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // Unlike searchMajorScore and searchPlans, it calls getList without adding size, so
            // any size comes only from the caller's params.
            val call = apiService.searchCollegeScore(k12_DEREM_INTERFACE_VESRION_CODE_v1, collegeId, params)
            API.getList(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校在某省录取分数线参数配置项
         */
        inline fun <reified T> searchCollegeScoreOption(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // The v2 version is used here, although the matching score search above uses v1.
            val call = apiService.searchCollegeScoreOption(k12_DEREM_INTERFACE_VESRION_CODE_v2, collegeId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校专业招生计划
         */
        inline fun <reified T> searchPlans(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            // As in searchMajorScore, the caller's map is mutated and its size is overwritten with
            // PAGE_SIZE.
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.searchplans(k12_DEREM_INTERFACE_VESRION_CODE_v1, collegeId, params)
            API.getList(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校专业招生计划参数配置项
         */
        inline fun <reified T> searchPlansOption(collegeId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // Unlike the other option endpoints, this one is requested with v1.
            val call = apiService.searchPlansOption(k12_DEREM_INTERFACE_VESRION_CODE_v1, collegeId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * 获取首页图表数据
         */
        inline fun <reified T> getSKData(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.getSkData(k12_DEREM_INTERFACE_VESRION_CODE_v1, params)
            // Like searchCollegeScore, this uses getList without setting size.
            API.getList(call, T::class.java, apiCallBack)
        }


        /**
         * 获取专业开设院校
         */
        inline fun <reified T> getCollegeOfMajor(majorId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<T>) {
            // Size is forced to PAGE_SIZE in the caller's map before the request.
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            val call = apiService.getCollegeOfMajor(k12_DEREM_INTERFACE_VESRION_CODE_v1, majorId, params)
            // This is the only function here that uses getListWithTotal, reporting through
            // ApiCallBackListWithTotal.
            API.getListWithTotal(call, T::class.java, apiCallBack)
        }

        /**
         * 获取院校专业 想从事的职业比例
         */
        inline fun <reified T> getCollegeOccupationRatio(collegeId: Int, majorId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // Both collegeId and majorId are passed, so the ratio is specific to one major at one
            // college.
            val call = apiService.getCollegeOccupationRatio(k12_DEREM_INTERFACE_VESRION_CODE_v1, collegeId, majorId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }


        /**
         * 获取院校专业 就业地区比例
         */
        inline fun <reified T> getCollegeOccupationAreaRatio(collegeId: Int, majorId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // This has the same inputs and list handling as getCollegeOccupationRatio but calls
            // the area endpoint.
            val call = apiService.getCollegeOccupationAreaRatio(k12_DEREM_INTERFACE_VESRION_CODE_v1, collegeId, majorId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        /**
         * 获取专业就业比例
         */
        inline fun <reified T> getOccupationRatio(majorId: Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>) {
            val apiService = ApiConfig.getInstants().create(ApiService::class.java)
            // Only majorId is sent here, with no college, unlike the two college-specific ratio
            // calls above.
            val call = apiService.getOccupationRatio(k12_DEREM_INTERFACE_VESRION_CODE_v1, majorId, params)
            API.getListWithoutPage(call, T::class.java, apiCallBack)
        }
    }
}
