/*
 * Lists professors from the static getTeachers data in a TeachersAdapter, with no paging or
 * network loading.
 */
package com.galdero.educationbaselib.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.adapter.TeachersAdapter
import com.galdero.educationbaselib.bean.getTeachers

class TeacherListActivity : BaseRecycleActivity<String>() {
    override fun getBaseAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return TeachersAdapter()
    }

    override fun initRecycleData() {
        setTitle("教授列表")

        (adapter as TeachersAdapter).setNewData(getTeachers().toMutableList())
    }

    override fun initListener() {

    }

}
