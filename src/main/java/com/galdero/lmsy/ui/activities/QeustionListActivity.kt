/*
 * Shows a paged list of questions for one type id passed in the intent, titled by another extra.
 * Each request sends page, a page size of 15 and type_id; pull-to-refresh resets page to 1 and
 * load-more increments it before calling getQuestionList again. Results and failures go to the
 * dealReqestData and dealNoReqestData helpers together with the adapter, list and refresh layout.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.QuestionFadeBackAapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.QuestionItem
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class QeustionListActivity : BaseActivity() {
    private var typeId = 0
    private val adapter = QuestionFadeBackAapter(R.layout.item_single_text, arrayListOf())
    /**
     * One-based page index, changed before each request and rolled back when a load-more request
     * fails.
     */
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qeustion_list)

        findViewById<TitleBar>(R.id.title_bar).setTitle(intent?.getStringExtra("PASS_STRING")?:"")
        typeId=intent?.getIntExtra("PASS_STRING1",0) ?: 0
        // A missing or zero type id ends the activity before any view setup or request.
        if (typeId==0){
            finish()
            return
        }
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).adapter=adapter

        getQuestionList()

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getQuestionList()
            }
        })

        (findViewById<RecyclerView>(R.id.recyclerview).adapter as QuestionFadeBackAapter).loadMoreModule.setOnLoadMoreListener(object:
            OnLoadMoreListener{
            override fun onLoadMore() {
                page ++
                getQuestionList()
            }

        })
    }

    private fun getQuestionList(){
        // Every request, refresh and load-more included, shows the loading indicator; both
        // callbacks dismiss it.
        showLoading()
        val map= hashMapOf<String,String>()
        map["page"]=page.toString()
        map["pagesize"]=15.toString()
        map["type_id"]=typeId.toString()

        APIImp.getQuestonList(map,object:ApiCallBackList<QuestionItem>{
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<QuestionItem>?) {
                dismissLoading()
                dealReqestData((findViewById<RecyclerView>(R.id.recyclerview).adapter as QuestionFadeBackAapter)
                    , findViewById<RecyclerView>(R.id.recyclerview),data,page
                    ,findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                    EmptyView(this@QeustionListActivity).setEmptyTips("您还没有相关问题")
                        .setFunctionVisibale(View.GONE)
                        .setEmptyIcon(R.mipmap.icon_empty))
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // Undoing the increment makes the next load-more ask for the same page again: a
                // failed request for page 3 leaves page at 2, while a failed first page stays at
                // 1.
                if (page > 1) page--
                dealNoReqestData(findViewById<RecyclerView>(R.id.recyclerview).adapter as QuestionFadeBackAapter
                    , findViewById<RecyclerView>(R.id.recyclerview),findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }

        })
    }

}
