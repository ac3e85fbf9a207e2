/*
 * Lists the user's cards page by page, 15 per request, and lets each card be expanded or opened.
 * page is shared state: load-more raises it, while pull-to-refresh and an OK result from a child
 * activity reset it to 1. A failed later page lowers it again. The helpers dealReqestData and
 * dealNoReqestData apply each response to the adapter, the refresh layout and the empty view.
 * lastClickPos remembers the single expanded card and is cleared whenever page 1 loads again.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CardBagAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.CardBagBean
import com.galdero.lmsy.data.CardStatus
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.educationbaselib.utils.isFastClick
import com.gyf.immersionbar.ImmersionBar
import com.yc.lib.api.ApiConfig
import kotlinx.android.synthetic.main.activity_refresh_recycleview.*

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class CardBagActivity : BaseActivity() {
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * One request code is shared by both child activities, so onActivityResult handles a result
     * from either of them the same way.
     */
    private val REQEUST_CODE = 0x111
    private val cardBagAdapter = CardBagAdapter(R.layout.item_card_bag, mutableListOf())
    /**
     * Adapter index of the one expanded card, or -1 when none is expanded.
     */
    private var lastClickPos = -1
    /**
     * 1-based page number sent with the next request.
     */
    private var page = 1
    private var emptyView = EmptyView(ApiConfig.context)
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.white).init()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview)
        title_bar.setTitle(getString(R.string.my_card_bag))
        initAdapterView()
        ll_boot.setBackgroundColor(resources.getColor(R.color.color_gray_f4))
        showLoading()
        getVipList()
        cardBagAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            getVipList()
        }
        refreshLayout.setOnRefreshListener {
            page = 1
            getVipList()
        }
        // When no cards are shown, the empty view's button opens OpenVipActivity; fast repeated
        // taps are ignored.
        emptyView.setFunctionVisibale(View.VISIBLE)
            .setFunctionClickLisener {
                if (isFastClick()) {
                    return@setFunctionClickLisener
                }
                ActivityUtils.startActivity(OpenVipActivity::class.java)
            }
    }
    private fun getVipList() {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["pagesize"] = 15.toString()
        APIImp.getCardsList(map, object : ApiCallBackList<CardBagBean> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<CardBagBean>?) {
                dismissLoading()
                // A page-1 load replaces the list, so the stored expanded position would no longer
                // point at the same card.
                if (page == 1) lastClickPos = -1
                (recyclerview.adapter as CardBagAdapter).dealReqestData(recyclerview, data, page, refreshLayout, emptyView)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                (recyclerview.adapter as CardBagAdapter).dealNoReqestData(recyclerview, refreshLayout, page, emptyView)
                // The failed page is asked again when load more is retried.
                if (page > 1) page--
            }
        })
    }

    private fun initAdapterView() {
        layoutManager = LinearLayoutManager(this)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = cardBagAdapter
        cardBagAdapter.addChildClickViewIds(R.id.tv_right, R.id.btn_rights)
        cardBagAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (isFastClick()) {
                return@setOnItemChildClickListener
            }
            // An exception from the casts or the non-null assertions below is caught and printed
            // instead of crashing the activity.
            try {
                when (view.id) {
                    R.id.btn_rights -> {
                        // A card waiting for activation is passed whole to ActiviteCardActivity; a
                        // card with any other status opens VipDetailActivity with only its
                        // goods_id.
                        if (CardStatus.WAITING_ACTIVE.getCardStatus() == (adapter.getItem(i) as CardBagBean)!!.status_code
                        ) {
                            val bundle = Bundle()
                            bundle.putSerializable("PASS_OBJECT", adapter.getItem(i) as CardBagBean)
                            ActivityUtils.startActivityForResult(bundle, this, ActiviteCardActivity::class.java, REQEUST_CODE)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("PASS_STRING", (adapter.getItem(i) as CardBagBean)!!.goods_id)
                            ActivityUtils.startActivityForResult(bundle, this, VipDetailActivity::class.java, REQEUST_CODE)
                        }
                    }
                    R.id.tv_right -> {
                        // Only one card is expanded at a time: toggle the tapped one and collapse the previous one
                        if (lastClickPos == i) {
                            (adapter.getItem(i) as CardBagBean)!!.visibility = false
                            adapter.notifyItemChanged(i)
                            lastClickPos = -1
                        } else
                            if (lastClickPos < 0) {
                                (adapter.getItem(i) as CardBagBean)!!.visibility = true
                                adapter.notifyItemChanged(i)
                                layoutManager.scrollToPositionWithOffset(i,0)
                                lastClickPos = i
                            } else {
                                (adapter.getItem(i) as CardBagBean)!!.visibility = true
                                (adapter.getItem(lastClickPos) as CardBagBean)!!.visibility = false
                                adapter.notifyItemChanged(i)
                                adapter.notifyItemChanged(lastClickPos)
                                layoutManager.scrollToPositionWithOffset(i,0)
                                lastClickPos = i
                            }
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code reloads from page 1 and posts the
        // "refresh_user_info" string on the default EventBus, where subscribers can refresh user
        // data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQEUST_CODE) {
            page = 1
            getVipList()
            EventBus.getDefault().post("refresh_user_info")
        }
    }
}
