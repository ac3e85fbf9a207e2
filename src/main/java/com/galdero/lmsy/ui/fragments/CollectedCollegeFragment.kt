/*
 * Lists collected colleges page by page through PagedListFragment, showing each one with
 * CollegeListAdapter.
 */
package com.galdero.lmsy.ui.fragments

import com.galdero.educationbaselib.adapter.CollegeListAdapter
import com.galdero.educationbaselib.bean.CollectType
import com.galdero.educationbaselib.bean.CollegeItemInfo
import com.galdero.lmsy.data.APIImp

/**
 * @description 收藏的院校; a college opens its detail.
 */
class CollectedCollegeFragment : PagedListFragment<CollegeItemInfo>("CollectedCollegeFragment") {

    override val adapter = CollegeListAdapter()

    override fun getPage() {
        val map = pageParams()
        // The college collect type is sent as type along with the paging parameters from
        // pageParams.
        map["type"] = "${CollectType.COLLEGE.type}"
        APIImp.collectListCollege(map, pageCallBack)
    }
}
