/*
 * Shows a college's introduction: the title and an HTML text are read from the launching intent,
 * and the text is rendered into tvBrief through WebUtils.
 */
package com.galdero.educationbaselib.activity

import android.text.TextUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.utils.WebUtils

/**
 * Description: 院校简介页
 */
class CollegeBriefActivity : BaseActivity() {

    override fun isSimpleModel(): Boolean {
        return true
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_college_brief_new
    }

    override fun initData() {
        val briefStr = intent?.extras?.getString("pass_string")
        // With no "title" extra the page falls back to the default heading.
        val title = intent?.extras?.getString("title") ?: "院校介绍"
        setTitle(title)
        briefStr?.let {
            // A missing or empty text leaves the view unloaded; the return exits initData, not
            // just the let block.
            if (TextUtils.isEmpty(briefStr)) {
                return
            }
            WebUtils.loadData(findViewById(R.id.tvBrief), briefStr)
        }
    }

    override fun initListener() {

    }
}
