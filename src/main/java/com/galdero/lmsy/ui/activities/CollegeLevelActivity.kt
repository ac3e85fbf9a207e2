/*
 * Shows a statistics list of college tiers loaded from an API, and locks the list behind a blur
 * overlay when the user lacks the "orientation" right. onCreate wires the title, adapter, row
 * clicks and pull-to-refresh, then starts two independent requests: getRightsFeatures and
 * getCollegeData. The filter screen returns PassParams through onActivityResult, which stores them
 * in paramas and repeats both requests. getRightsFeatures sets rightFeature and switches the lock
 * through setCanHandleRootView. onWindowFocusChanged sizes the overlay through initBlur once the
 * rows are laid out.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ColllegeLevleAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.CollegeLevelInfoStruct
import com.galdero.lmsy.data.RESOUSERTYPE
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.checkDeviceHasNavigationBar
import com.galdero.lmsy.utils.doConsumeUserRights
import com.galdero.lmsy.utils.getRightFeature
import com.galdero.lmsy.utils.isCheckFeature
import com.galdero.lmsy.utils.openVipFeature
import com.galdero.lmsy.utils.saveRightsFeature
import com.galdero.lmsy.views.widget.RecycleViewManage
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yc.lib.api.utils.SysUtils
import ddzx.com.three_lib.Constants
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollegeLevelActivity : BaseActivity() {

    companion object {
        /**
         * Request code for the filter screen; onActivityResult reacts only to results carrying
         * this code.
         */
        const val CONSTANT_OPTIONS = 0x100
    }

    /**
     * Starts empty; getCollegeData replaces its data through setNewInstance on every response.
     */
    private var adapter: ColllegeLevleAdapter =
        ColllegeLevleAdapter(R.layout.item_college_level, ArrayList())
    /**
     * Taken from the filter result's "PASS_BOOLEAN" extra; while true, every successful rights
     * fetch also calls doConsumeUserRights for "orientation".
     */
    private var needToConsume: Boolean = false
    /**
     * Seeded from the launch intent, then replaced by the "orientation" entry from the rights
     * list; isCheckFeature on it decides locked versus unlocked.
     */
    private var rightFeature: RightFeature? = null
    /**
     * Filter state shared by the filter screen, row taps and getCollegeData; while null, requests
     * send only max_num.
     */
    private var paramas: CollegeLevelSelectActivity.PassParams? = null

    /**
     * Kept so setCanHandleRootView can switch vertical scrolling on and off.
     */
    private var recycleScrollManage: RecycleViewManage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview_with_blur)
        findViewById<TitleBar>(R.id.title_bar).findViewById<TextView>(R.id.tv_custom)
            .setText(getString( R.string.k12_choose))

        intent?.let {
            // Read only when the extra exists; the cast expects a RightFeature.
            if (it?.getSerializableExtra(Constants.PASS_OBJECT) != null) {
                rightFeature = intent?.getSerializableExtra(Constants.PASS_OBJECT) as RightFeature
            }
        }

        findViewById<TitleBar>(R.id.title_bar).setTitle("院校分层统计表")
        // Runs alongside getCollegeData with no ordering, so the lock state and the list can
        // arrive in either order.
        getRightsFeatures()

        findViewById<TitleBar>(R.id.title_bar).findViewById<TextView>(R.id.tv_custom)
            .setOnClickListener {
            // 跳转到筛选界面
            val bundle = Bundle()
            bundle.putSerializable(Constants.PASS_OBJECT, paramas)
            // Passes the current paramas, possibly null, and expects the result under
            // CONSTANT_OPTIONS.
            ActivityUtils.startActivityForResult(
                bundle, this@CollegeLevelActivity,
                CollegeLevelSelectActivity::class.java, CONSTANT_OPTIONS
            )
        }

        recycleScrollManage = RecycleViewManage(this)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = recycleScrollManage

        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // Only taps on these two child views reach the listener below.
        adapter.addChildClickViewIds(R.id.recycle_level, R.id.tv_more)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if( paramas == null) {
                    // Created on first tap so the batch fields have somewhere to live even before
                    // any filter was chosen.
                    paramas = CollegeLevelSelectActivity.PassParams()
                }
                val data = this@CollegeLevelActivity.adapter.getItem(position)
                data?.let {
                    // Writes into the shared paramas, so the tapped batch also goes to the filter
                    // screen and later requests.
                    paramas?.admission_batch = it.admission_batch
                    paramas?.admission_batch_name = it.admission_batch_name
                }

                val bundle = Bundle()
                bundle.putSerializable(Constants.PASS_OBJECT, paramas)
                ActivityUtils.startActivity(
                    bundle,
                    CollegeLevelListActivity::class.java
                )
            }

        })
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // The button is visible only while locked; it hands the current feature to
            // openVipFeature.
            openVipFeature(this@CollegeLevelActivity, rightFeature)
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getCollegeData()
            }
        })

        // First load, sent with whatever paramas holds at this point.
        getCollegeData()
    }

    private fun initBlur() {
        val decorView: View = window.decorView

        findViewById<BlurView>(R.id.blurView).setupWith(findViewById<RecyclerView>((R.id.recyclerview)))
            .setFrameClearDrawable(decorView.getBackground())
            .setBlurRadius(10f)
            .setBlurAlgorithm(RenderScriptBlur(this))

        //获取第一个元素绘制后在屏幕上的位置
        val firistItem = (adapter.getViewByPosition(0, R.id.recycle_level) as RecyclerView).get(0)

        val gety = IntArray(2)
        firistItem.getLocationOnScreen(gety);

        // The navigation bar height counts only when both checks report a bar.
        val NavigationBarHeight =
            if (ImmersionBar.hasNavigationBar(this) && checkDeviceHasNavigationBar(this)) {
                ImmersionBar.getNavigationBarHeight(this)
            } else {
                0
            }

        SysUtils.log("导航栏是否存在： ${ImmersionBar.isNavigationAtBottom(this)}")
        SysUtils.log("导航栏是否存在1 ${checkDeviceHasNavigationBar(this)}")

        SysUtils.log("${ScreenUtils.getAppScreenHeight()}--firistItem getheight140dp=${ConvertUtils.dp2px(140f)}--getheight=${firistItem.height}" +
                "-getBottom=${firistItem.bottom}--gety=${gety[1]}--stateBar=${BarUtils.getStatusBarHeight()}" +
                "-----NavigationBarHeight = $NavigationBarHeight-")

        //让BlurView占据第一个item下方的空间，并扣除导航栏的高度
        val mBlurParams = RelativeLayout.LayoutParams(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() - (gety[1] + ConvertUtils.dp2px(140f) + NavigationBarHeight)
        )
        // Bottom alignment places the overlay's top edge about 140dp below the first inner item's
        // top.
        mBlurParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        findViewById<BlurView>(R.id.blurView).setLayoutParams(mBlurParams)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Window focus arrives after layout, so item positions can be measured; this repeats on
        // every focus change while locked.
        if (adapter != null && adapter?.data != null && !adapter?.data.isNullOrEmpty()) {
            if (!isCheckFeature(rightFeature)) {
                initBlur()
            }
        }
    }

    /**
     * true means unlocked: scrolling, refresh and load-more are on, and the blur and button are
     * hidden; false reverses each of these.
     */
    private fun setCanHandleRootView(canHandle: Boolean) {
        recycleScrollManage?.let {
            it.setCanScrollVertically(canHandle)
        }
        findViewById<BlurView>(R.id.blurView).visibility = if (canHandle) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.btn_next).visibility = if (canHandle) View.GONE else View.VISIBLE
        // A clickable, focusable overlay takes the touches meant for the rows beneath it.
        findViewById<BlurView>(R.id.blurView).setClickable(true)

        findViewById<BlurView>(R.id.blurView).isFocusable = true
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(canHandle)
        adapter.loadMoreModule.isEnableLoadMore = canHandle;
    }

    /**
     * 获取院校分层统计数据
     */
    private fun getCollegeData() {
        // Both callbacks call dismissLoading, so the spinner closes on success and on failure.
        showLoading()
        adapter.setShowRank(false)
        val params: HashMap<String, String> = HashMap()
        // Every request asks for six entries.
        params["max_num"] = "6"
        paramas?.let {
            // Each filter is sent only when positive; the !! needs these fields to be non-null.
            if (it.areaIdAttend!! > 0) {
                params["college_region_id"] = "${it.areaIdAttend}"
            }

            if (it.yearValue!! > 0) {
                params["admission_year"] = "${it.yearValue}"
            }

            if (it.areaId!! > 0) {
                params["region_id"] = "${it.areaId}"
            }

            if (it.refrenseOptions!! > 0) {
                params["admission_group"] = "${it.refrenseOptions}"
            }
            // Rank column: hidden when rank and score are both 0; with score > 0 it shows only if
            // rank ≠ 0 (score 550, rank 0 → hidden); otherwise it shows (score 0, rank 12000 →
            // shown).
            if (it.rank == 0 && it.score == 0) {
                adapter.setShowRank(false)
            } else if ((it.score ?: 0) > 0){
                adapter.setShowRank(it.rank != 0)
            } else {
                adapter.setShowRank(true)
            }
            if (it.rank > 0) {
                params["rank"] = "${it.rank}"
            }
            if (it.score!! > 0) {
                params["score"] = "${it.score}"
            }
        }

        APIImp.getThreeSchoolsList(params, object : ApiCallBack<CollegeLevelInfoStruct> {
            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: CollegeLevelInfoStruct
            ) {
                // Non-empty data replaces the rows; an empty list shows an EmptyView with its
                // function button hidden.
                if (!data.data.isNullOrEmpty()) {
                    adapter.setNewInstance(data.data?.toMutableList())
                } else {
                    adapter.setNewInstance(java.util.ArrayList())
                    adapter.setEmptyView(EmptyView(this@CollegeLevelActivity)
                        .setFunctionVisibale(View.GONE))
                }
                // The server title replaces the fixed title only when it is non-empty.
                if (!TextUtils.isEmpty(data.title)) {
                    findViewById<TitleBar>(R.id.title_bar).setTitle(data.title)
                }
                // Rebinds the feature so freshly loaded rows reflect the current lock state.
                adapter.setRightFeature(rightFeature)
                dismissLoading()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                dismissLoading()
                adapter.setNewInstance(java.util.ArrayList())
                adapter.setEmptyView(EmptyView(this@CollegeLevelActivity).setFunctionVisibale(View.GONE))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts only to OK results from the filter screen that carry data.
        if (requestCode == CONSTANT_OPTIONS && resultCode == Activity.RESULT_OK && data != null) {
            needToConsume = data.getBooleanExtra("PASS_BOOLEAN", false)
            getRightsFeatures()
            // The cast expects PassParams; isCopyValue is set before the data is reloaded with the
            // new filters.
            paramas = data.getSerializableExtra(Constants.PASS_OBJECT) as CollegeLevelSelectActivity.PassParams
            paramas?.isCopyValue = true
            getCollegeData()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Any EventBus post of a List<RightFeature> refetches the rights on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: List<RightFeature>) {
        getRightsFeatures()
    }

    /**
     * 获取权益项
     */
    private fun getRightsFeatures() {
        APIImp.getRightsFeatures(HashMap(), object : ApiCallBackList<RightFeature> {
            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: List<RightFeature>?
            ) {
                // A null or empty list leaves rightFeature and the lock state unchanged.
                if (!data.isNullOrEmpty() && data.size > 0) {
                    for (item in data) {
                        // Each entry is tagged as a service resource whose id is its own id before
                        // it is saved.
                        item.resource_type = RESOUSERTYPE.RESOUSER_TYPE_SERVICE.type
                        item.resource_id = item.id
                    }
                    saveRightsFeature(data)
                    rightFeature = getRightFeature(data, "orientation")
                    adapter?.setRightFeature(rightFeature)
                    adapter?.notifyDataSetChanged()
                    // isCheckFeature's result drives the lock: a held right unlocks the list,
                    // otherwise it stays blurred.
                    setCanHandleRootView(isCheckFeature(rightFeature))
                    if (needToConsume) {
                        doConsumeUserRights(
                            RESOUSERTYPE.RESOUSER_TYPE_SERVICE.type,
                            "orientation"
                        )
                    }
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // On failure the message is only logged, and the previous lock state stays.
                SysUtils.log(msg)
            }
        })
    }
}
