/*
 * Runs a question search screen: a keyword typed in etSearch, or a history tag that is tapped, is
 * saved under "save_question_search_history" and sent as a paged request to
 * APIImp.searchQuestionByKeyWords, whose results RecycleUtils puts into the list. A header with
 * history tags sits above the list before a search, and showHistoryHeader and dismissHistoryHeader
 * switch it together with refresh and load-more. mPage is shared paging state: doSearchAction sets
 * it to 1, load-more raises it and a failed request lowers it again. If no history exists when the
 * header is built, a search without a keyword runs at once.
 */
package com.galdero.lmsy.ui.activities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.galdero.educationbaselib.bean.TagInfo
import com.galdero.educationbaselib.bean.TagTheme
import com.galdero.educationbaselib.utils.DialogClick
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.setTagList
import com.galdero.educationbaselib.utils.showNormalDialog
import com.galdero.educationbaselib.views.TitleWithMore
import com.galdero.educationbaselib.views.tag.TagContainerLayout
import com.galdero.educationbaselib.views.tag.TagView
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.QuestionFadeBackAapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.QuestionItem
import com.galdero.lmsy.utils.clearSearchHistroy
import com.galdero.lmsy.utils.getSearchHistroy
import com.galdero.lmsy.utils.saveSearchHistory
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_search_question.*

import java.util.HashMap

/*
 *@packageName com.galdero.lmsy.ui.activities
 *简单描述：搜索问题
 */
class SearchQuestionActivity : BaseActivity() {
    /**
     * Refilled from storage each time the header is rebuilt, in reverse of the order
     * getSearchHistroy returns, and used as the tag source.
     */
    val history = mutableListOf<String>()
    /**
     * Replaced by a newly inflated view on every initRecycleHeaderView call, so show and dismiss
     * only touch the latest one.
     */
    private var headerView: View? = null
    // true while search results are shown, enables refresh and load-more
    private var isFirstEnter: Boolean = false
    /**
     * Starts empty; initRecycleHeaderView enables the header with an empty list so the history
     * shows before any results arrive.
     */
    private val adapter = QuestionFadeBackAapter(R.layout.item_single_text, mutableListOf<QuestionItem>())
    /**
     * Stays 0 until the first search, because doSearchAction sets it to 1 before any request.
     */
    private var mPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_question)
        // tvFunction serves as the search button on this screen.
        tvFunction.visibility = View.VISIBLE
        tvFunction.setTextColor(ColorUtils.getColor(R.color.color_transe_ff2500))
        tvFunction.textSize = 16f
        tvFunction.text = "搜索"
        recycleView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycleView?.adapter = adapter
        // Building the header can start a search at once when there is no history, so the list and
        // adapter are set up before it.
        initRecycleHeaderView()
        initLisener()

    }

    private fun initLisener() {
        ivBack.setOnClickListener {
            finish()
        }
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.log(v?.text.toString())
                    // A null view gives a null keyword, which TextUtils.isEmpty treats as empty,
                    // so the hint is shown as a toast and false lets the keyboard handle the
                    // action.
                    val keyWords = v?.text?.toString()?.trim()
                    if (TextUtils.isEmpty(keyWords))
                        SysUtils.showToast(v?.hint.toString())
                    else {
                        doSearchAction(etSearch.getEditableText().toString().trim())
                        KeyboardUtils.hideSoftInput(this@SearchQuestionActivity)
                        return true
                    }
                }
                return false
            }

        })
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {//do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Whitespace-only text such as "  " counts as empty, so the clear icon stays hidden.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val key = s.toString()
                    if (TextUtils.isEmpty(key.trim()))
                        ivCleanSearch.visibility = View.GONE
                    else
                        ivCleanSearch.visibility = View.VISIBLE
                }

            }

        })
        ivCleanSearch.setOnClickListener {
            etSearch.setText("")
            // Rebuilding inflates a new header and reloads history; with no history this also runs
            // a search without a keyword.
            initRecycleHeaderView()
        }
        tvFunction.setOnClickListener {
            doSearchAction(etSearch.getEditableText().toString().trim())
            KeyboardUtils.hideSoftInput(this)
        }
        smartRefreshLayout?.let {
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Refresh goes through doSearchAction, so the page resets to 1 and the keyword
                    // is saved to history again.
                    doSearchAction(etSearch.getEditableText().toString().trim())
                }
            })

            it.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    dismissHistoryHeader()
                    // The page is raised before the request; onFaild lowers it again if the
                    // request fails.
                    mPage++
                    searchQuestions(etSearch.getEditableText().toString().trim())
                }
            })
        }
    }

    /**
     * isFirstEnter true means results mode, where refresh and load-more are both enabled.
     */
    private fun dismissHistoryHeader() {
        headerView?.visibility = View.GONE
        isFirstEnter = true
        smartRefreshLayout?.setEnableRefresh(isFirstEnter)
        smartRefreshLayout?.setEnableLoadMore(isFirstEnter)
    }

    private fun showHistoryHeader() {
        headerView?.visibility = View.VISIBLE
        isFirstEnter = false
        smartRefreshLayout?.setEnableRefresh(isFirstEnter)
        smartRefreshLayout?.setEnableLoadMore(isFirstEnter)
    }

    /**
     * An empty keyword is neither written back nor saved, but the search still runs for page 1
     * with no keyword field. A tag click fills the box through setText.
     */
    private fun doSearchAction(keys: String = "") {
        if (!TextUtils.isEmpty(keys)) {
            etSearch.setText(keys)
            saveSearchHistory(keys, "save_question_search_history")
        }
        dismissHistoryHeader()
        mPage = 1
        searchQuestions(keys)
    }

    private fun searchQuestions(keys: String = "") {
        // Example: page 2 with keyword "abc" sends page=2, pagesize=15, keyword=abc; an empty
        // keyword leaves out the keyword entry.
        val map = HashMap<String, String>()
        map["page"] = mPage.toString()
        map["pagesize"] = 15.toString()
        if (!TextUtils.isEmpty(keys))
            map["keyword"] = keys
        // Both callbacks dismiss the loading view, so every request shows it for its own span.
        showLoading()
        APIImp.searchQuestionByKeyWords(map, object : ApiCallBackList<QuestionItem> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<QuestionItem>?) {
                dismissLoading()
                // The current mPage is passed along with the list, adapter and refresh layout.
                RecycleUtils.setRecycleViewDatas(
                    this@SearchQuestionActivity, mPage,
                    recycleView = recycleView, adapter = adapter, datas = data,
                    smartRefreshLayout = smartRefreshLayout
                )
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // Example: load-more moves from 1 to 2 and fails, so mPage returns to 1 and the
                // next load-more asks for page 2 again; page 1 is never lowered.
                if (mPage > 1) mPage--
                smartRefreshLayout?.finishRefresh(false)
                smartRefreshLayout?.finishLoadMore(false)
            }

        })

    }

    private var tagContainerLayout: TagContainerLayout? = null

    private fun initRecycleHeaderView() {
        val context: Context = this
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_search_college_history, null)
        headerView?.let {
            // With saved history the header is shown at index 0. Without it, results mode is
            // entered and a search runs with no keyword.
            if (getSearchHistroy("save_question_search_history").isNotEmpty()) {
                showHistoryHeader()
                adapter?.setHeaderView(it, 0)
            } else {

                dismissHistoryHeader()
                doSearchAction()
            }
        }
        headerView?.findViewById<TitleWithMore>(R.id.tmHistory)?.apply {
            setLeftText("历史记录")
            setTextLineVisibale(false)
            setRightMoreClick(View.OnClickListener {
                showNormalDialog(context, message = "确定要删除记录吗",
                    click = object : DialogClick {
                        override fun onClickSure() {
                            // Clears the stored entries and empties the shown tags; the header
                            // itself stays visible.
                            clearSearchHistroy("save_question_search_history")
                            tagContainerLayout?.setTags(emptyList<String>())

                        }

                        override fun onClickCancle() {

                        }
                    })
            })
            getRightMoreTextView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.mipmap.ic_delete_history), null, null, null
            )
            // Drops the text so the delete icon set above stands alone.
            getRightMoreTextView()?.text = ""
        }
        tagContainerLayout = headerView?.findViewById(R.id.tags)
        history.clear()
        history.addAll(getSearchHistroy("save_question_search_history"))
        history.reverse()
        setSearchTags(history)
        // Keeps the header visible while the list is empty; setNewInstance also clears earlier
        // results.
        adapter.headerWithEmptyEnable = true
        adapter?.setNewInstance(mutableListOf<QuestionItem>())
    }

    /**
     * Builds one solid gray TagInfo per history entry, shows them in the tag layout and returns
     * the list.
     */
    private fun setSearchTags(searchCollegeHistory: MutableList<String>): MutableList<TagInfo> {
        val allTags = mutableListOf<TagInfo>()
        for (historyString in searchCollegeHistory) {
            allTags.add(TagInfo(historyString, theme = TagTheme.TAG_THEME_SOLID_GRAY))
        }
        tagContainerLayout?.let { setTagList(this, it, allTags) }
        tagContainerLayout?.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String?) {
                // Tapping a tag runs a full search, which also saves that text to history again.
                doSearchAction(text!!)
            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onTagCrossClick(position: Int) {

            }

        })
        return allTags
    }

}
