/*
 * Shows a paged list of majors for the category received as a SpecailType extra, opening
 * MajorDetailActivity when a row is tapped. Each request sends page, a page size of 15 and the
 * category id to getContrastSpecailList. dealReqestData then merges the rows into the adapter
 * according to the current page, and the tip text shows the server's total in red. Pull-to-refresh
 * resets page to 1, load-more increments it, and a failure undoes that increment.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ContrastSpeicalAdapter
import com.galdero.lmsy.api.ApiCallBackListWithTotal
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.SpecailType
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 *@Describe 专业对比 --- 专业列表界面
 */

class ContrastSpecailListActivity : BaseActivity() {
    private var specailType: SpecailType? = null
    private var contrastSpeicalAdapter = ContrastSpeicalAdapter(R.layout.item_contrast_special, ArrayList())
    /**
     * This page number starts at 1 and is shared by refresh, load-more and the request, which
     * reads it both when building the query and in its callbacks.
     */
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview_with_text)
        // The extra must be a SpecailType for this cast to succeed.
        specailType = intent.getSerializableExtra("PASS_OBJECT") as SpecailType
        this.findViewById<TitleBar>(R.id.title_bar).setTitle(specailType?.spe_name)
        // Shows a count of 0 until the first response replaces it.
        this.findViewById<TextView>(R.id.tv_tips).text = Html.fromHtml("共包含<span style='color:red'>0</span>个专业")
        contrastSpeicalAdapter.setHideAction(true)
        this.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        this.findViewById<RecyclerView>(R.id.recyclerview).adapter = contrastSpeicalAdapter
        contrastSpeicalAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The id and name both come from the tapped row of the adapter's current data.
                MajorDetailActivity.start(
                        majorId = contrastSpeicalAdapter.data[position].id,
                        majorName = contrastSpeicalAdapter.data[position].spe_name
                )
            }
        })
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting before the request lets dealReqestData treat the reply as a first
                // page.
                page = 1
                getSpecialData()
            }
        })
        contrastSpeicalAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The page is incremented before the request, and the failure path decrements it
                // so the next load-more asks for the same page again.
                page++
                getSpecialData()
            }
        })
        showLoading()
        getSpecialData()
    }

    private fun getSpecialData(){
        val map = HashMap<String,String>()
        map["page"] = page.toString()
        map["pagesize"] = 15.toString()
        // Without a category, the id parameter is left out of the query.
        specailType?.let{
            map["id"] = it.id.toString()
        }
        APIImp.getContrastSpecailList(map,object : ApiCallBackListWithTotal<SpecailType>{
            override fun onSuccess(msgCode: Int, msg: String?, data: List<SpecailType>?, totle: Int) {
                dismissLottie()
                dealReqestData(contrastSpeicalAdapter,findViewById(R.id.recyclerview),data,page,findViewById(R.id.refreshLayout))
                // totle is the server's overall count, not the number of rows in this page.
                val percent = "共包含<span style='color:red'>$totle</span>个专业"
                findViewById<TextView>(R.id.tv_tips).text = Html.fromHtml(percent)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // The guard keeps page from dropping below 1 when the first page fails.
                if (page > 1) page--
                dealNoReqestData(contrastSpeicalAdapter,findViewById(R.id.recyclerview),findViewById(R.id.refreshLayout))
                dismissLoading()
            }

        })
    }
}
