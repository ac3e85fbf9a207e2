/*
 * Shows a paged list of evaluations in a RecyclerView with pull-to-refresh and load-more. One page
 * counter is shared by three paths: refresh and onResume reset it to 1, and load-more increments
 * it. getEvalutaionList then requests that page with a page size of 15. The response goes to
 * dealReqestData on success or dealNoReqestData on failure, and a failed load-more rolls the
 * counter back. Tapping an item passes it under "PASS_OBJECT" to EvalutionIntroduceActivity.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.EvaluttionAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.EvalutionItem
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.educationbaselib.utils.isFastClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class EvaluteListActivity : BaseActivity() {

    /**
     * Starts with an empty list; items reach it only through dealReqestData in the request
     * callback.
     */
    private val evaluttionAdapter: EvaluttionAdapter =
        EvaluttionAdapter(R.layout.item_evalution, mutableListOf())

    /**
     * 1-based page number read by getEvalutaionList when it builds the request.
     */
    private var  page:Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview)
        findViewById<TextView>(R.id.tv_title).text ="测评列表"

        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = evaluttionAdapter

        evaluttionAdapter.setOnItemClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemClickListener
            }
            val bundle = Bundle()
            // EvalutionIntroduceActivity reads this same key and casts the value back to
            // EvalutionItem.
            bundle.putSerializable("PASS_OBJECT",
                evaluttionAdapter.getItem(position) as java.io.Serializable
            )
            ActivityUtils.startActivity(bundle,
                EvalutionIntroduceActivity::class.java)
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            getEvalutaionList()
        }

        evaluttionAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request, e.g. after page 2 was loaded, this asks for page 3.
            page += 1
            getEvalutaionList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume starting again from page 1.
        page = 1
        getEvalutaionList()
    }

    private fun getEvalutaionList() {
        // The loading overlay is shown only for the first page, so load-more requests run without
        // it while the list stays visible.
        if (page == 1) {
            showLoading()
        }
        val maps = hashMapOf<String, String>()
        maps["page"] = page.toString()
        // Fixed page size: every request asks for up to 15 items.
        maps["pagesize"] =
            15.toString()
        APIImp.getEvalutionList(maps,
            object : ApiCallBackList<EvalutionItem> {
                override fun onSuccess(
                    msgCode: Int,
                    msg: String?,
                    data: MutableList<EvalutionItem>?
                ) {
                    dismissLoading()
                    (findViewById<RecyclerView>(R.id.recyclerview).adapter as EvaluttionAdapter).dealReqestData(
                        findViewById(R.id.recyclerview),
                        data,
                        page,
                        findViewById(R.id.refreshLayout)
                    )
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    // Undoes the increment from load-more, e.g. if page 3 fails the counter goes
                    // back to 2, so the next load-more asks for page 3 again; a failed page 1
                    // leaves it at 1.
                    if (page > 1) {
                        page -= 1
                    }
                    (findViewById<RecyclerView>(R.id.recyclerview).adapter as EvaluttionAdapter).dealNoReqestData(
                        findViewById(R.id.recyclerview),
                        findViewById(R.id.refreshLayout)
                    )
                }
            })
    }
}
