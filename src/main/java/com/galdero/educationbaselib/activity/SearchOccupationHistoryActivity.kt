/*
 * Drives an occupation search screen that switches between a saved-history header and a paged
 * result list. initRecycleHeaderView builds the header from history stored under
 * "save_search_occupation_history". If any history exists, the header is shown and refresh and
 * load-more are turned off; otherwise an empty-key search runs at once. The search button,
 * refresh, tag clicks and the search-key callback all go through doSearchAction, which saves
 * non-empty keys, hides the header, resets mPage to 1 and calls searchOccupations; load-more skips
 * it and only advances mPage. isFirstEnter records whether the header is hidden and gates refresh
 * and load-more.
 */
package com.galdero.educationbaselib.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.OccupationItemAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.OccupationItem
import com.galdero.educationbaselib.bean.TagInfo
import com.galdero.educationbaselib.bean.TagTheme
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.listener.SearchKeyLisener
import com.galdero.educationbaselib.utils.DealDataUtils
import com.galdero.educationbaselib.utils.DialogClick
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.setTagList
import com.galdero.educationbaselib.utils.showNormalDialog
import com.galdero.educationbaselib.views.TitleWithMore
import com.galdero.educationbaselib.views.tag.TagContainerLayout
import com.galdero.educationbaselib.views.tag.TagView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.ArrayList

class SearchOccupationHistoryActivity : BaseRecycleActivity<OccupationItem>() {
    /**
     * Created in getBaseAdapter and used as the target for header, tag reset and result data; the
     * safe calls make every use a no-op while it is still null.
     */
    private var occupationItemAdapter: OccupationItemAdapter? = null
    private var tagContainerLayout: TagContainerLayout? = null

    /**
     * 历史头隐藏时为true，控制下拉刷新和加载更多
     */
    private var isFirstEnter = false
    /**
     * Replaced with a freshly inflated view on every initRecycleHeaderView call, so visibility
     * changes only reach the most recent header.
     */
    private var headerView: View? = null
    /**
     * Holds the stored history in reversed order; it is cleared and refilled on each header
     * rebuild, so it never accumulates duplicates across rebuilds.
     */
    val history : MutableList<String> = arrayListOf()


    override fun getBaseAdapter(): BaseQuickAdapter<OccupationItem, BaseViewHolder> {
        // Passes an empty starting list; results arrive only through
        // RecycleUtils.setRecycleViewDatas.
        occupationItemAdapter = OccupationItemAdapter(R.layout.adapter_occupation_list_item, ArrayList(), false)
        return occupationItemAdapter as OccupationItemAdapter
    }

    override fun initRecycleData() {
        // Turns the toolbar function text into the red "搜索" search button that is wired in
        // initListener.
        findViewById<AppCompatTextView>(R.id.tvFunction).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvFunction).setTextColor(ColorUtils.getColor(R.color.color_transe_ff2500))
        findViewById<AppCompatTextView>(R.id.tvFunction).textSize = 16f
        findViewById<AppCompatTextView>(R.id.tvFunction).text = "搜索"


        findViewById<AppCompatEditText>(R.id.etSearch)?.hint = "请输入职业名称"


        // Runs after the adapter exists, so the header can be attached and occupationItemAdapter
        // is non-null.
        initRecycleHeaderView( )

    }

    override fun initListener() {
        setSearchkeys(object : SearchKeyLisener {
            override fun getSearchKeys(keys: String) {
                doSearchAction(keys)
            }

            override fun doCleanAction() {
                // Rebuilding the header either shows the history again or, when none is stored,
                // falls back to an empty-key search.
                initRecycleHeaderView()

            }
        })
        
        findViewById<AppCompatTextView>(R.id.tvFunction).setOnClickListener {
            val keys = findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()
            // Keys are trimmed here, so "  医生 " is searched and saved as "医生".
            doSearchAction(keys.trim())
            KeyboardUtils.hideSoftInput(this@SearchOccupationHistoryActivity)
        }


        // Goes through doSearchAction, so a refresh restarts at page 1 and saves the current keys
        // to history as well.
        smartRefreshLayout?.setOnRefreshListener {
            val keys = findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()
            doSearchAction(keys.trim())

        }

        /**
         * 1. 加载更多的时候，隐藏首页 ，初始化成当前页面
         * 2. 要搜索的页面 初始值
         */
        smartRefreshLayout?.setOnLoadMoreListener {
            dismissHistoryHeader()
            // Advances from the current page without resetting, e.g. 1 → 2 → 3; keys read here are
            // not saved to history.
            mPage++
            val keys = findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()

            searchOccupations(keys.trim())

        }
    }

    //隐藏历史头
    fun dismissHistoryHeader() {
        headerView?.visibility = View.GONE
        isFirstEnter = true
        // Refresh and load-more are enabled only while the header is hidden, so the history view
        // cannot be paged.
        smartRefreshLayout?.setEnableRefresh(isFirstEnter)
        smartRefreshLayout?.setEnableLoadMore(isFirstEnter)
    }

    //显示历史头
    private fun showHistoryHeader() {
        headerView?.visibility = View.VISIBLE
        isFirstEnter = false
        smartRefreshLayout?.setEnableRefresh(isFirstEnter)
        smartRefreshLayout?.setEnableLoadMore(isFirstEnter)

    }

    /**
     * 搜索前的动作
     */
    private fun doSearchAction(keys: String = "") {
        // Empty keys skip both the field update and the history save but still trigger a search,
        // with an empty occupation_name.
        if (!TextUtils.isEmpty(keys)) {
            findViewById<AppCompatEditText>(R.id.etSearch).setText(keys)

            //保存搜索历史记录
            DealDataUtils.saveSearchHistory(keys, "save_search_occupation_history")

        }
        //搜索前动作
        dismissHistoryHeader()
        // Resetting to 1 makes RecycleUtils treat the response as a fresh first page, not an
        // appended one.
        mPage = 1
        searchOccupations(keys)

    }


    /**
     * 搜索职业列表
     */
    private fun searchOccupations(keys: String = "") {
        val map = linkedMapOf<String, String>()
        map["method"] = "occupation"
        map["page"] = "$mPage"
        map["size"] = ThreeLibConstants.PAGE_SIZE.toString()
        // An empty string is sent as is, which is the request used for the no-history and
        // cleared-history cases.
        map["occupation_name"] = keys

        val apiCallBack = object : ApiCallBackList<OccupationItem>{
            override fun onSuccess(msgCode: Int, msg: String?, datas: MutableList<OccupationItem>?) {

                dismissLoading()
                // Receives the mPage value current when the response arrives, which decides
                // between replacing and appending the results.
                RecycleUtils.setRecycleViewDatas(this@SearchOccupationHistoryActivity, mPage, recycleView = recycleView, adapter = occupationItemAdapter, datas = datas, smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh))
            

            }

            override fun onFaild(msgCode: Int, msg: String?) {

                dismissLoading()
                // Failure goes through the same path with null data, so loading, refresh and
                // load-more state are settled either way.
                RecycleUtils.setRecycleViewDatas(this@SearchOccupationHistoryActivity, mPage, recycleView = recycleView, adapter = occupationItemAdapter, datas = null, smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh))

            }

        }

        API.getListWithoutPage(NewWishAPIImp.newWishApi.getOccupationList(map), OccupationItem::class.java, apiCallBack)

    }

    /**
     * 创建头部历史搜索列表布局
     */
    private fun initRecycleHeaderView() {
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_search_college_history, null)

        headerView?.let {
            //初始头部 历史记录是否需要显示
            if (!DealDataUtils.getSearchHistroy("save_search_occupation_history").isEmpty()) {
                showHistoryHeader()
                occupationItemAdapter?.setHeaderView(it)
            } else {
                dismissHistoryHeader()
                doSearchAction()
            }
        }


        val tmHistory = headerView?.findViewById<TitleWithMore>(R.id.tmHistory)
        tmHistory?.let {

            tmHistory.setLeftText("历史记录")
            tmHistory.setTextLineVisibale(false)
            tmHistory.setRightMoreClick(View.OnClickListener {
                showNormalDialog(
                        this@SearchOccupationHistoryActivity,
                        message = "确定要删除记录吗",
                        click = object : DialogClick {
                            override fun onClickSure() {
                                // Clears storage and the visible tags before searching, so a
                                // rebuild afterwards would find no history.
                                DealDataUtils.clearSearchHistroy("save_search_occupation_history")
                                tagContainerLayout?.tags = emptyList()

                                // Searches with empty keys, which hides the header before the
                                // explicit dismiss that follows.
                                doSearchAction()
                                dismissHistoryHeader()
                            }

                            override fun onClickCancle() {
                            }

                        })
            })

            tmHistory.getRightMoreTextView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this@SearchOccupationHistoryActivity, R.mipmap.ic_delete_history), null, null, null)
            tmHistory.getRightMoreTextView()?.text = ""

        }

        tagContainerLayout = headerView?.findViewById<TagContainerLayout>(R.id.tags)
        history.clear()
        // Read again after the earlier emptiness check, so both calls reflect the same stored
        // state.
        history.addAll(DealDataUtils.getSearchHistroy("save_search_occupation_history"))
        //逆序
        history.reverse()

        setSearchTags(history)
        //显示头部新添加的布局
        occupationItemAdapter?.headerWithEmptyEnable = true
        occupationItemAdapter?.setList(arrayListOf())


    }


    /**
     * 具体Tags数据
     *
     * @return ArrayList<TagInfo>
     */
    private fun setSearchTags(searchCollegeHistory: MutableList<String>): ArrayList<TagInfo> {
        val list: java.util.ArrayList<TagInfo> = arrayListOf()
        for (item in searchCollegeHistory) {
            // Each history string becomes one solid gray tag, in the same order as the list passed
            // in.
            list.add(TagInfo(item, theme = TagTheme.TAG_THEME_SOLID_GRAY))
        }
        tagContainerLayout?.let {
            setTagList(
                    this,
                    it,
                    list
            )

        }




        tagContainerLayout?.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onSelectedTagDrag(position: Int, text: String?) {

            }

            override fun onTagClick(position: Int, text: String?) {
                // Tag text goes through doSearchAction untrimmed, so it is saved to history again
                // and the search starts at page 1.
                doSearchAction(text!!)

            }

            override fun onTagLongClick(position: Int, text: String?) {

            }

            override fun onTagCrossClick(position: Int) {

            }
        })
        return list
    }

    /**
     * Reflects the live header flag: support is reported only while the history header is hidden.
     */
    override fun isSupportSmartRefresh(): Boolean {
        return isFirstEnter
    }

    override fun isSupportSmartLoadMore(): Boolean {
        return isFirstEnter
    }


    override fun isSupportItemDecoration(): Boolean {
        return false
    }

    override fun isSupportSearchModel(): Boolean {
        return true
    }
}
