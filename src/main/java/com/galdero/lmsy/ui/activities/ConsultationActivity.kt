/*
 * Hosts a ConsultationFragment inside a full-screen LinearLayout built in code, and makes the
 * fragment's back control close this screen. The container is given a generated id so that
 * FragmentUtils.add can attach the fragment to it. The back listener closes the input method
 * through closeIMS before calling finish.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.FragmentUtils
import com.galdero.lmsy.ui.fragments.ConsultationFragment
import com.galdero.lmsy.utils.closeIMS
import com.galdero.educationbaselib.utils.isFastClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ConsultationActivity : BaseActivity() {
    /**
     * Left empty, so this screen adds no immersion-bar setup of its own.
     */
    override fun initImmersionBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val container = LinearLayout(this)
        // FragmentUtils.add finds its target by container id, so the layout needs a real id before
        // the fragment is added.
        container.id = View.generateViewId()
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        setContentView(container)
        val fragment = ConsultationFragment()
        FragmentUtils.add(supportFragmentManager, fragment, container.id)
        fragment.setBackVissible()
        fragment.setBackListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // On a rapid repeat click, the click is still reported to the analytics helper,
                // but the screen stays open.
                if (isFastClick()) {
                    //快速多次点击时，忽略点击事件
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return
                }
                closeIMS(this@ConsultationActivity)
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })
    }
}
