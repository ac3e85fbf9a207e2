/*
 * Hub screen with three image entries: startUniApp opens a uni-app by its id, one opens
 * VollenteerK12Activity, and one opens the evaluation intro. On init it registers with EventBus
 * and loads the evaluation list (page size 10, type 1), keeping only the first item in
 * evaluteItem. A "finish_order_success" event reloads that list. The registration in initData is
 * paired with unregister in onDestroy.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.activity.BaseActivity
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.EvalutionItem
import com.galdero.lmsy.utils.startUniApp
import com.galdero.lmsy.ui.cxzy.VollenteerK12Activity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmartChooseActivity : BaseActivity() {
    override fun getLayoutView(): Int = R.layout.activity_smart_choose

    /**
     * Null until the first successful non-empty response; a later empty or failed response keeps
     * the previous value.
     */
    var evaluteItem: EvalutionItem? = null
    override fun initData() {
        // Registering here, before the first request, lets order-finished events reach refresh for
        // this screen's whole lifetime.
        EventBus.getDefault().register(this)
        setTitle("智能选科")
        getEvalutionData()
    }

    private fun getEvalutionData() {
        val hashMap = HashMap<String, String>()
        hashMap["pagesize"] = "10"
        hashMap["type"] = "1"
        APIImp.getEvalutionList(
            hashMap,
            object : ApiCallBackList<EvalutionItem> {
                override fun onSuccess(msgCode: Int, msg: String?, data: List<EvalutionItem?>?) {
                    // data[0] may itself be null, since the list element type is nullable.
                    if (!data.isNullOrEmpty()) {
                        evaluteItem = data[0]
                    }
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                }

            }
        )
    }

    /**
     * MAIN delivers on the UI thread. Any String posted on the default bus reaches refresh, but
     * only "finish_order_success" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: String) {
        if (event == "finish_order_success") {
            getEvalutionData()
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_choose_course).setOnClickListener {
            startUniApp(this,"__UNI__87CCF0A")
        }
        findViewById<ImageView>(R.id.iv_course_compare).setOnClickListener {
            ActivityUtils.startActivity(VollenteerK12Activity::class.java)
        }
        findViewById<ImageView>(R.id.iv_youth_test).setOnClickListener {
            // Taps before the list loads, or after it comes back empty, do nothing.
            if (evaluteItem != null) {
                val bundle = Bundle()
                // The item is passed as a Serializable under the key "PASS_OBJECT".
                bundle.putSerializable(
                    "PASS_OBJECT",
                    evaluteItem
                )
                ActivityUtils.startActivity(
                    bundle,
                    EvalutionIntroduceActivity::class.java
                )
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps the default bus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
