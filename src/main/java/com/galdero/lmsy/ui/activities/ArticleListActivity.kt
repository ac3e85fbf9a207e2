/*
 * Shows a paged list of articles with pull-to-refresh and load-more. The page field is the shared
 * cursor: refresh resets it to 1, load-more advances it, and getArticleList requests that page
 * with 15 items and hands the result to dealReqestData with the same page number.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ArticleAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Article
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import kotlinx.android.synthetic.main.activity_refresh_recycleview_wrap.*

class ArticleListActivity : BaseActivity() {
    // On a failed load this is rolled back, so page 3 failing returns it to 2 and the next
    // load-more asks for page 3 again.
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview_wrap)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = articleAdapter
        recyclerview.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        initListener()
        initData()

    }

    private fun initListener() {
        refreshLayout.setOnRefreshListener {
            page = 1
            getArticleList()
        }
        articleAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            getArticleList()
        }
    }

    private fun initData() {
        title_bar.setTitle(getString(R.string.new_wish_news))
        showLottie()
        getArticleList()
    }

    private fun getArticleList() {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["pagesize"] = 15.toString()
        APIImp.getArticleList(map, object : ApiCallBackList<Article> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Article>?) {
                dismissLottie()
                dealReqestData(articleAdapter, recyclerview, data, page, refreshLayout)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // Page 1 is never decremented, keeping the cursor at least 1.
                if (page > 1) page--
                dealNoReqestData(articleAdapter, recyclerview, refreshLayout)
                dismissLoading()
            }
        })
    }

    // Created with the instance, so it already exists when onCreate attaches it, even though it is
    // declared last.
    private val articleAdapter = ArticleAdapter(R.layout.item_examination, ArrayList())

}
