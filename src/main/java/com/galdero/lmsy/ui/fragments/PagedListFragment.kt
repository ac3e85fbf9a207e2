package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A list of pages of 15 rows under pull to refresh, as the course and favourites tabs show them:
 * pulling reloads page 1, scrolling to the end asks for the next page. A subclass gives the
 * adapter (one with LoadMoreModule) and asks for the current page, handing the rows to showPage.
 */
abstract class PagedListFragment<T>(name: String) : BaseFragment(name) {

    protected var page = 1

    protected abstract val adapter: BaseQuickAdapter<T, *>

    /**
     * Asks the server for page `page`; the answer goes to showPage or showNoPage.
     */
    protected abstract fun getPage()

    override fun getAbsLayoutId(): Int {
        return R.layout.layout_refresh_recycleview_wrap
    }

    override fun configIsLazyLoad(): Boolean {
        return false
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            reload()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            page++
            getPage()
        }
        getPage()
    }

    fun reload() {
        page = 1
        getPage()
    }

    /**
     * The request's paging parameters.
     */
    protected fun pageParams(): HashMap<String, String> {
        return hashMapOf("page" to "$page", "pagesize" to "15")
    }

    /**
     * Hands a list answer on to showPage or showNoPage.
     */
    protected val pageCallBack = object : ApiCallBackList<T> {
        override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<T>?) {
            showPage(data)
        }

        override fun onFaild(msgCode: Int, msg: String?) {
            showNoPage()
        }
    }

    protected fun showPage(rows: List<T>?) {
        val root = view ?: return
        dealReqestData(adapter, root.findViewById(R.id.recyclerview), rows, page, root.findViewById(R.id.refreshLayout))
    }

    protected fun showNoPage() {
        val root = view ?: return
        dealNoReqestData(adapter, root.findViewById(R.id.recyclerview), root.findViewById(R.id.refreshLayout), page)
        if (page > 1) page--
    }
}
