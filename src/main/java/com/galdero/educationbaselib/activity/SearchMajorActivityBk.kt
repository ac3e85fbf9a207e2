/*
 * Lists majors as an expandable tree inside the base recycler activity, loading everything in one
 * request with paging, refresh and item decoration switched off. initRecycleData sets up the title
 * bar and starts the request. On success, the received MajorLevel items replace mDatas, are marked
 * expanded, and are handed to the NodeTreeAdapter. The search icon opens
 * SearchMajorHistoryActivity.
 */
package com.galdero.educationbaselib.activity

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.NodeTreeAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.MajorLevel
import com.galdero.educationbaselib.utils.isFastClick

class SearchMajorActivityBk : BaseRecycleActivity<BaseNode>() {

    /**
     * Holds the last non-empty result and is the list given to adapter.setList; each successful
     * load clears and refills it.
     */
    private val mDatas = mutableListOf<MajorLevel>()

    override fun initRecycleData() {
        setTitle("查专业")
        findViewById<AppCompatImageView>(R.id.ivFunction).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_search)
        }
        findViewById<AppCompatTextView>(R.id.tvFunction).run {
            compoundDrawablePadding = SizeUtils.dp2px(8f)
        }
        searchColleges()
    }

    /**
     * Both callback paths dismiss the loading indicator shown here. A null or empty result leaves
     * the current list and adapter untouched.
     */
    private fun searchColleges() {
        showLoading()
        val map = HashMap<String, String>()
        map["majorLevel"] = "1"
        val callback = object : ApiCallBackList<MajorLevel> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<MajorLevel>?) {
                dismissLoading()
                if (!data.isNullOrEmpty()) {
                    mDatas.clear()
                    mDatas.addAll(data)
                    // Each top-level node starts expanded, so the adapter shows the children
                    // beneath it without a tap.
                    mDatas.forEach {
                        it.isExpanded = true
                    }
                    adapter?.setList(mDatas)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        }
        // Added after the callback is built but before the request call, so this key is still
        // included in the map that majorLevel receives.
        map["method"] = "majors/level"
        API.getListWithoutPage(NewWishAPIImp.newWishApi.majorLevel(map), MajorLevel::class.java, callback)
    }

    override fun initListener() {
        findViewById<AppCompatImageView>(R.id.ivFunction).setOnClickListener { ActivityUtils.startActivity(SearchMajorHistoryActivity::class.java) }
        findViewById<AppCompatTextView>(R.id.tvFunction).setOnClickListener { if (isFastClick()) return@setOnClickListener }
    }

    /**
     * A BaseNodeAdapter matches the BaseNode item type given to BaseRecycleActivity, which lets
     * the tree nodes expand.
     */
    override fun getBaseAdapter(): BaseNodeAdapter {
        return NodeTreeAdapter()
    }

    override fun isSupportSmartLoadMore(): Boolean {
        return false
    }

    override fun isSupportItemDecoration(): Boolean {
        return false
    }

    override fun isSupportSmartRefresh(): Boolean {
        return false
    }
}
