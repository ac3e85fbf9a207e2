/*
 * Shows a fixed professor-detail page: it sets the title, fills the tag container from
 * getTeachersTags and folds each of the three brief text views to two lines.
 */
package com.galdero.educationbaselib.activity

import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.getTeachersTags
import com.galdero.educationbaselib.utils.setTagList
import kotlinx.android.synthetic.main.activity_teacher_detail_new.*

class TeacherDetailActivity : BaseActivity() {
    override fun getLayoutView(): Int {
        return R.layout.activity_teacher_detail_new
    }

    override fun initData() {
        setTitle("教授介绍")

        setTagList(this, tvTags, getTeachersTags())



        tvBrief.setShowingLine(2)

        tvBrief1.setShowingLine(2)

        tvBrief2.setShowingLine(2)
    }

    override fun initListener() {

    }
}
