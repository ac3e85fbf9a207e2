package com.galdero.lmsy.ui.fragments

import com.galdero.lmsy.adapters.CurriculumAdapter
import com.galdero.lmsy.data.APIImp

/**
 * 已购买: the courses the user bought (goods.course.possess), with how far they got.
 */
class CourseBuyFragment : CoursesFragment("CourseBuyFragment", CurriculumAdapter.COURSE_BUY) {

    override fun getPage() {
        APIImp.getBuyCourseRecord(pageParams(), recordCallBack)
    }
}
