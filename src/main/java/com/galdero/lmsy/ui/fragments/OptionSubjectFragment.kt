/*
 * Shows the subject-selection tab with one entry button. The button starts the first test in
 * ChooseCorseCpActivity.cpIds, or offers membership when the stored rights do not grant
 * ai_subject. The my-wish button is hidden but keeps its listener. Every click, including one
 * dropped by isFastClick, is reported to the analytics helper.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.ui.activities.OpenVipActivity
import com.galdero.lmsy.utils.checkRightFeature
import com.galdero.lmsy.utils.getRightFeature
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.rightFeature
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick
import ddzx.com.three_lib.Constants
import ddzx.com.three_lib.activities.xkcp.ChooseCorseCpActivity
import ddzx.com.three_lib.activities.xkcp.CourseCpTestActivity
import ddzx.com.three_lib.activities.xkcp.MyWishActivity

/**
 * @Description:选科
 */
class OptionSubjectFragment : BaseFragment("OptionSubjectFragment") {
    private lateinit var btnCp: Button
    private lateinit var btnMyWish: Button
    override fun getAbsLayoutId(): Int {
        return R.layout.fragment_option_subject
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.2f).init()
    }


    override fun initView(v: View?, savedInstanceState: Bundle?) {
        btnCp = v!!.findViewById(R.id.btn_to_cp)
        btnMyWish = v!!.findViewById(R.id.btn_my_wish)
        btnMyWish.visibility=View.GONE
        btnCp.setText("进入选科测试")
        btnCp.setOnClickListener {
            if (isFastClick()) {
                trackViewOnClick(it)
                return@setOnClickListener
            }
            // With no stored rights (null or empty), the test opens without any check. With
            // rights, it opens only when ai_subject is granted; otherwise OpenVipActivity receives
            // that feature. When the feature is missing as well, nothing opens.
            val feature=rightFeature
            var checkRight=false
            if(feature!=null&&feature.size>0) {
                checkRight = checkRightFeature(feature, "ai_subject")

                if (checkRight) {
                    val bundle = Bundle()
                    // cpIds must have at least one entry; both paths start the test with its first
                    // id.
                    bundle.putString(Constants.PASS_STRING, ChooseCorseCpActivity.cpIds[0])
                    ActivityUtils.startActivity(bundle, CourseCpTestActivity::class.java)
                } else {
                    val option = getRightFeature(feature, "ai_subject")
                    if (option != null) {
                        val bundle = Bundle()
                        bundle.putSerializable("PASS_OBJECT", option)
                        if (this.activity != null) {
                            ActivityUtils.startActivity(bundle, OpenVipActivity::class.java)
                        }
                    }
                }
                trackViewOnClick(it)
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString(Constants.PASS_STRING, ChooseCorseCpActivity.cpIds[0])
            ActivityUtils.startActivity(bundle, CourseCpTestActivity::class.java)
            trackViewOnClick(it)


        }

        btnMyWish.setOnClickListener {
            if (isFastClick()) {
                trackViewOnClick(it)
                return@setOnClickListener
            }

            ActivityUtils.startActivity(MyWishActivity::class.java)
            trackViewOnClick(it)
        }

    }



}
