/*
 * Shows the user's exam scores as a paged list, 15 per page, and opens ExamAddActivity to add new
 * entries. getScore requests the current page and passes the result, together with the page
 * number, the adapter and the refresh layout, to dealReqestData. Pull-to-refresh resets page to 1
 * and load-more advances it before calling getScore. When ExamAddActivity finishes with RESULT_OK,
 * the list reloads from page 1 and the string refresh_user_info is posted on the default EventBus.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ExamListAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.ScoreList
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.educationbaselib.utils.isFastClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

class ExamListActivity : BaseActivity() {

    private val adapter = ExamListAdapter(R.layout.item_exam_card, arrayListOf<ScoreList>())
    /**
     * 1-based page index shared by refresh, load-more and the result handler; getScore always
     * sends whatever value it holds at call time.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview)
        initView()
        getScore()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.title_bar).setTitle(getString(R.string.exam_score))
        findViewById<Button>(R.id.btn_next).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_next).text = getString(R.string.add_score)
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (isFastClick()) return@setOnClickListener;
            // Request code 100 is matched in onActivityResult to reload the list after a
            // successful save.
            ActivityUtils.startActivityForResult(
                this@ExamListActivity,
                ExamAddActivity::class.java, 100
            )
        }

        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            getScore()
        }
        // Increments before fetching; onFaild rolls the value back so a failed load-more asks for
        // the same page next time.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            getScore()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            page = 1
            getScore()
            EventBus.getDefault().post("refresh_user_info")
        }
    }


    private fun getScore() {
        // The loading animation is dismissed in both the success and the failure callback.
        showLottie()
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["pagesize"] = 15.toString()
        APIImp.getScoreList(params, object : ApiCallBackList<ScoreList> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<ScoreList>?) {
                dismissLottie()
                dealReqestData(
                    adapter,
                    findViewById<RecyclerView>(R.id.recyclerview),
                    data,
                    page,
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                )
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                // Undoes the load-more increment so the next attempt requests the same page, and
                // never drops below 1; for example, a failure while loading page 3 leaves page at
                // 2.
                if (page > 1) page -= 1
                dealNoReqestData(
                    adapter,
                    findViewById<RecyclerView>(R.id.recyclerview),
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                )
            }
        }
        )
    }
}
