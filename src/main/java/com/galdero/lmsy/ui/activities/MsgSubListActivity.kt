/*
 * Shows the paged messages of one group, which arrives under "PASS_OBJECT", fetching 15 messages
 * per page. Pull-to-refresh resets the page to 1, and load-more raises the page before it fetches.
 * A failed fetch steps the page back, so a retry asks for the same page. Tapping an item marks it
 * read on screen, performs its jump, and then reports the read status by id, ignoring the server's
 * reply.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.MsgSubListAdapter
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Banner
import com.galdero.lmsy.data.MsgCenter
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.lmsy.utils.doMsgOrBannerJump
import kotlinx.android.synthetic.main.activity_refresh_recycleview.*

class MsgSubListActivity : BaseActivity() {
    private var msgCenter: MsgCenter? = null
    private var msgAdapter = MsgSubListAdapter(R.layout.item_sub_list_msg, arrayListOf())
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview)
        msgCenter = intent.extras?.getSerializable("PASS_OBJECT") as MsgCenter
        if (msgCenter == null) {
            finish()
            return
        }
        title_bar.setTitle(msgCenter?.message_group)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = msgAdapter
        msgAdapter.setOnItemClickListener { _, view, position ->
            val item = msgAdapter.getItem(position)
            if (item != null) {
                // The flag is set and the row redrawn before the server call, so the item looks
                // read at once even if the update later fails.
                item.is_read = 1
                msgAdapter.notifyItemChanged(position)
                doMsgOrBannerJump(this, item, isBanner = false)
                updateReadStatus(item)
            }
        }
        msgAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is raised first, so getCenterMsg asks for the next page. For example, from
            // page 2 this requests page 3.
            page++
            getCenterMsg()
        }
        refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes the helper treat the result as a fresh first page, not as more
            // rows to add.
            page = 1
            getCenterMsg()
        }
        getCenterMsg()

    }

    private fun updateReadStatus(item: Banner?) {
        if (item != null) {
            val map = HashMap<String,String>()
            // Only the single message's id is sent, so this marks one message read, not the whole
            // group.
            map["id"] = item.id.toString()
            APIImp.updateMessageRead(map, object : ApiCallBackIgnoreBody{
                override fun onSuccess(msgCode: Int, msg: String) {
                }

                override fun onFaild(msgCode: Int, msg: String) {
                }
            })
        }
    }

    private fun getCenterMsg() {
        // Unlike the group list, this shows the loading dialog on every fetch, including load-more
        // and refresh.
        showLoading()
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["pagesize"] = 15.toString()
        map["message_group_id"] = msgCenter?.message_group_id.toString()
        APIImp.getMessageList(map, object : ApiCallBackList<Banner> {
            override fun onSuccess(msgCode: Int, msg: String, data: List<Banner>) {
                dismissLoading()
                val adapter = recyclerview.adapter as MsgSubListAdapter
                dealReqestData(adapter, recyclerview, data, page, refreshLayout)

            }

            override fun onFaild(msgCode: Int, msg: String) {
                dismissLoading()
                val adapter = recyclerview.adapter as MsgSubListAdapter
                dealNoReqestData(adapter, recyclerview, refreshLayout, page)
                // The failed page is asked again when load more is retried.
                if (page > 1) page--
            }

        })
    }
}
