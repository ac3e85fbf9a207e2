/*
 * Shows the majors of one level through a NodeTreeAdapter, loaded with a single request. Instance
 * stores the level under "type_id", and initView reads it back and prepares the RecyclerView.
 * initData shows loading and calls majorLevel, whose callback hands RecycleUtils either the
 * retained mDatas or null on failure.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.NodeTreeAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.MajorLevel
import com.galdero.educationbaselib.utils.RecycleUtils

class MajorListFragment : NewLazyFragment() {

    private val mAdapter = NodeTreeAdapter()
    /**
     * Level sent to the server; 1 is used whenever no level was supplied.
     */
    private var typeId = 1
    /**
     * List handed to the adapter on success. It is only replaced by a non-empty response.
     */
    private val mDatas = mutableListOf<MajorLevel>()

    override fun getContentViewId(): Int {
        return R.layout.recycle_wrap_new
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Falls back to 1 both when the key is absent and when arguments is null.
        typeId = arguments?.getInt("type_id", 1) ?: 1

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity)
        // The divider is added only while attached to an activity, and it is built from the
        // application context.
        if (activity != null) {
            requireView().findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(
                RecycleUtils.getHorizontalLine(activity!!.applicationContext)
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        showLoading()
        majorLevel()
    }

    override fun initListener() {
        super.initListener()
    }

    private fun majorLevel() {
        val map = HashMap<String, String>()
        // The level goes to the server as a string, for example typeId 2 becomes "2".
        map["majorLevel"] = typeId.toString()
        map["method"] = "majors/level"
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.majorLevel(
                map
            ), MajorLevel::class.java,
            object : ApiCallBackList<MajorLevel> {
                override fun onSuccess(msgCode: Int, msg: String?, data: List<MajorLevel>?) {
                    dismissLoading()
                    if (view == null) return
                    // A null or empty response leaves mDatas as it was, so on the first load the
                    // adapter receives an empty list rather than null.
                    if (!data.isNullOrEmpty()) {
                        mDatas.clear()
                        mDatas.addAll(data)
                    }
                    RecycleUtils.setRecycleViewDatas(
                        context,
                        requireView().findViewById(R.id.recycleView),
                        mAdapter,
                        mDatas
                    )
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    if (view == null) return
                    // Failure passes null instead of mDatas, unlike the success path.
                    RecycleUtils.setRecycleViewDatas(
                        context,
                        requireView().findViewById(R.id.recycleView),
                        mAdapter,
                        null
                    )
                }
            })
    }

    companion object {
        fun Instance(typeId: Int?): MajorListFragment {
            val fragment = MajorListFragment()
            val bundle = Bundle()
            // A null typeId becomes 1, matching the default read back in initView.
            bundle.putInt("type_id", typeId ?: 1)
            fragment.arguments = bundle
            return fragment
        }
    }
}
