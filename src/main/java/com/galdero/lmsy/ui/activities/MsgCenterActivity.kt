/*
 * Shows the message groups in a list and reloads them each time the screen resumes. Tapping a
 * group stores its id and opens the sub-list for that group. When the user comes back, onResume
 * first marks that group read on the server, and it reloads the list only if that call succeeds. A
 * counter makes the loading dialog appear only on the first load.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.MsgCenterAdapter
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.MsgCenter
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import kotlinx.android.synthetic.main.activity_refresh_recycleview.*

class MsgCenterActivity : BaseActivity() {
    private var msgAdapter = MsgCenterAdapter(R.layout.item_center_msg, arrayListOf())
    private var groupId :String =""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview)
        title_bar.setTitle(getString(R.string.msg_center))
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = msgAdapter
        msgAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // onResume reads this id after the user returns. It is never cleared, so every later
            // resume marks the same group read again before reloading.
            groupId = msgAdapter.data[position].message_group_id
            bundle.putSerializable("PASS_OBJECT", msgAdapter.data[position])
            ActivityUtils.startActivity(bundle, MsgSubListActivity::class.java)
        }


    }

    // The counter starts at 1 and is raised on every call, so only the first getCenterMsg shows
    // the loading dialog.
    private var count = 1

    private fun getCenterMsg() {
        if (count == 1){
            showLoading()
        }
        count ++
        APIImp.getMessageCenterList(HashMap(), object : ApiCallBackList<MsgCenter> {
            override fun onSuccess(msgCode: Int, msg: String, data: List<MsgCenter>) {
                dismissLoading()
                val adapter = recyclerview.adapter as MsgCenterAdapter
                dealReqestData(adapter, recyclerview, data, refreshLayout = refreshLayout)

            }

            override fun onFaild(msgCode: Int, msg: String) {
                dismissLoading()
                val adapter = recyclerview.adapter as MsgCenterAdapter
                dealNoReqestData(adapter, recyclerview, refreshLayout)
            }

        })

    }

    override fun onResume() {
        super.onResume()
       // An empty id means no group has been opened yet, as on the first display, so the list
       // loads directly.
       if (TextUtils.isEmpty(groupId)){
           getCenterMsg()
       }else{
           updateCenterMsg()
       }
    }

    private fun updateCenterMsg() {
        val map = HashMap<String, String>()
        // The group id is sent under message_group_id, while the sub-list sends a single message's
        // id under id to the same endpoint.
        map["message_group_id"] = groupId
        APIImp.updateMessageRead(map, object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String) {
                getCenterMsg()

            }

            // If the server call fails, the list is not reloaded and keeps its old read counts.
            override fun onFaild(msgCode: Int, msg: String) {
            }

        })
    }


}
