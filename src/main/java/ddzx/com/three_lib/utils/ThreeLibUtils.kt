package ddzx.com.three_lib.utils

import android.content.Context
import com.galdero.educationbaselib.activity.CollegeDetailActivity
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.activity.OccupationDetailActivity
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData

/**
 * Opens the college, major and occupation detail screens (the education library's) from the
 * library's lists and from the app.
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
}
