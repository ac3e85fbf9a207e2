/*
 * Lists admission articles for one college with pull-to-refresh and paging. The college id comes
 * from the int extra "pass_string" and defaults to 0 when it is absent. Each page is fetched using
 * the mPage counter from the base class. Refresh resets mPage to 1 and load-more increments it
 * before calling getArticleList. On failure, getArticleList rolls the counter back so the same
 * page is requested next time.
 */
package com.galdero.educationbaselib.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.adapter.EncrollMentBriefAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.Article
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.RecycleUtils

class CollegeEncrollBriefListActivity : BaseRecycleActivity<Article>() {
    /**
     * Read once in initRecycleData, and every request path is built from it.
     */
    var collegeId = 0
    override fun getBaseAdapter(): BaseQuickAdapter<Article, BaseViewHolder> {
        return EncrollMentBriefAdapter()
    }

    override fun initRecycleData() {
        setTitle("招生简章")
        collegeId = intent.getIntExtra("pass_string", 0)
        getArticleList()
    }

    private fun getArticleList() {
        showLoading()
        // Holds the page, the page size and a fixed article category. The "method" path is added
        // to the same map right before the call.
        val map = hashMapOf(
            "page" to mPage.toString(),
            "size" to ThreeLibConstants.PAGE_SIZE.toString(),
            "articleCategory" to "68000",
        )
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.getCollegeArticles(
                map.apply {
                    put("method", "colleges/${collegeId}/articles")
                }
            ),
            Article::class.java,
            object : ApiCallBackList<Article> {
                // The current mPage, the new items and the refresh layout are all passed to
                // RecycleUtils, which puts the items into the list.
                override fun onSuccess(msgCode: Int, msg: String?, data: List<Article>?) {
                    dismissLoading()
                    RecycleUtils.setRecycleViewDatas(
                        this@CollegeEncrollBriefListActivity,
                        mPage,
                        recycleView = recycleView,
                        adapter = adapter,
                        datas = data,
                        smartRefreshLayout = smartRefreshLayout
                    )
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    // Undoes the load-more increment so the failed page is fetched again. If page
                    // 3 fails, mPage drops to 2 and the next load-more asks for 3 again. Page 1 is
                    // never lowered.
                    if (mPage > 1) mPage--
                    smartRefreshLayout?.finishRefresh()
                    // Both indicators are stopped because the failed call may have come from
                    // either gesture.
                    smartRefreshLayout?.finishLoadMore()
                }

            })
    }

    override fun isSupportSmartLoadMore(): Boolean {
        return true
    }

    override fun isSupportSmartRefresh(): Boolean {
        return true
    }

    override fun initListener() {
        smartRefreshLayout?.setOnRefreshListener {
            // Refresh always starts over from the first page.
            mPage = 1
            getArticleList()

        }
        smartRefreshLayout?.setOnLoadMoreListener {
            // The counter moves forward before the request, and the failure branch above takes it
            // back if the request fails.
            mPage++
            getArticleList()
        }
    }
}
