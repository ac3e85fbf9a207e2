package ddzx.com.three_lib.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.activity.CollegeDetailActivity
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.activity.OccupationDetailActivity
import com.galdero.educationbaselib.activity.SearchCollegeActivity
import com.galdero.educationbaselib.activity.SearchMajorActivity
import com.galdero.educationbaselib.activity.SearchOccupationActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import ddzx.com.three_lib.Constants
import ddzx.com.three_lib.activities.WillCommendMajorActivity
import ddzx.com.three_lib.activities.WillMajorForCollegeActivity
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData
import ddzx.com.three_lib.beas.CollegeOrMajorItem
import ddzx.com.three_lib.beas.CollegeResponse

/**
 * Opens the college, major and occupation detail and search screens (the education library's) and
 * a report's recommendations from the library's lists and from the app; forgets the user at
 * sign-out.
 */
object ThreeLibUtils {

    /** The college's detail; collegeId is its numeric id as text. */
    @JvmStatic
    fun startCollege(context: Context, collegeId: String) {
        CollegeDetailActivity.start(collegeId.toInt())
    }

    /**
     * The major's detail; typeId is the major's numeric id as text, collegeId (when given) the
     * college whose offer of the major is shown.
     */
    @JvmStatic
    @JvmOverloads
    fun startMajor(context: Context, typeId: String, collegeId: String? = null) {
        MajorDetailActivity.start(collegeId?.toInt() ?: -1, typeId.toInt(), null)
    }

    @JvmStatic
    fun startOccupation(context: Context, occupationId: String) {
        OccupationDetailActivity.start(occupationId)
    }

    /** A wish-card college: its id is the college's. */
    @JvmStatic
    fun startCollegeDetail(context: Context, data: ToDetailData) {
        startCollege(context, data.id)
    }

    /** A wish-card major: its typeId is the major's id, its name the detail's title. */
    @JvmStatic
    fun startMajorDetail(context: Context, data: ToDetailData) {
        MajorDetailActivity.start(majorId = data.typeId.toInt(), majorName = data.name)
    }

    /** The user signed out: the library's requests no longer carry their id or token. */
    @JvmStatic
    fun unRegister() {
        Utils.setUserId(null)
        Utils.setToken(null)
    }

    /** The college search (the app's "看院校"). */
    @JvmStatic
    fun startCollegeApply() {
        ActivityUtils.startActivity(SearchCollegeActivity::class.java)
    }

    /** The major search ("查专业"). */
    @JvmStatic
    fun startMajorApply() {
        ActivityUtils.startActivity(SearchMajorActivity::class.java)
    }

    /** The occupation search ("搜职业"). */
    @JvmStatic
    fun startOccupatinApply() {
        ActivityUtils.startActivity(SearchOccupationActivity::class.java)
    }

    /** The colleges that the subject-selection report cpId recommends. */
    @JvmStatic
    fun startCollegeRecommend(activity: Activity, cpId: String) {
        startRecommend(activity, Constants.Net.GET_COLLEGE_LIST, cpId, "推荐大学", WillMajorForCollegeActivity::class.java)
    }

    /** The majors that the subject-selection report cpId recommends. */
    @JvmStatic
    fun startMajorRecommend(activity: Activity, cpId: String) {
        startRecommend(activity, Constants.Net.GET_MAJOR_LIST, cpId, "推荐专业", WillCommendMajorActivity::class.java)
    }

    /** Fetches the report's recommendations from url and lists them, titled, on screen. */
    private fun startRecommend(activity: Activity, url: String, cpId: String, title: String, screen: Class<out Activity>) {
        val params = hashMapOf("uid" to Utils.getUserId(), "report_id" to cpId)
        OkGo.post<CollegeResponse<List<CollegeOrMajorItem>>>(url)
            .params(Utils.getParams(params))
            .execute(object : NewsCallback<CollegeResponse<List<CollegeOrMajorItem>>>() {
                override fun onSuccess(response: Response<CollegeResponse<List<CollegeOrMajorItem>>>) {
                    val body = response.body()
                    if (body.code != 1) {
                        SystemUtils.showShort(body.msg)
                        return
                    }
                    val bundle = Bundle()
                    bundle.putString(Constants.PASS_STRING, title)
                    bundle.putSerializable(Constants.PASS_OBJECT, ArrayList(body.data ?: emptyList()))
                    Utils.openActivity(activity, screen, bundle)
                }

                override fun onError(response: Response<CollegeResponse<List<CollegeOrMajorItem>>>) {
                    SystemUtils.showShort(Utils.toastInfo(response))
                }
            })
    }
}
