/*
 * Drives a college search screen: before any query runs it shows a header of past search terms as
 * tappable tags, and once a search starts it hides that header and lists paged results from the
 * colleges search request. Searches come from the base class's key listener, the search text
 * button, a tapped history tag or pull-to-refresh, and all of these go through doSearchAction,
 * which saves the term and restarts at page 1. Load-more instead advances mPage and calls
 * searchColleges directly. The isFirstEnter flag is the shared state: false while the history
 * header is shown, with refresh and load-more off, and true while results are shown.
 */
package com.galdero.educationbaselib.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.CollegeListAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.CollegeItemInfo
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

/**
 * 搜索院校页面
 */
class SearchCollegeHistoryActivity : BaseRecycleActivity<CollegeItemInfo>() {

    private var tagContainerLayout: TagContainerLayout? = null
    /**
     * True only while results rather than the history header are shown; showHistoryHeader and
     * dismissHistoryHeader change it and switch refresh and load-more to match.
     */
    private var isFirstEnter: Boolean = false
    private var headerView: View? = null
    /**
     * Saved search terms in display order, rebuilt each time initRecycleHeaderView builds the
     * header.
     */
    val history: MutableList<String> = arrayListOf();
    /**
     * Kept from getBaseAdapter so the header code can set the header view and the empty list on
     * the same adapter the base class shows.
     */
    private var collegeAdapter: CollegeListAdapter? = null

    /**
     * Follows isFirstEnter, so pull-to-refresh is off while the history header is up.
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

    override fun getBaseAdapter(): BaseQuickAdapter<CollegeItemInfo, BaseViewHolder> {
        collegeAdapter = CollegeListAdapter()
        return collegeAdapter!!
    }

    override fun initRecycleData() {
        // Turns the title bar's function text into the red search button that initListener wires
        // up.
        findViewById<AppCompatTextView>(R.id.tvFunction).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvFunction).setTextColor(ColorUtils.getColor(R.color.color_transe_ff2500))
        findViewById<AppCompatTextView>(R.id.tvFunction).textSize = 16f
        findViewById<AppCompatTextView>(R.id.tvFunction).text = "搜索"


        initRecycleHeaderView()

    }

    override fun initListener() {
        setSearchkeys(object : SearchKeyLisener {
            override fun getSearchKeys(keys: String) {
                doSearchAction(keys)
            }

            // Clearing the search box brings the history header back in place of the results.
            override fun doCleanAction() {
                initRecycleHeaderView()
            }

        })

        findViewById<AppCompatTextView>(R.id.tvFunction).setOnClickListener {
            // Reads the box directly and trims it before starting a fresh page-1 search, so a
            // blank box lists colleges without a query filter.
            val searchKeys = findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()
            doSearchAction(searchKeys.trim())
            KeyboardUtils.hideSoftInput(this)
        }

        smartRefreshLayout?.setOnRefreshListener { refreshLayout ->
            val searchKeys =
                    findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()
            doSearchAction(searchKeys.trim())
        }
        // Load-more skips doSearchAction so the term is not saved again and mPage is not reset; it
        // moves to the next page of the current box text, e.g. page 2 becomes 3.
        smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            dismissHistoryHeader()
            mPage += 1
            val searchKeys =
                    findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()
            searchColleges(searchKeys.trim())
        }
    }

    /**
     * 隐藏历史记录的头部
     */
    fun dismissHistoryHeader() {
        headerView?.isVisible = false
        isFirstEnter = true
        smartRefreshLayout?.setEnableRefresh(isFirstEnter)
        smartRefreshLayout?.setEnableLoadMore(isFirstEnter)
    }

    /**
     * 显示历史记录的头部
     */
    private fun showHistoryHeader() {
        headerView?.isVisible = true
        isFirstEnter = false
        smartRefreshLayout?.setEnableRefresh(isFirstEnter)
        smartRefreshLayout?.setEnableLoadMore(isFirstEnter)
    }

    /**
     * 搜索功能
     */
    private fun doSearchAction(keys: String = "") {
        // Only non-empty terms are echoed into the box and saved to history; an empty term still
        // runs an unfiltered search.
        if (!TextUtils.isEmpty(keys)) {
            findViewById<AppCompatEditText>(R.id.etSearch).setText(keys)
            DealDataUtils.saveSearchHistory(keys, ThreeLibConstants.SAVE_SEARCH_COLLEGE_HISTORY)
        }
        dismissHistoryHeader()
        // Every new search restarts at page 1 before the request reads mPage.
        mPage = 1
        searchColleges(keys)
    }

    /**
     * 搜索学校
     */
    private fun searchColleges(keys: String = "") {
        val params: MutableMap<String, String> = hashMapOf()
        params["page"] = mPage.toString()
        params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
        // With no term no q parameter is sent, which is how the empty-history and cleared-history
        // paths ask for an unfiltered list.
        if (!TextUtils.isEmpty(keys)) {
            params["q"] = keys
        }
        showLoading()

        val callBack: ApiCallBackList<CollegeItemInfo> =
                object : ApiCallBackList<CollegeItemInfo> {
                    override fun onSuccess(

                        msgCode: Int,
                        msg: String,
                        data: MutableList<CollegeItemInfo>
                    ) {
                        dismissLoading()
                        // Hands the current page, list view, adapter and refresh layout to the
                        // shared helper, which fills the list with this page's data.
                        RecycleUtils.setRecycleViewDatas(
                            this@SearchCollegeHistoryActivity,
                            mPage,
                            0,
                            recycleView,
                            adapter,
                            data,
                            smartRefreshLayout
                        )

                    }

                    override fun onFaild(msgCode: Int, msg: String) {
                        dismissLoading()
                        // Steps the page back so the next load-more asks for the same page again:
                        // a failed request for page 3 leaves mPage at 2, while page 1 stays at 1.
                        if (mPage > 1) {
                            mPage -= 1
                        }
                        // Both calls are made because the failure may come from either a refresh
                        // or a load-more.
                        smartRefreshLayout?.finishRefresh()
                        smartRefreshLayout?.finishLoadMore()
                    }
                }
        params["method"] = "colleges"
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.searchColleges(params),
            CollegeItemInfo::class.java,
            callBack
        )
    }


    /**
     * Builds a fresh header on every call, both from initRecycleData and when the search box is
     * cleared.
     */
    private fun initRecycleHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_search_college_history, null)
        headerView?.let {
            // With saved terms the header is shown at adapter position 0 and no request is made;
            // with none the header stays hidden and page 1 of unfiltered colleges is loaded at
            // once.
            if (DealDataUtils.getSearchHistroy("save_search_college_history").isNotEmpty()) {
                showHistoryHeader()
                collegeAdapter?.setHeaderView(it, 0)
            } else {
                dismissHistoryHeader()
                mPage = 1
                searchColleges("")
            }
        }
        val tvSearchTitle = headerView?.findViewById<TitleWithMore>(R.id.tmHistory)
        if (tvSearchTitle != null) {
            tvSearchTitle.setLeftText("历史记录")
            tvSearchTitle.setTextLineVisibale(false)
            tvSearchTitle.setRightMoreClick {
                showNormalDialog(
                    this,
                    message = "确定要删除记录吗",
                    click = object : DialogClick {
                        // After confirming, history is wiped, the tags are emptied and the screen
                        // switches to an unfiltered page-1 result list.
                        override fun onClickSure() {
                            DealDataUtils.clearSearchHistroy("save_search_college_history")
                            tagContainerLayout?.tags = emptyList()
                            dismissHistoryHeader()
                            mPage = 1
                            searchColleges()
                        }

                        override fun onClickCancle() {

                        }

                    }
                )
            }
            // The right-hand link shows only the delete icon, because its text is cleared.
            tvSearchTitle.getRightMoreTextView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.ic_delete_history
                ), null, null, null
            )
            tvSearchTitle.getRightMoreTextView()?.text = ""
        }
        tagContainerLayout = headerView?.findViewById(R.id.tags)
        history.clear()
        history.addAll(DealDataUtils.getSearchHistroy("save_search_college_history"))
        // Reversed so the last stored term appears as the first tag.
        history.reverse()
        setSearchTags(history);
        // Lets the header show even though the list has no rows, and setList drops the results of
        // any earlier search.
        collegeAdapter?.headerWithEmptyEnable = true
        collegeAdapter?.setList(mutableListOf())
    }

    /**
     * tag 集合
     */
    private fun setSearchTags(
        searchCollegeHistory: MutableList<String>
    ): MutableList<TagInfo> {
        val data = mutableListOf<TagInfo>()
        // Each term becomes a solid gray tag; the returned list is the same data given to the
        // container.
        searchCollegeHistory.forEach {
            data.add(
                TagInfo(
                    speName = it,
                    theme = TagTheme.TAG_THEME_SOLID_GRAY
                )
            )
        }
        tagContainerLayout?.let {
            setTagList(this, it, data)
        }
        tagContainerLayout?.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagCrossClick(position: Int) {
            }

            // A tapped tag goes through doSearchAction, so it is written into the box and saved
            // like a typed term.
            override fun onTagClick(position: Int, text: String?) {
                doSearchAction(text!!)
            }

            override fun onTagLongClick(position: Int, text: String?) {

            }

            override fun onSelectedTagDrag(position: Int, text: String?) {

            }
        })
        return data
    }

}
