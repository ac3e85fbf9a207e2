/*
 * Shows EvalutionReportFragment in content_container under the first of two titles. The fragment
 * is added only on first creation, so a restored activity keeps the fragment it already has
 * instead of adding another.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.ui.fragments.EvalutionReportFragment
import kotlinx.android.synthetic.main.activity_inclue_fragment.*

class MyReportNewActivity : BaseActivity() {


    private val titles = listOf("测评报告", "选科报告")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inclue_fragment)
        title_bar.setTitle(titles[0])
        if (savedInstanceState == null) {
            FragmentUtils.add(supportFragmentManager, EvalutionReportFragment(), R.id.content_container)
        }

    }

}
