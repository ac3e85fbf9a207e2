/*
 * Searches majors by keyword and shows paged results under a header of past search tags that
 * appears whenever stored history exists. On start and whenever the search box is cleared, the
 * header is rebuilt: with history, the tags are shown and pull-to-refresh and load-more are off;
 * without history, the first unfiltered page is fetched. The search button, the search-key
 * listener, pull-to-refresh and tag clicks all go through doSearchAction, which saves the keyword,
 * hides the header, resets mPage to 1 and requests the page. isFirstEnter is the shared switch
 * between history mode and results mode, and mPage is the shared page cursor.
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
import com.galdero.educationbaselib.adapter.MajorItemAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.MajorItemInfo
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
 * 搜索历史专业
 */
class SearchMajorHistoryActivity : BaseRecycleActivity<MajorItemInfo>() {
    /**
     * Set in getBaseAdapter and kept so the header view and the emptied list can be pushed onto
     * the same adapter the base class uses.
     */
    private var majorAdapter: MajorItemAdapter? = null

    private var headerView: View? = null
    private var tagContainerLayout: TagContainerLayout? = null

    /**
     * Rebuilt from storage on every header rebuild, so it always mirrors the saved keywords in
     * display order.
     */
    val history = mutableListOf<String>()

    //历史记录隐藏时为true，控制是否支持刷新和加载更多
    private var isFirstEnter = false

    override fun getBaseAdapter(): BaseQuickAdapter<MajorItemInfo, BaseViewHolder> {
        majorAdapter = MajorItemAdapter()
        return majorAdapter!!
    }

    /**
     * Shows the generic function button as a red 16sp "搜索" button, then builds the history header,
     * which may already start a request.
     */
    override fun initRecycleData() {
        findViewById<AppCompatTextView>(R.id.tvFunction).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvFunction).setTextColor(ColorUtils.getColor(R.color.color_transe_ff2500))
        findViewById<AppCompatTextView>(R.id.tvFunction).setTextSize(16f)
        findViewById<AppCompatTextView>(R.id.tvFunction).text = "搜索"

        findViewById<AppCompatEditText>(R.id.etSearch).hint = "请输入关键字"

        //填充头部view
        initRecycleHeaderView()
    }

    override fun initListener() {
        setSearchkeys(object : SearchKeyLisener {
            override fun doCleanAction() {
                //搜索框清除了，显示历史记录
                initRecycleHeaderView()
            }
            override fun getSearchKeys(keys: String) {
                doSearchAction(keys)
            }
        })

        findViewById<AppCompatTextView>(R.id.tvFunction).setOnClickListener {
            // Trimming means whitespace-only input becomes an empty keyword, which searches
            // without the keyword filter and saves nothing.
            var searchKeys = findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()
            doSearchAction(searchKeys.trim())
            KeyboardUtils.hideSoftInput(this)
        }

        // Refresh restarts from page 1 through doSearchAction, so a non-empty keyword is saved to
        // history again.
        smartRefreshLayout?.setOnRefreshListener {
            var searchKeys = findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()
            doSearchAction(searchKeys.trim())
        }
        // Load more skips doSearchAction, so the page is not reset and the keyword is not saved
        // again; onFaild undoes the increment if the request fails.
        smartRefreshLayout?.setOnLoadMoreListener {
            dismissHistoryHeader()
            mPage = mPage + 1
            var searchKeys = findViewById<AppCompatEditText>(R.id.etSearch).editableText.toString()
            searchMajors(searchKeys.trim())
        }
    }

    /**
     * Switches to results mode: isFirstEnter becomes true, which enables both refresh and load
     * more.
     */
    internal fun dismissHistoryHeader() {
        headerView?.visibility = View.GONE
        isFirstEnter = true
        smartRefreshLayout?.setEnableRefresh(isFirstEnter)
        smartRefreshLayout?.setEnableLoadMore(isFirstEnter)
    }

    /**
     * Switches to history mode: both gestures are disabled so a pull cannot replace the tag header
     * with results.
     */
    private fun showHistoryHeader() {
        headerView?.visibility = View.VISIBLE
        isFirstEnter = false
        smartRefreshLayout?.setEnableRefresh(isFirstEnter)
        smartRefreshLayout?.setEnableLoadMore(isFirstEnter)
    }

    /**
     * 根据关键词搜索专业
     */
    private fun doSearchAction(keys: String = "") {
        // An empty keyword skips saving and the text write-back, but still fetches page 1 with no
        // keyword.
        if (!TextUtils.isEmpty(keys)) {
            //缓存数据
            findViewById<AppCompatEditText>(R.id.etSearch).setText(keys)
            DealDataUtils.saveSearchHistory(keys, "save_search_major_history")
        }
        dismissHistoryHeader()
        mPage = 1
        searchMajors(keys)
    }

    /**
     * 搜索专业
     */
    internal fun searchMajors(keys: String = "") {
        // For mPage 3 and keyword "math", this sends page "3", size PAGE_SIZE, level "2", keyword
        // "math" and method "majors".
        var params = HashMap<String, String>()
        params["page"] = mPage.toString()
        params["size"] = ThreeLibConstants.PAGE_SIZE.toString()
        params["level"] = "2"
        if (!TextUtils.isEmpty(keys)) {
            params["keyword"] = keys
        }

        showLoading()
        var callBack = object : ApiCallBackList<MajorItemInfo> {
            override fun onSuccess(msgCode: Int, msg: String, data: MutableList<MajorItemInfo>) {
                dismissLoading()

                // The current mPage goes to RecycleUtils together with the list, adapter and
                // refresh layout, which present this page of results.
                RecycleUtils.setRecycleViewDatas(
                    this@SearchMajorHistoryActivity,
                    mPage,
                    recycleView = recycleView,
                    adapter = adapter,
                    datas = data,
                    smartRefreshLayout = smartRefreshLayout
                )
            }

            override fun onFaild(msgCode: Int, msg: String) {
                dismissLoading()
                // Rolls back a failed load more: if page 3 fails, mPage returns to 2 so the next
                // load more asks for page 3 again; page 1 is never decremented.
                if (mPage > 1) {
                    mPage = mPage - 1
                }
                // Both indicators are finished because the callback does not know which gesture
                // started the request.
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
            }
        }

        params["method"] = "majors"
        API.getList(NewWishAPIImp.newWishApi.searchMajor(params), MajorItemInfo::class.java, callBack)
    }

    /**
     * 填充header
     */
    private fun initRecycleHeaderView() {
        // A new header is inflated on every call, so headerView and tagContainerLayout are
        // replaced each time the search box is cleared.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_search_college_history, null)
        if (headerView != null) {
            // With history, no request is made and the list is emptied below; without it, the
            // unfiltered page 1 is requested and arrives later through the callback.
            if (DealDataUtils.getSearchHistroy("save_search_major_history").isNotEmpty()) {
                //显示历史标签
                showHistoryHeader()
                majorAdapter?.setHeaderView(headerView!!, 0)
            } else {
                //没有历史，隐藏历史标签
                dismissHistoryHeader()
                mPage = 1
                searchMajors("")
            }
        }

        //初始化历史标签
        var tmHistory: TitleWithMore? = headerView?.findViewById<TitleWithMore>(R.id.tmHistory)
        tmHistory?.let { it ->
            it.setLeftText("历史记录")
            it.setTextLineVisibale(false)

            // Once confirmed, the stored history and the visible tags are cleared and the screen
            // moves to results mode with an unfiltered page 1.
            it.setRightMoreClick(View.OnClickListener {
                //删除标签
                showNormalDialog(this, message = "确定要删除记录吗", click = object : DialogClick {
                    override fun onClickSure() {
                        DealDataUtils.clearSearchHistroy("save_search_major_history")
                        tagContainerLayout?.setTags(listOf<String>())
                        dismissHistoryHeader()
                        mPage = 1
                        searchMajors("")
                    }

                    override fun onClickCancle() {
                    }
                })
            })

            // Turns the right "more" label into a delete icon with no text.
            it.getRightMoreTextView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.ic_delete_history
                ), null, null, null
            )
            it.getRightMoreTextView()?.text = ""
        }

        //历史标签
        tagContainerLayout = headerView?.findViewById<TagContainerLayout>(R.id.tags)
        // The stored order is reversed for display: a stored ["a", "b", "c"] appears as c, b, a.
        history.clear()
        history.addAll(DealDataUtils.getSearchHistroy("save_search_major_history"))
        history.reverse() //反向排序
        setSearchTags(history)

        //adapter空view使能
        majorAdapter?.headerWithEmptyEnable = true
        //置空列表
        majorAdapter?.setList(mutableListOf<MajorItemInfo>())
    }

    /**
     * 设置搜索标签
     * @param searchCollegeHistory MutableList<String>
     */
    private fun setSearchTags(searchCollegeHistory: MutableList<String>): MutableList<TagInfo> {
        // Builds one solid gray tag per keyword, in the given order, and installs them only when
        // the header has a tag container.
        var tagsTmpList = mutableListOf<TagInfo>()
        searchCollegeHistory.forEachIndexed { index, name ->
            tagsTmpList.add(
                TagInfo(name, theme = TagTheme.TAG_THEME_SOLID_GRAY)
            )
        }
        if (tagContainerLayout != null) {
            setTagList(this, tagContainerLayout!!, tagsTmpList)
        }
        tagContainerLayout?.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagLongClick(position: Int, text: String?) {
            }

            override fun onSelectedTagDrag(position: Int, text: String?) {
            }

            override fun onTagClick(position: Int, text: String?) {
                // Tapping a tag runs a full search with its text, which also saves that keyword to
                // history again.
                doSearchAction(text!!)
            }

            override fun onTagCrossClick(position: Int) {
            }
        })
        return tagsTmpList
    }

    /**
     * 是否支持刷新，不支持就把他干掉
     * @return Boolean
     */
    override fun isSupportSmartRefresh(): Boolean {
        // Reports the same flag that the header show and dismiss methods toggle, so refresh
        // support follows the current mode.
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
