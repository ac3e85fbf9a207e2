/*
 * Shows a paged list of the user's receiving addresses, loaded from APIImp. The shared page field
 * picks which page each getReceive call requests, and it is also passed to dealReqestData, which
 * places the results. Pull-to-refresh resets page to 1, and load-more increments it before
 * requesting. The button opens ReceiveAddActivity to add an address, and the edit icon opens it
 * with the tapped Receive. A successful return from either reloads from page 1 and posts an
 * EventBus refresh message. When the screen is launched with a PASS_STRING extra, tapping a row
 * returns that Receive to the caller instead.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ReceiveAddressAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Receive
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.educationbaselib.utils.isFastClick

import kotlinx.android.synthetic.main.activity_refresh_recycleview_wrap.*

import org.greenrobot.eventbus.EventBus

class ReceiveAddressListActivity : BaseActivity() {

    /**
     * Starts empty, and rows arrive only through dealReqestData after each request.
     */
    private val adapter = ReceiveAddressAdapter(R.layout.item_receive_adress, arrayListOf())

    /**
     * One-based page number sent as the "page" parameter, so it must be set before getReceive
     * runs.
     */
    private var page = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview_wrap)
        btn_next.visibility = View.VISIBLE
        btn_next.text = "添加新地址"
        title_bar.setTitle("收货地址")
        initListener()
        initRecyclerView()
        getReceive()
    }

    private fun initRecyclerView() {
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
        recyclerview.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        refreshLayout.setOnRefreshListener {
            // A pull-to-refresh starts over from the first page.
            page = 1
            getReceive()
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request, so after page 1 is shown, reaching the end requests
            // page 2.
            page++
            getReceive()
        }
    }

    private fun getReceive() {
        // A loading animation shows during each request and is dismissed in both callbacks.
        showLottie()
        APIImp.getReceiveAearaList(hashMapOf("page" to "$page"),
            object : ApiCallBackList<Receive> {
                override fun onSuccess(msgCode: Int, msg: String?, data: List<Receive>?) {
                    dismissLottie()
                    dealReqestData(adapter, recyclerview, data, page,  refreshLayout)
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLottie()
                    // On failure, page keeps whatever value it was given before the request.
                    dealNoReqestData(adapter, recyclerview, refreshLayout)
                }
            })
    }

    private fun initListener() {
        btn_next.setOnClickListener {
            // Ignores rapid repeat taps so the add screen opens only once.
            if (isFastClick()) {
                return@setOnClickListener
            }
            ActivityUtils.startActivityForResult(
                this,
                ReceiveAddActivity::class.java,
                ADD_RECEIVE
            )
        }
        // Only taps on iv_edit reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.iv_edit)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.iv_edit -> {
                    val bundle = Bundle()
                    val itemAt = adapter.getItem(position)
                    val receive = itemAt as Receive
                    // The Serializable Receive under "PASS_OBJECT" is what ReceiveAddActivity gets
                    // for editing.
                    bundle.putSerializable("PASS_OBJECT", receive)
                    ActivityUtils.startActivityForResult(
                        bundle,
                        this,
                        ReceiveAddActivity::class.java,
                        EDIT_RECEIVE
                    )
                }
            }
        }

        // When opened for picking an address, return the tapped one to the caller
        adapter.setOnItemClickListener { adapter, view, position ->
            if (intent.getStringExtra("PASS_STRING") != null) {
                val bundle = Bundle()
                bundle.putSerializable("PASS_OBJECT", adapter.getItem(position) as Receive)
                setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
                finish()
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes or cancelled results leave the list as it is.
        if ((requestCode == ADD_RECEIVE || requestCode == EDIT_RECEIVE) && resultCode == RESULT_OK) {
            page = 1
            getReceive()
            // Tells other EventBus subscribers that user info should be reloaded, since an address
            // changed.
            EventBus.getDefault().post("refresh_user_info")
        }
    }
}
