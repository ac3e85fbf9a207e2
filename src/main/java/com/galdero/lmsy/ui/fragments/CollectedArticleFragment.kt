/*
 * Shows the user's collected articles as a paged list with pull-to-refresh and load-more, fetched
 * through APIImp.collectList2. page is the shared cursor: refresh and the delete event reset it to
 * 1, load-more increments it, and a failed request steps it back. The fragment listens on EventBus
 * for its whole lifetime, so a deletion elsewhere reloads the list.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.bean.CollectType
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ArticleAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Article
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 收藏的文章
 */
class CollectedArticleFragment : BaseFragment() {


    private val articleAdapter = ArticleAdapter(
            R.layout.item_examination,
            ArrayList()
    )

    /**
     * Page number sent with the next request; it starts at 1 and each request asks for 15 items.
     */
    private var page = 1
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
                ?.layoutManager = activity?.let { LinearLayoutManager(it) }
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
                ?.adapter = articleAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
                ?.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        articleAdapter.setType(1)


        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getCollected()
            }

        })

        articleAdapter.loadMoreModule?.setOnLoadMoreListener {
            page += 1
            getCollected()
        }


        // The first load runs when initView runs, which under the base class's lazy loading is the
        // first time the fragment is visible.
        getCollected()
    }

    private fun getCollected() {
        showLottie()
        val map = HashMap<String, String>()
        map["page"] = "$page"
        map["pagesize"] = "15"
        map["type"] = "${CollectType.ARTICLE.type}"
        APIImp.collectList2(map, object : ApiCallBackList<Article> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Article>?) {
                dismissLottie()
                // The reply can arrive after the view was destroyed; the HUD is dismissed first,
                // and a null view skips only the list update.
                val root = this@CollectedArticleFragment.view ?: return
                dealReqestData(
                        articleAdapter,
                        root.findViewById(R.id.recyclerview),
                        data,
                        page,
                        root.findViewById(R.id.refreshLayout)
                )
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                // Rolls back the load-more increment so the same page is requested again: a
                // failure on page 3 leaves page at 2, and the next load-more asks for 3 again;
                // page never drops below 1.
                if (page > 1) page -= 1
                val root = this@CollectedArticleFragment.view ?: return
                dealNoReqestData(
                        articleAdapter,
                        root.findViewById(R.id.recyclerview),
                        root.findViewById(R.id.refreshLayout)
                )
            }

        })

    }

    override fun getAbsLayoutId(): Int = R.layout.layout_refresh_recycleview_wrap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events also arrive while the
        // view is destroyed.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; only the "deleteCollectArticle" string reloads from page 1, and any
     * other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "deleteCollectArticle"-> {
                page = 1
                getCollected()
            }
            else -> {
            }
        }
    }
}
