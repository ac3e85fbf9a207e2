package com.galdero.lmsy.ui.fragments

import com.galdero.lmsy.adapters.CurriculumAdapter
import com.galdero.lmsy.data.APIImp

/**
 * 专享: the courses the user's VIP cards include (goods.course.own).
 */
class CourseOwnFragment : CoursesFragment("CourseOwnFragment", CurriculumAdapter.OTHER) {

    override fun getPage() {
        APIImp.getOwnCourse(pageParams(), recordCallBack)
    }
}
