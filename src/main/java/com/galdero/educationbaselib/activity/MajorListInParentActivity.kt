/*
 * Shows the majors that belong to one parent category. The companion start method packs the
 * category id and name into the launch bundle, and initRecycleData reads them back, sets the
 * title, attaches a count header and loads the list. getList asks the searchMajor endpoint for up
 * to 50 majors under that parent and passes the result to RecycleUtils, which fills the adapter
 * and ends the refresh. The header text is updated only when the list is non-empty.
 * Pull-to-refresh resets mPage and calls getList again, and isSupportSmartLoadMore switches
 * load-more off.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.MajorItemAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.MajorItemInfo
import com.galdero.educationbaselib.bean.Special
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.getColorfulContent

class MajorListInParentActivity : BaseRecycleActivity<MajorItemInfo>() {
    override fun getBaseAdapter(): BaseQuickAdapter<MajorItemInfo, BaseViewHolder> {
        return MajorItemAdapter()
    }

    /**
     * Built by getHeaderView and written by getList's success callback; it stays null until the
     * header exists, so the safe call skips the update before then.
     */
    private var textHeader: TextView? = null
    /**
     * Both default to empty, so a missing extra still gives a usable title and request value.
     */
    private var categoriesId: String = ""
    private var categoriesName: String = ""

    override fun initRecycleData() {
        categoriesName = intent.getStringExtra("parentName") ?: ""
        categoriesId = intent.getStringExtra("parentId") ?: ""
        setTitle(categoriesName)
        (adapter as MajorItemAdapter).setHeaderView(getHeaderView(), 0)
        showLoading()
        getList()
    }

    fun getList() {
        val map = HashMap<String, String>()
        map["page"] = "1"
        map["size"] = "50"
        // An empty categoriesId is still sent as the parentId value.
        map["parentId"] = categoriesId
        // The method key is added to the same map as it is passed, so the request carries page,
        // size, parentId and method together.
        API.getList(NewWishAPIImp.newWishApi.searchMajor(map.apply { put("method", "majors") }), MajorItemInfo::class.java, object : ApiCallBackList<MajorItemInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, responseData: MutableList<MajorItemInfo>?) {
                dismissLoading()
                // Given mPage and the refresh layout, this helper decides how responseData is
                // shown and stops the refresh indicator.
                RecycleUtils.setRecycleViewDatas(this@MajorListInParentActivity, mPage, recycleView = recycleView, adapter = adapter, datas = responseData, smartRefreshLayout = smartRefreshLayout)
                if (!responseData.isNullOrEmpty()) {
                    // The count is the size of this response: 12 majors gives a header built from
                    // "12" and the college_open_major_nums string, passed with color_ff2500.
                    textHeader?.text = getColorfulContent(responseData.size.toString(), getString(R.string.college_open_major_nums), R.color.color_ff2500, 0, false)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // Passing false marks the refresh as failed; the adapter is not touched, so the
                // current list stays on screen.
                smartRefreshLayout?.finishRefresh(false)
            }
        })
    }

    private fun getHeaderView(): View {
        // Inflating against the list's parent with attachToRoot false gives proper layout params
        // without adding the view there; recycleView must already sit in a ViewGroup or the cast
        // fails.
        val view = layoutInflater.inflate(R.layout.text, recycleView?.parent as ViewGroup, false)
        textHeader = view.findViewById(R.id.tv_title)
        textHeader?.apply {
            textSize = 14f
            // Replaces the title's layout params with wrap-content size and margins of 18dp at the
            // sides and 15dp above and below, converted to pixels by SizeUtils.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(15f), SizeUtils.dp2px(18f), SizeUtils.dp2px(15f))
            }
        }
        return view
    }

    override fun isSupportItemDecoration(): Boolean {
        return false
    }

    override fun isSupportSmartRefresh(): Boolean {
        return true
    }

    override fun isSupportSmartLoadMore(): Boolean {
        return false
    }


    companion object {

        //某个特定的专业类别
        fun start(categoriesId: String?, categoriesName: String?) {
            // Null arguments become empty strings, matching the fallbacks that initRecycleData
            // uses when it reads the extras.
            val bundle = Bundle().apply {
                putString("parentId", categoriesId ?: "")
                putString("parentName", categoriesName ?: "")
            }
            ActivityUtils.startActivity(bundle, MajorListInParentActivity::class.java)
        }
    }

    override fun initListener() {
        adapter?.setOnItemClickListener { baseAdapter, _, position ->
            val special: Special = baseAdapter.data[position] as Special
            MajorDetailActivity.start(majorId = special.specialsId, majorName = special.speName)
        }
        smartRefreshLayout?.apply {
            setOnRefreshListener {
                // Refresh restarts from the first page before reloading.
                mPage = 1
                getList()
            }
            setOnLoadMoreListener {
                mPage++
                getList()
            }
        }
    }

}
