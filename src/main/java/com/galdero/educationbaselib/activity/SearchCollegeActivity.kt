/*
 * Shows a paged list of colleges, filtered by options the user picks in a popup that slides in
 * from the right. On start it asks the server for the filter groups and for the first page at the
 * same time. When the filter groups arrive, it adds a nationwide province tag and builds the
 * popup. Confirming copies each group's selected id into one of six filter fields, resets mPage to
 * 1 and reloads. Reset clears those selections and fields. searchColleges turns mPage and the
 * non-empty filter fields into the request, and a failed load undoes a load-more page increment.
 */
package com.galdero.educationbaselib.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.CollegeListAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.CollegeItemInfo
import com.galdero.educationbaselib.bean.OpenCollegeType
import com.galdero.educationbaselib.bean.SearchCollegeParams
import com.galdero.educationbaselib.bean.Tag
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.listener.CollegePopOptionsLisener
import com.galdero.educationbaselib.utils.DealDataUtils
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.views.dialog.SearchCollegeOptionPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.yc.lib.api.utils.SysUtils

import org.greenrobot.eventbus.EventBus

class SearchCollegeActivity : BaseRecycleActivity<CollegeItemInfo>() {

    /**
     * Stays null until the filter-parameter request succeeds, so tapping the filter button before
     * then does nothing because apply is skipped.
     */
    private var searchPop: SearchCollegeOptionPop? = null
    /**
     * The same list object is handed to the popup adapter, and resetAction changes its tags in
     * place before handing it over again.
     */
    private var searchCollegeParams = mutableListOf<SearchCollegeParams>()
    /**
     * An empty filter field is left out of the query, while provinceId starts at "0", the id of
     * the nationwide tag added in initSearchPop.
     */
    private var collegeLevel = ""
    private var collegeNature = ""
    private var collegeCategory = ""
    private var collegeStandard = ""
    private var collegeCharacteristic = ""
    private var provinceId = "0"

    override fun getBaseAdapter(): BaseQuickAdapter<CollegeItemInfo, BaseViewHolder> {
        return CollegeListAdapter();
    }

    override fun initRecycleData() {
        setTitle("看院校")
        findViewById<AppCompatImageView>(R.id.ivFunction).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvFunction).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvFunction).text = "筛选"
        findViewById<AppCompatTextView>(R.id.tvFunction).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_selecte_options), null, null, null)
        findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(R.mipmap.ic_search)
        // The two requests run in no fixed order, so the first page always loads with the default
        // filters whether or not the parameter request succeeds.
        getSearchParams()
        searchColleges()
    }

    /**
     * 请求搜索参数
     */
    private fun getSearchParams() {
        val callBack = object : ApiCallBackList<SearchCollegeParams> {
            override fun onSuccess(msg_code: Int, msg: String?, t: MutableList<SearchCollegeParams>?) {
                if (null != t) {
                    initSearchPop(t)
                }
            }

            // On failure searchPop stays null, and the filter button has no effect.
            override fun onFaild(msg_code: Int, msg: String?) {
            }
        }
        val params = mutableMapOf<String, String>()
        params.put("method", "colleges/parameters")
        API.getListWithoutPage(NewWishAPIImp.newWishApi.getCollegeParams(params), SearchCollegeParams::class.java, callBack)
    }

    /**
     * 初始化搜索弹出框数据
     */
    private fun initSearchPop(params: MutableList<SearchCollegeParams>) {
        // return@forEachIndexed only ends the current lambda call and the loop goes on, so every
        // group whose param is provinceId gets the extra tag.
        params.forEachIndexed { _, it ->
            if (it.param == "provinceId") {
                // Inserted at index 0 with id "0", which matches the provinceId default;
                // resetAction reselects tags[0] on the assumption that this tag sits there.
                it.tags.add(0, Tag("0", "全国", true, true))
                it.isProvinceTag = true
                return@forEachIndexed
            }
        }
        searchCollegeParams = params
        searchPop = SearchCollegeOptionPop(this)
        searchPop?.apply {
            setAdapterNewDatas(searchCollegeParams)
            setOnOptionLisener(object : CollegePopOptionsLisener {
                override fun conFirmAction() {
                    // Selections are read from the popup adapter's data rather than from
                    // searchCollegeParams, and if the adapter or its data is null, confirm applies
                    // nothing and does not reload.
                    if (null != searchPop && null != searchPop?.getPopAdapter() && null != searchPop?.getPopAdapter()?.data) {
                        searchPop?.getPopAdapter()?.data?.forEach {
                            // Groups with any other param value are ignored, and the matching
                            // field takes whatever DealDataUtils.getSelectedId returns for that
                            // group.
                            when (it.param) {
                                "provinceId" -> {
                                    provinceId = DealDataUtils.getSelectedId(it)
                                }
                                "collegeCategory" -> {
                                    collegeCategory = DealDataUtils.getSelectedId(it)
                                }
                                "collegeLevel" -> {
                                    collegeLevel = DealDataUtils.getSelectedId(it)
                                }
                                "collegeNature" -> {
                                    collegeNature = DealDataUtils.getSelectedId(it)
                                }
                                "collegeStandard" -> {
                                    collegeStandard = DealDataUtils.getSelectedId(it)
                                }
                                "collegeCharacteristic" -> {
                                    collegeCharacteristic = DealDataUtils.getSelectedId(it)
                                }
                            }
                        }
                        // The page goes back to 1 so the filtered result starts from the first
                        // page instead of continuing the old paging.
                        mPage = 1
                        searchColleges()
                    }

                }

                override fun resetAction() {
                    SysUtils.showToast("已重置")
                    // Every tag in every group is deselected, and then only the province group's
                    // first tag, the nationwide one, is selected again.
                    searchCollegeParams.forEachIndexed { _, it ->
                        it.tags.forEachIndexed { _, tag ->
                            tag.isSelected = false
                        }
                        if (it.param == "provinceId") {
                            it.isProvinceTag = true
                            it.tags[0].isSelected = true
                        }
                    }
                    searchPop?.setAdapterNewDatas(searchCollegeParams)
                    // The fields go back to their initial values, so the next query sends only
                    // page, size, provinceId=0 and method.
                    collegeLevel = ""
                    collegeNature = ""
                    collegeCategory = ""
                    collegeStandard = ""
                    collegeCharacteristic = ""
                    provinceId = "0"
                    mPage = 1
                    searchColleges()
                }
            })
        }

    }

    /**
     * 根据筛选条件搜索院校
     */
    private fun searchColleges() {
        // Both callbacks dismiss this loading indicator.
        showLoading()
        val params = mutableMapOf<String, String>()
        // For example, after two load-more calls with the default filters, the map holds page=3,
        // size=PAGE_SIZE, provinceId=0 and method=colleges.
        params.put("page", mPage.toString())
        params.put("size", ThreeLibConstants.PAGE_SIZE.toString())
        if (!TextUtils.isEmpty(collegeLevel)) {
            params.put("collegeLevel", collegeLevel)
        }
        if (!TextUtils.isEmpty(collegeNature)) {
            params.put("collegeNature", collegeNature)
        }
        if (!TextUtils.isEmpty(collegeCategory)) {
            params.put("collegeCategory", collegeCategory)
        }
        if (!TextUtils.isEmpty(collegeStandard)) {
            params.put("collegeStandard", collegeStandard)
        }
        if (!TextUtils.isEmpty(collegeCharacteristic)) {
            params.put("collegeCharacteristic", collegeCharacteristic)
        }
        if (!TextUtils.isEmpty(provinceId)) {
            params.put("provinceId", provinceId)
        }
        val callBack = object : ApiCallBackList<CollegeItemInfo> {
            override fun onSuccess(msg_code: Int, msg: String?, t: MutableList<CollegeItemInfo>?) {
                dismissLoading()
                // mPage, the views and the returned list are handed to RecycleUtils, which fills
                // the list and the refresh layout.
                RecycleUtils.setRecycleViewDatas(this@SearchCollegeActivity, mPage, recycleView = recycleView, adapter = adapter, datas = t, smartRefreshLayout = smartRefreshLayout)
                // The bottom bar is shown once the adapter holds any item, and nothing here hides
                // it again.
                if (adapter?.data?.size!! > 0) {
                    findViewById<LinearLayout>(R.id.ll_bottom_function)?.visibility = View.VISIBLE
                }
            }

            override fun onFaild(msg_code: Int, msg: String?) {
                dismissLoading()
                // Undoes the increment made by the load-more listener so the next load-more asks
                // for the same page again, and page 1 is never lowered.
                if (mPage > 1) {
                    mPage--
                }
                // Both are finished with false because this callback does not know whether a
                // refresh or a load-more started the request.
                smartRefreshLayout?.finishRefresh(false)
                smartRefreshLayout?.finishLoadMore(false)
            }
        }
        // The method key is sent in the same map as the paging and filter values.
        params.put("method", "colleges")
        API.getListWithoutPage(NewWishAPIImp.newWishApi.searchColleges(params), CollegeItemInfo::class.java, callBack)
    }

    override fun initListener() {
        findViewById<AppCompatImageView>(R.id.ivFunction).setOnClickListener { ActivityUtils.startActivity(SearchCollegeHistoryActivity::class.java) }
        findViewById<AppCompatTextView>(R.id.tvFunction).setOnClickListener {
            // The same popup instance is shown each time, so earlier selections stay until confirm
            // or reset changes them.
            searchPop?.apply {
                XPopup.Builder(this@SearchCollegeActivity)
                        .popupPosition(PopupPosition.Right)//右边
                        .asCustom(this)
                        .show()
            }
        }
        smartRefreshLayout?.setOnRefreshListener {
            mPage = 1
            searchColleges()
        }
        // The page is raised before the request, and onFaild lowers it again if the load fails.
        smartRefreshLayout?.setOnLoadMoreListener {
            mPage++
            searchColleges()
        }
        findViewById<TextView>(R.id.tvGo)?.setOnClickListener {
            // Posts the event on the default EventBus with the JUMP_COLLECT_COLLEGE constant, and
            // whichever subscribers are registered handle it.
            EventBus.getDefault().post(OpenCollegeType(ThreeLibConstants.JUMP_COLLECT_COLLEGE))
        }
    }

    override fun isSupportSmartRefresh(): Boolean {
        return true
    }

    override fun isSupportSmartLoadMore(): Boolean {
        return true

    }

    override fun isSupportItemDecoration(): Boolean {
        return false
    }
}
