/*
 * Shows an EnrollmentPlan-backed bottom popup from the dialog_major_group layout. Its content area
 * is pinned to 45% of the window height, and the same value is returned as the maximum height so
 * the two stay in step.
 */
package com.galdero.educationbaselib.views.dialog

import android.content.Context

import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.EnrollmentPlan
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.android.synthetic.main.dialog_major_group.view.*

class MajorGroupIntroductionPopup(
        context: Context,
        data: EnrollmentPlan,
) : BottomPopupView(context) {

    private var mData: EnrollmentPlan = data

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_major_group
    }

    override fun onCreate() {
        super.onCreate()
        //这里手动给rlContent设置固定高度
        val layoutParams = rl_content.layoutParams
        // For a 2000 px window this gives 900 px, and toInt drops any fraction.
        layoutParams.height = (XPopupUtils.getWindowHeight(context) * .45f).toInt()
        rl_content.layoutParams = layoutParams
    }

    override fun getMaxHeight(): Int {
        //内容最大高度
        return (XPopupUtils.getWindowHeight(context) * .45f).toInt()
    }
}
