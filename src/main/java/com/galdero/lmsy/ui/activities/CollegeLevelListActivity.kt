/*
 * Shows one admission batch's colleges as a paged, three-column grid, filtered by the PassParams
 * handed in through the intent. onCreate reads those params before the first fetch, then wires
 * pull-to-refresh to reset the page to 1 and load-more to advance it. Each trigger runs getDatas,
 * which rebuilds the full query from the params plus the current page and posts it. On success the
 * callback hands the rows and page to dealReqestData; on failure it calls dealNoReqestData. The
 * page counter is the only state shared between the triggers and the callbacks.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CollegeLevelIemAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.CollegeLevelBatchList
import com.galdero.lmsy.ui.activities.CollegeLevelSelectActivity.PassParams
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yc.lib.api.utils.SysUtils
import ddzx.com.three_lib.Constants

class CollegeLevelListActivity : BaseActivity() {

    /**
     * Starts with an empty list; rows arrive only through the request callbacks.
     */
    private var adapter = CollegeLevelIemAdapter(R.layout.item_college_level_sub, ArrayList())
    private lateinit var passParams: PassParams

    /**
     * 1-based page sent with each request; refresh resets it, load-more raises it, and a failed
     * later page lowers it again.
     */
    private var page=1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // Must run before the first getDatas, which reads the lateinit params; the cast throws if
        // the extra is missing or of another type.
        passParams = intent.getSerializableExtra(Constants.PASS_OBJECT) as PassParams
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener {
            page = 1
            getDatas()
        })

        getDatas()

        adapter.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener {
            page++
            getDatas()
        })
    }

    private fun getDatas() {
        val params = HashMap<String, String>()
        adapter.setShowRank(false)
        findViewById<TitleBar>(R.id.title_bar).setTitle(passParams.admission_batch_name)
        params["admission_batch"] = passParams.admission_batch.toString()
        // Each optional filter is sent only when positive, so zero or a negative value means no
        // filter.
        if (passParams.areaIdAttend > 0) {
            params["college_region_id"] = passParams.areaIdAttend.toString()
        }
        if (passParams.yearValue > 0) {
            params["admission_year"] = passParams.yearValue.toString() + ""
        }
        if (passParams.areaId > 0) {
            params["region_id"] = passParams.areaId.toString() + ""
        }
        if (passParams.refrenseOptions > 0) {
            params["admission_group"] = passParams.refrenseOptions.toString() + ""
        }

        // The rank column is hidden only when rank is 0 and score is not negative: rank 0 with
        // score 600 hides it, while rank 3 with score 0 or score 600 shows it.
        if (passParams.rank == 0 && passParams.score == 0) {
            adapter.setShowRank(false)
        } else if (passParams.score > 0) {
            if (passParams.rank == 0) {
                adapter.setShowRank(false)
            } else {
                adapter.setShowRank(true)
            }
        } else {
            adapter.setShowRank(true)
        }

        if (passParams.rank > 0) {
            params["rank"] = passParams.rank.toString() + ""
        }

        if (passParams.score > 0) {
            params["score"] = passParams.score.toString() + ""
        }

        params["page"]="$page"
        // Fixed page size of 15 rows per request.
        params["pagesize"]="15"

        APIImp.getThreeSchoolsBatchList(params, object : ApiCallBack<CollegeLevelBatchList> {

            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: CollegeLevelBatchList?
            ) {
                SysUtils.log(data?.title)
                dismissLoading()
                dealReqestData(adapter,findViewById<RecyclerView>(R.id.recyclerview),data?.data?.data,page,findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // Rolling back keeps the next load-more on the page that failed; page 1 is never
                // lowered.
                if (page > 1) {
                    page--
                }
                dealNoReqestData(adapter,findViewById<RecyclerView>(R.id.recyclerview),findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                dismissLoading()
            }
        })
    }
}
