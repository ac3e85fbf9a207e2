package com.galdero.lmsy.ui.fragments

import com.galdero.lmsy.adapters.CurriculumAdapter
import com.galdero.lmsy.data.APIImp

/**
 * 足迹: the courses the user watched, the latest first (goods.course.progress).
 */
class CourseProcessFragment : CoursesFragment("CourseProcessFragment", CurriculumAdapter.COURSE_PROCESS) {

    override fun getPage() {
        APIImp.getCouseProcess(pageParams(), recordCallBack)
    }
}
