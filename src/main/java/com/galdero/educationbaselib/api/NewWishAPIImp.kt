/*
 * Wraps a remote service for college, major, score, plan, occupation and favourites lookups in
 * companion-object helpers that callers use without creating an instance. Each helper writes the
 * resource path into a "method" entry of a string map, sometimes adding a "size" entry. It passes
 * that map to the matching method of a newly built service. The Retrofit Call that comes back goes
 * to an API dispatcher picked by response shape: getData for one object, getList or
 * getListWithoutPage for lists, getListWithTotal for lists with a total, and getDataIgnoreBody
 * when no body is parsed. Helpers that take a params map change the caller's map in place, so a
 * reused map keeps the last "method" and "size" written into it.
 */
package com.galdero.educationbaselib.api

import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackIgnoreBody
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.api.server.ApiCallBackListWithTotal
import com.galdero.educationbaselib.api.server.ResultInfo
import com.galdero.educationbaselib.api.server.ResultListInfo
import com.galdero.educationbaselib.api.server.ResultListWithoutPageInfo
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.NewThreeLibUtils
import com.yc.lib.api.ApiConfig

import retrofit2.Call

/**
 * Has no instance state. Every helper lives in the companion object, so calls look like
 * NewWishAPIImp.searchColleges(...).
 */
class NewWishAPIImp {
    companion object{
        const val k12_DEREM_INTERFACE_VESRION_CODE_v1 = "v1"
        const val k12_DEREM_INTERFACE_VESRION_CODE_v2 = "v2"

        /**
         * Custom getter with no backing field. Every read builds a fresh builder from ApiConfig's
         * instance, applies the current NewThreeLibUtils.newWishHost as base URL and creates a new
         * service proxy, so a changed host takes effect on the next request. Each helper reads it
         * exactly once.
         */
        val newWishApi: NewWishApiService
            get() {
                val builder = ApiConfig.getInstants().newBuilder()
                builder.baseUrl(NewThreeLibUtils.newWishHost)
                return builder.build().create(NewWishApiService::class.java)
            }

        /**
         * Being inline with a reified T, each helper can pass T::class.java so API knows what type
         * to parse into. That is also why newWishApi and API have to be public. For example,
         * majorId 7 sends "majors/7/colleges" and returns an unpaged list. getCollegeOfMajor hits
         * the same path but adds a page size and reports a total.
         */
        inline fun <reified T> getCollegesByMajorId(majorId:Int, maps:HashMap<String,String>, apiCallBack:ApiCallBackList<T>){
            maps["method"] = "majors/${majorId}/colleges"
            val call = newWishApi.getCollegesByMajorId(maps)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        /**
         * Builds its own map, so the request carries only the "method" entry, with no caller
         * filters.
         */
        inline fun <reified T> getCollegeDetail(collegeId:Int, apiCallBack:ApiCallBack<T>){
            val map = HashMap<String,String>()
            map["method"] = "colleges/${collegeId}"
            val call = newWishApi.getCollegeDetail(map)
            return API.getData(call,T::class.java,apiCallBack)
        }

        /**
         * Any "method" the caller already put in params is overwritten. The other entries are sent
         * as filters.
         */
        inline fun <reified T> searchColleges(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges"
            val call = newWishApi.searchColleges(params)
            return API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getDepartmentDetail(departmentId:Int, apiCallBack:ApiCallBack<T>){
            val map = HashMap<String,String>()
            map["method"] = "colleges/departments/${departmentId}"
            val call = newWishApi.getDepartmentDetail(map)
            return API.getData(call,T::class.java,apiCallBack)
        }

        /**
         * The caller's filters go along with the path built from collegeId, and the result is
         * handled as one list with no paging.
         */
        inline fun <reified T> getSpecialMajors(collegeId:Int,params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/${collegeId}/majors"
            val call = newWishApi.getSpecialMajors(params)
            return API.getListWithoutPage(call, T::class.java, apiCallBack)
        }


        /**
         * Takes no arguments besides the callback. The fixed "colleges/parameters" path is the
         * only entry sent.
         */
        inline fun <reified T> getCollegeParams(apiCallBack: ApiCallBackList<T>){
            val params = HashMap<String,String>()
            params["method"] = "colleges/parameters"
            val call = newWishApi.getCollegeParams(params)
            return API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeDepartments(collegeId:Int,params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/${collegeId}/departments"
            val call = newWishApi.getCollegeDepartments(params)
            return API.getListWithoutPage(call, T::class.java, apiCallBack)
        }

        inline fun <reified T> getCollegeArticles(collegeId:Int,params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/${collegeId}/articles"
            val call = newWishApi.getCollegeArticles(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> getCollegeArticleInfo(articleId:Int, apiCallBack: ApiCallBack<T>){
            val map = HashMap<String,String>()
            map["method"] = "colleges/articles/${articleId}"
            val call = newWishApi.getCollegeArticleInfo(map)
            return API.getData(call,T::class.java,apiCallBack)
        }

        /**
         * Forces "size" to ThreeLibConstants.PAGE_SIZE, replacing any size the caller chose.
         * Because it goes through getList, the results are paged, with the caller still choosing
         * other entries such as the page.
         */
        inline fun <reified T> searchMajorScore(collegeId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            params["method"] = "colleges/${collegeId}/majors/scores-search"
            val call = newWishApi.searchMajorScore(params)
            return API.getList(call,T::class.java,apiCallBack)
        }

        /**
         * The major score search options come back as a single object through getData. The college
         * score options in searchCollegeScoreOption come back as a list instead.
         */
        inline fun <reified T> searchMajorScoreOption(collegeId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBack<T>){
            params["method"] = "colleges/${collegeId}/majors/scores-search-options"
            val call = newWishApi.searchMajorScoreOption(params)
            return API.getData(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> searchCollegeScore(collegeId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/${collegeId}/scores-search"
            val call = newWishApi.searchCollegeScore(params)
            return API.getList(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> searchCollegeScoreOption(collegeId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/$collegeId/scores-search-options"
            val call = newWishApi.searchCollegeScoreOption(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        /**
         * Page size is fixed to PAGE_SIZE, and getListWithTotal hands the callback the list along
         * with a total count.
         */
        inline fun <reified T> searchPlans(collegeId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<T>){
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            params["method"] = "colleges/$collegeId/plans-search"
            val call = newWishApi.searchplans(params)
            return API.getListWithTotal(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> searchPlansOption(collegeId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBack<T>){
            params["method"] = "colleges/$collegeId/plans-search-options"
            val call = newWishApi.searchPlansOption(params)
            return API.getData(call,T::class.java,apiCallBack)
        }

        /**
         * Uses a fixed path that does not depend on any college or major id, so the caller's
         * params alone decide which province data is requested.
         */
        inline fun <reified T> getSKData(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "extras/province/score"
            val call = newWishApi.getSkData(params)
            return API.getList(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> getOccupationRatio(majorId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "majors/$majorId/occupation-ratio"
            val call = newWishApi.getOccupationRatio(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> getCollegeOfMajor(majorId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<T>){
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            params["method"] = "majors/$majorId/colleges"
            val call = newWishApi.getCollegeOfMajor(params)
            return API.getListWithTotal(call,T::class.java,apiCallBack)
        }

        /**
         * Both ids go into the path. For example, collegeId 3 and majorId 5 give
         * "colleges/3/majors/5/occupation-ratio". getCollegeOccupationAreaRatio below follows the
         * same pattern with "areas" as the last segment.
         */
        inline fun <reified T> getCollegeOccupationRatio(collegeId:Int, majorId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/$collegeId/majors/$majorId/occupation-ratio"
            val call = newWishApi.getCollegeOccupationRatio(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> getCollegeOccupationAreaRatio(collegeId:Int, majorId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/$collegeId/majors/$majorId/areas"
            val call = newWishApi.getCollegeOccupationAreaRatio(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        /**
         * Builds its own map, so only the major id decides what comes back, as a single object of
         * type T.
         */
        inline fun <reified T> getMajorInfo(majorId:Int, apiCallBack: ApiCallBack<T>){
            val map = HashMap<String,String>()
            map["method"] = "majors/${majorId}/majorDetails"
            val call = newWishApi.getMajorInfo(map)
            return API.getData(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> getCollegeMajorInfo(collegeId:Int, majorId:Int, apiCallBack: ApiCallBack<T>){
            val map = HashMap<String,String>()
            map["method"] = "colleges/${collegeId}/majors/${majorId}/info"
            val call = newWishApi.getCollegeMajorInfo(map)
            return API.getData(call,T::class.java,apiCallBack)
        }

        /**
         * Goes through getList rather than getListWithoutPage, even though no page or size entry
         * is ever added here.
         */
        inline fun <reified T> getMajorIntroduces(majorId:Int, apiCallBack: ApiCallBackList<T>){
            val map = HashMap<String,String>()
            map["method"] = "majors/${majorId}/introduces"
            val call = newWishApi.getMajorIntroduces(map)
            return API.getList(call,T::class.java,apiCallBack)
        }

        /**
         * Whatever identifies the item has to be in params already. This helper only adds the path
         * and parses the reply into T.
         */
        inline fun <reified T> checkCollected(params: HashMap<String, String>, apiCallBack: ApiCallBack<T>){
            params["method"] = "collect/collect/is_collect"
            val call = newWishApi.checkIsCollected(params)
            return API.getData(call,T::class.java,apiCallBack)
        }

        /**
         * Not inline or generic, because getDataIgnoreBody does not parse a response body. The
         * callback only learns whether the request went through. cancelCollected works the same
         * way on the delete path.
         */
        fun addCollected(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody){
            params["method"] = "collect/collect/store"
            val call = newWishApi.addCollected(params)
            return API.getDataIgnoreBody(call,apiCallBack)
        }

        fun cancelCollected(params: HashMap<String, String>, apiCallBack: ApiCallBackIgnoreBody){
            params["method"] = "collect/collect/delete"
            val call = newWishApi.cancelCollected(params)
            return API.getDataIgnoreBody(call,apiCallBack)
        }

        inline fun <reified T> examRequireOption(collegeId:Int,params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/$collegeId/subject-requirements-options"
            val call = newWishApi.examRequireOption(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        /**
         * Sets "method" before "size". Neither depends on the other, and both overwrite whatever
         * the caller had under those keys.
         */
        inline fun <reified T> examRequire(collegeId:Int,params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<T>){
            params["method"] = "colleges/$collegeId/subject-requirements"
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val call = newWishApi.examRequire(params)
            return API.getListWithTotal(call,T::class.java,apiCallBack)
        }

        /**
         * Uses the same service method as examRequire, with the "subordinate-specials" path placed
         * in the method entry, and returns a paged list with a total.
         */
        inline fun <reified T> majorCategory(collegeId:Int,params: HashMap<String, String>, apiCallBack: ApiCallBackListWithTotal<T>){
            params["method"] = "colleges/$collegeId/subordinate-specials"
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val call = newWishApi.examRequire(params)
            return API.getListWithTotal(call,T::class.java,apiCallBack)
        }

        /**
         * Writes a fixed "size" of "20" over any caller value, yet the reply is still handled as
         * one list with no paging. collegeScore below does the same.
         */
        inline fun <reified T> collegeMajorFee(collegeId:Int, majorId:Int, params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "colleges/$collegeId/majors/$majorId/plan"
            params["size"] = "20"
            val call = newWishApi.collegeMajorFee(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        inline fun <reified T> collegeScore(collegeId:Int, params: HashMap<String, String>, apiCallBackList: ApiCallBackList<T>){
            params["method"] = "colleges/$collegeId/college-score-line"
            params["size"] = "20"
            val call = newWishApi.collegeScore(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBackList)
        }

        /**
         * Builds a fresh map, so the fixed "occupation/type" path is the only entry sent.
         */
        inline fun <reified T> getOccupationType( apiCallBack: ApiCallBackList<T>){
            val params = HashMap<String,String>()
            params["method"] = "occupation/type"
            val call = newWishApi.getOccupationTypes(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        /**
         * Sets no "method" entry. Params go out exactly as the caller built them, so any path has
         * to be in the map already. getOccupationDetail and getMajorsByOccupaiton follow the same
         * rule.
         */
        inline fun <reified T>getOccupationList(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            val call = newWishApi.getOccupationList(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        inline fun <reified T>getOccupationDetail(params: HashMap<String, String>, apiCallBack: ApiCallBack<T>){
            val call = newWishApi.getOccupationInfo(params)
            return API.getData(call,T::class.java,apiCallBack)
        }

        inline fun <reified T>getMajorsByOccupaiton(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            val call = newWishApi.getMajorsByOccupation(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        /**
         * Page size is fixed to PAGE_SIZE, and the callback gets a total along with the list.
         */
        inline fun <reified T> requirementsColleges(majorId:Int, params: HashMap<String, String>, apiCallBackList: ApiCallBackListWithTotal<T>){
            params["method"] = "majors/$majorId/requirementsColleges"
            params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
            val call = newWishApi.requirementsColleges(params)
            return API.getListWithTotal(call,T::class.java,apiCallBackList)
        }

        /**
         * The caller's params are sent with the fixed "majors/level" path and handled as an
         * unpaged list.
         */
        inline fun <reified T> majorLevel(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "majors/level"
            val call = newWishApi.majorLevel(params)
            return API.getListWithoutPage(call,T::class.java,apiCallBack)
        }

        /**
         * Parsed through getList like the other paged searches, but no "size" is set here, so the
         * page size is whatever the caller put in params, if anything.
         */
        inline fun <reified T> searchMajor(params: HashMap<String, String>, apiCallBack: ApiCallBackList<T>){
            params["method"] = "majors"
            val call = newWishApi.searchMajor(params)
            return API.getList(call,T::class.java,apiCallBack)
        }
    }
}
