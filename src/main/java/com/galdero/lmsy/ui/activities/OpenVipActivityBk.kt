/*
 * Shows a paged list of card-type goods and, when the launching intent carries a RightFeature,
 * narrows that list to the feature's resource and switches the title and tip. The refresh and
 * load-more listeners move the shared page counter and then call getVipList, which builds the
 * query and hands the response to dealReqestData or dealNoReqestData. Tapping a card opens
 * VipDetailActivity for a result. A successful return posts "refresh_user_info" on the EventBus
 * and closes this screen with RESULT_OK.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.VipAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.GOODS_TYPE
import com.galdero.lmsy.data.RESOUSERTYPE
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import kotlinx.android.synthetic.main.activity_open_vip.*
import org.greenrobot.eventbus.EventBus

@Deprecated("please Use OpenVipActivity")
class OpenVipActivityBk : BaseActivity() {
    /**
     * One-based page number shared by refresh, load-more and the failure rollback in getVipList.
     */
    private var page = 1
    /**
     * Set only from the launching intent; when present it changes the title and narrows the goods
     * query.
     */
    private var rightFeature: RightFeature? = null
    /**
     * Matched in onActivityResult to recognise a return from VipDetailActivity.
     */
    private val REQEUST_CODE = 0x110
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_vip)

        // A non-null extra is assumed to be a RightFeature, and the cast throws otherwise.
        if (intent.getSerializableExtra("PASS_OBJECT") != null) {
            this.rightFeature = intent.getSerializableExtra("PASS_OBJECT") as RightFeature
        }
        this.tv_title.text = getString(R.string.k12_service)

        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = VipAdapter(R.layout.layout_card_bk, ArrayList())

        // Overrides the default title set above, so this must run after it.
        if (rightFeature != null) {
            tv_title.text = "推荐服务"
            tv_tips.visibility = View.VISIBLE
        }

        (recyclerview.adapter as VipAdapter).setOnItemClickListener { adapter, _, position ->
            val bundle = Bundle()
            // The detail screen identifies the card by its id string.
            bundle.putString("PASS_STRING", (adapter as VipAdapter).getItem(position)?.id)
            ActivityUtils.startActivityForResult(bundle, this, VipDetailActivity::class.java, REQEUST_CODE)
        }
        refreshLayout.setOnRefreshListener { refreshLayout ->
            page = 1
            // The page is reset before fetching, so dealReqestData receives page 1 and can treat
            // the response as a fresh list.
            getVipList()
        }
        (recyclerview.adapter as VipAdapter).loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request, so a failure must undo it.
            page++
            getVipList()
        }
        getVipList()
    }

    private fun getVipList() {

        showLoading()
        val map = HashMap<String, String>()

        map["goods_type"] = GOODS_TYPE.GOOD_TYPE_CARD.goodType
        map["is_show"] = "1"
        map["is_experience"] = "2"
        map["page"] = page.toString()
        map["pagesize"] = 15.toString()

        // The filter is applied only when both resource_type and resource_id are non-empty, even
        // for service resources, which send key rather than resource_id.
        if (rightFeature != null && !TextUtils.isEmpty(rightFeature?.resource_type) && !TextUtils.isEmpty(
                rightFeature?.resource_id
            )
        ) {
            map["resource_type"] = rightFeature?.resource_type!!
            // service resources are filtered by label, all others by id
            if (rightFeature?.resource_type == RESOUSERTYPE.RESOUSER_TYPE_SERVICE.type) {

                map["resource_label"] = rightFeature?.key!!
            } else {
                map["resource_id"] = rightFeature?.resource_id!!
            }


        }

        APIImp.getGoodsList(map, object : ApiCallBackList<VipItemInfo> {

            override fun onSuccess(msgCode: Int, msg: String?, data: List<VipItemInfo>?) {
                dismissLoading()
                dealReqestData(recyclerview.adapter as VipAdapter, recyclerview, data, page, refreshLayout)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // Rolls back so the next load-more asks for the same page again: page 3 fails, the
                // counter returns to 2, and the next load-more requests 3. Page 1 is never
                // decremented.
                if (page > 1) page--
                dealNoReqestData(recyclerview.adapter as VipAdapter, recyclerview, refreshLayout)
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancelled detail screen, leaves this screen open.
        if (requestCode == REQEUST_CODE && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post("refresh_user_info")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
