/*
 * Supplies the course tabs' shared list parts: the adapter, made in the subclass's mode, opens
 * CourseDetailActivity for a tapped row, and recordCallBack takes the progress page out of a
 * CourseListInfo answer for showPage. A subclass's getPage passes either recordCallBack or
 * pageCallBack.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CurriculumAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.Course
import com.galdero.lmsy.data.CourseListInfo
import com.galdero.lmsy.ui.activities.CourseDetailActivity

/**
 * A paged list of courses (CurriculumAdapter, in the given mode); a course opens its detail.
 */
abstract class CoursesFragment(name: String, type: Int) : PagedListFragment<Course>(name) {

    override val adapter = CurriculumAdapter(R.layout.item_course, mutableListOf()).apply {
        setType(type)
        setOnItemClickListener { _, _, position ->
            if (isFastClick()) return@setOnItemClickListener
            ActivityUtils.startActivity(Bundle().apply {
                // The id travels as a string under PASS_STRING, as doMsgOrBannerJump also opens
                // that screen.
                putString("PASS_STRING", getItem(position).id.toString())
            }, CourseDetailActivity::class.java)
        }
    }

    /**
     * The user's own courses: one page of them in progress.
     */
    protected val recordCallBack = object : ApiCallBack<CourseListInfo> {
        override fun onSuccess(msgCode: Int, msg: String?, data: CourseListInfo?) {
            // A missing answer or missing progress reaches showPage as null, which it shows as an
            // empty page.
            showPage(data?.progress?.data)
        }

        override fun onFaild(msgCode: Int, msg: String?) {
            showNoPage()
        }
    }
}
