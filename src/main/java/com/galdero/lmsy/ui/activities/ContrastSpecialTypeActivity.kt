/*
 * Shows a paged list of SpecailType entries for the spe_ids carried by a Value passed in the
 * intent, under a tip line that shows spe_num in red. onCreate wires the adapter and list.
 * Pull-to-refresh, load-more and the first load all go through getSpecialData, which shares the
 * page counter with them. Tapping a row opens ContrastSpecailListActivity with that row's item.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.text.Html

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ContrastSpeicalAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.SpecailType
import com.galdero.lmsy.data.Value
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import kotlinx.android.synthetic.main.activity_refresh_recycleview_with_text.*

class ContrastSpecialTypeActivity : BaseActivity() {
    // Filled from the "PASS_OBJECT" extra in onCreate; getSpecialData needs its spe_ids to be
    // non-null, or the !! throws.
    private var value :Value? = null
    // 1-based page number sent with each request. Refresh resets it to 1, load-more increments it,
    // and a failed request rolls it back.
    private var page :Int =1
    private var title = ""
    private var contrastSpeicalAdapter = ContrastSpeicalAdapter(R.layout.item_contrast_special, arrayListOf())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview_with_text)

        // The intent must carry a Value under "PASS_OBJECT" and a string under "PASS_STRING"; the
        // cast and the !! throw if either is missing.
        value = intent.getSerializableExtra("PASS_OBJECT") as Value
        title = intent.getStringExtra("PASS_STRING")!!
        recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        recyclerview.adapter = contrastSpeicalAdapter
        title_bar.setTitle(title)
        var tips = "共<span style='color:red'>${value?.spe_num}</span>个专业类满足条件"
        // Html.fromHtml turns the span into styled text, so only the count appears in red.
        tv_tips.text = Html.fromHtml(tips)
        contrastSpeicalAdapter.setOnItemClickListener { adapter, view, position ->
            var bundle = Bundle()
            // The row object itself is passed on, so the next screen receives the SpecailType that
            // was tapped.
            bundle.putSerializable("PASS_OBJECT",contrastSpeicalAdapter.getItem(position))
            ActivityUtils.startActivity(bundle, ContrastSpecailListActivity::class.java)
        }
        refreshLayout.setOnRefreshListener {
            page=1
            getSpecialData()
        }
        contrastSpeicalAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            getSpecialData()
        }
        showLoading()
        getSpecialData()
    }

    // Requests one page of 15 entries for the current page and spe_ids, then hands the result, the
    // page and refreshLayout to the shared list helpers.
    private fun getSpecialData(){
        var map = hashMapOf<String,String>()
        map.set("page",page.toString())
        map.set("pagesize",15.toString())
        map.set("spe_ids",value?.spe_ids!!)
        APIImp.getContrastSpecial(map, object :ApiCallBackList<SpecailType>{
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<SpecailType>?) {
                dismissLottie()
                dealReqestData(contrastSpeicalAdapter,recyclerview,data,page,refreshLayout)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // Rolls the counter back so the next load-more asks for the same page again. For
                // example, a failure on page 3 leaves page at 2, and the next load-more requests 3
                // again. Page 1 is never lowered.
                if (page > 1) page--
                dealNoReqestData(contrastSpeicalAdapter,recyclerview,refreshLayout)
                dismissLoading()
            }

        })
    }
}
