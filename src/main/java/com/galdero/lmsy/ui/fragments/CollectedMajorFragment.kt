/*
 * Pages through collected majors of one collect type, which startInstance stores in the arguments
 * and getPage sends as type with each page request.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CollectMajorsAdapter
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.CollegeCombineData

/**
 * @description 收藏的专业 of one collect type (CollectType.MAJOR: 国标, COLLEGE_MAJOR: 院校);
 * a major opens its detail.
 */
class CollectedMajorFragment : PagedListFragment<CollegeCombineData>("CollectedMajorFragment") {

    companion object {
        fun startInstance(type: Int): CollectedMajorFragment {
            val fragment = CollectedMajorFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    override val adapter = CollectMajorsAdapter(R.layout.item_collected_major, mutableListOf())

    override fun getPage() {
        val map = pageParams()
        // Built without startInstance, arguments is null and the text "null" is sent; with
        // arguments but no type key, "0" is sent.
        map["type"] = "${arguments?.getInt("type")}"
        APIImp.collectListCollegeMajors(map, pageCallBack)
    }
}
