/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, and lets each row
 * open its detail screen, start payment or be cancelled. The field page is shared by all loads:
 * refresh and onResume reset it to 1, load-more raises it, and a failed load lowers it again. A
 * cancel is sent only after the user confirms a dialog, and success edits that one row instead of
 * reloading the list. Results from the detail and payment screens return through onActivityResult
 * and are told apart by the two request codes.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.OrderAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.OrderDetailInfo
import com.galdero.lmsy.data.StoreOrder
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.lmsy.wxapi.WXPayEntryActivity
import kotlinx.android.synthetic.main.activity_refresh_recycleview.*
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class MyOrderActivity : BaseActivity() {

    /**
     * Row that opened the detail screen, read in onActivityResult to update that row; a reload in
     * between does not change it.
     */
    private var selectPostion = 0
    /**
     * 1-based page number sent with every list request.
     */
    private var page = 1
    private val REQEUST_CODE = 278
    private val REQEUST_CODE_CLICK_ITEM = 279
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview)
        title_bar.setTitle(getString(R.string.my_orders))
        title_bar.mLine?.visibility = View.VISIBLE
        recyclerview.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty, and every later step casts recyclerview.adapter back to
        // OrderAdapter.
        recyclerview.adapter = OrderAdapter(R.layout.item_order_list, mutableListOf())
        showLoading()
        refreshLayout.setOnRefreshListener {
            page = 1
            getOrderList()
        }
        (recyclerview.adapter as OrderAdapter).loadMoreModule.setOnLoadMoreListener {
            // Raised before the request; onFaild lowers it again so a failed load-more does not
            // skip a page.
            page++
            getOrderList()
        }
        (recyclerview.adapter as OrderAdapter).setOnItemClickListener { adapter, view, position ->

            val extras = Bundle()
            extras.putSerializable(
                "PASS_STRING",
                (adapter as OrderAdapter).getItem(position)?.order_number
            )
            // Saved before launch because the result returns later without a position.
            selectPostion = position
            ActivityUtils.startActivityForResult(extras, this, OrderDetailActivity::class.java, REQEUST_CODE)
        }
        (recyclerview.adapter as OrderAdapter).addChildClickViewIds(R.id.tvOrderCancel, R.id.tvService)
        (recyclerview.adapter as OrderAdapter).setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvService -> {
                    // This button starts payment for the row's order, not a service request.
                    doBuyAction((adapter as OrderAdapter).getItem(position))
                }
                R.id.tvOrderCancel -> {
                    doCancleOrder((adapter as OrderAdapter).getItem(position)?.order_number, position)
                }

            }

        }

    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads page 1, including first launch, so onCreate does
        // not fetch the list itself.
        page = 1
        getOrderList()
    }

    private fun doBuyAction(orderDetailInfo: OrderDetailInfo?) {
        val extras = Bundle()
        extras.putSerializable(
            "PASS_OBJECT",
            StoreOrder("", orderDetailInfo?.order_number, orderDetailInfo?.reality_price)
        )
        ActivityUtils.startActivityForResult(extras, this, WXPayEntryActivity::class.java, REQEUST_CODE_CLICK_ITEM)
    }

    private fun doCancleOrder(orderNumber: String?, position: Int) {
        MaterialDialog(this).apply {
            title(R.string.sure_cancle_order_tips)
            message(R.string.sure_cancle_order_message)
            positiveButton(R.string.button_sure_default)
            negativeButton(R.string.button_cancle)
            // The cancel request is sent only from the positive button.
            positiveButton { cancleOrder(orderNumber, position) }
            negativeButton { dismiss() }
            show()
        }
    }

    private fun cancleOrder(orderNumber: String?, position: Int) {
        showLoading(this.getString(R.string.cancel_order_ing))
        val param = HashMap<String, String>()
        // With a null orderNumber the request is sent without an order_number key.
        orderNumber?.apply {
            param["order_number"] = this
        }
        APIImp.cancelOrder(param, object : ApiCallBack<OrderDetailInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: OrderDetailInfo?) {
                dismissLoading()
                (recyclerview.adapter as OrderAdapter).getItem(position)?.order_status = 3
                (recyclerview.adapter as OrderAdapter).getItem(position)?.order_status_zh =
                    getString(R.string.order_status_zh)
                (recyclerview.adapter as OrderAdapter).notifyItemChanged(position)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        })
    }

    private fun getOrderList() {
        showLoading()
        val param = HashMap<String, String>()
        param["page"] = page.toString()
        // Fixed page size of 15 rows per request.
        param["pagesize"] = 15.toString()
        APIImp.getOrderList(param, object : ApiCallBackList<OrderDetailInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<OrderDetailInfo>?) {
                dismissLoading()
                (recyclerview.adapter as OrderAdapter).dealReqestData(
                    recyclerview, data, page, refreshLayout, EmptyView(
                        this@MyOrderActivity
                    ).setEmptyTips("您还没有相关订单").setFunctionVisibale(View.GONE)
                        .setEmptyIcon(R.mipmap.icon_empty)
                )
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // Example: a load-more from 2 sets page to 3; if it fails, page returns to 2 and
                // the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) page--
                (recyclerview.adapter as OrderAdapter).dealNoReqestData(recyclerview, refreshLayout)

            }
        })
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQEUST_CODE) {
            // A true PASS_STRING flag from the detail screen posts "refresh_user_info" on EventBus
            // and sets the saved row's status to 1.
            if (data?.getBooleanExtra("PASS_STRING", false) == true) {
                EventBus.getDefault().post("refresh_user_info")
                (recyclerview.adapter as OrderAdapter).getItem(selectPostion)?.order_status = 1
                (recyclerview.adapter as OrderAdapter).notifyItemChanged(selectPostion)
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQEUST_CODE_CLICK_ITEM) {
            // A true PASS_BOOLEAN flag from the payment screen reloads the list through the
            // refresh layout.
            if (data?.getBooleanExtra("PASS_BOOLEAN", false)!!) {
                refreshLayout.autoRefresh()
            }
        }
    }
}
