package com.galdero.educationbaselib.activity

import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.getTeachersTags
import com.galdero.educationbaselib.utils.setTagList
import com.galdero.educationbaselib.views.MoreTextView
import kotlinx.android.synthetic.main.activity_teacher_detail_new.*

class TeacherDetailActivity : BaseActivity() {
    override fun getLayoutView(): Int {
        return R.layout.activity_teacher_detail_new
    }

    override fun initData() {
        setTitle("教授介绍")

        // Tags come from the static teachersTags list, not from any request.
        setTagList(this, tvTags, getTeachersTags())



        (tvBrief as MoreTextView).setShowingLine(2)

        (tvBrief1 as MoreTextView).setShowingLine(2)

        (tvBrief2 as MoreTextView).setShowingLine(2)
    }

    override fun initListener() {

    }
}
