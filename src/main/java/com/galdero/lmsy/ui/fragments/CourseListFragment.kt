package com.galdero.lmsy.ui.fragments

import com.galdero.lmsy.adapters.CurriculumAdapter
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.GOODS_TYPE

/**
 * The courses of one category of the catalogue (CourseListActivity), its id in "data".
 */
class CourseListFragment : CoursesFragment("CourseListFragment", CurriculumAdapter.OTHER) {

    override fun getPage() {
        val map = pageParams()
        map["goods_type"] = GOODS_TYPE.GOOD_TYPE_COURSE.goodType
        map["is_show"] = "1"
        map["classify_id"] = arguments?.getString("data") ?: ""
        APIImp.getGoodsCourseList(map, pageCallBack)
    }
}
