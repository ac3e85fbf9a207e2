/*
 * Shows a paged, pull-to-refresh list of evaluation report items and decides how each tapped
 * item's report is opened in EvalutionReportActivity. Pages come from APIImp.getEvalutionResults
 * and go to dealReqestData, with page raised on load-more and reset to 1 on refresh. A watched
 * item opens at once; otherwise checkEvalutionRight fetches rights, stores the item in
 * evalutionReportItem, and doRightJump picks the free, unlimited, unlock-by-dialog or no-rights
 * path. Consuming a use through openEvalution ends in autoRefresh, as does the matching EventBus
 * event, so the list shows the new rights.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.EvalutionReportAapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.EvalutionReportItem
import com.galdero.lmsy.data.SimpleInfo
import com.galdero.lmsy.ui.activities.EvalutionReportActivity
import com.galdero.lmsy.utils.HandlerUtil
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.educationbaselib.utils.isFastClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yc.lib.api.utils.SysUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EvalutionReportFragment : BaseFragment() {

    private var type: Int? = null

    /**
     * Created once per fragment with an empty list; dealReqestData fills it and the load-more
     * module drives paging.
     */
    private val evalutionReportAapter: EvalutionReportAapter = EvalutionReportAapter(R.layout.item_evalution_result, mutableListOf<EvalutionReportItem>())

    /**
     * 1-based page sent with each list request; load-more raises it before the request and a
     * failure on a later page steps it back, so the next load-more asks for the same page again.
     */
    private var page: Int = 1

    /**
     * Set by checkEvalutionRight; doRightJump and doReleaseCounts read its titles and
     * evaluation_id, so the rights check must run before either of them.
     */
    private var evalutionReportItem: EvalutionReportItem? = null
    override fun getAbsLayoutId(): Int {
        return R.layout.layout_refresh_recycleview
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; the refresh subscriber below only receives
        // events while registered.
        EventBus.getDefault().register(this)
        type = arguments?.getInt("PASS_STRING")
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = evalutionReportAapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {


            override fun onRefresh(converRefreshLayout: RefreshLayout) {
                page = 1
                getEvalutionReportList()
            }

        })
        // Each load-more asks for the next page; getEvalutionReportList reads the field at call
        // time.
        evalutionReportAapter.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener {
            page += 1
            getEvalutionReportList()
        })
        // isFastClick drops rapid repeated taps so one tap opens at most one report or rights
        // request.
        evalutionReportAapter.setOnItemClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemClickListener
            }

            val item = evalutionReportAapter.getItem(position)
            // Any other is_watch value goes through the server rights check instead of opening
            // directly.
            if (item != null && item.is_watch == 1) {
//                    已经购买直接进去
                val reportUrl = item.url + "&device=k12dream"

                // PASS_STRING is the URL, PASS_STRING3 the title, PASS_STRING4 the item id,
                // PASS_STRING2 the evaluation id and PASS_STRING1 the message; the true/false
                // boolean pair matches the free and unlimited branches of doRightJump.
                val bundle = Bundle()
                bundle.putString("PASS_STRING", reportUrl)
                bundle.putString("PASS_STRING3", item.titles)
                bundle.putString("PASS_STRING4", item.id.toString())
                bundle.putString("PASS_STRING2", item.evaluation_id.toString())
                bundle.putString("PASS_STRING1", "该功能可免费使用")
                bundle.putBoolean("PASS_BOOLEAN", true)
                bundle.putBoolean("PASS_BOOLEAN1", false)
                ActivityUtils.startActivity(bundle, EvalutionReportActivity::class.java)
            } else {
                checkEvalutionRight(evalutionReportAapter.getItem(position))
            }

        }
        getEvalutionReportList()
    }

    private fun checkEvalutionRight(item: EvalutionReportItem?) {
        // The loading view is hidden in both callbacks; a successful response with null data only
        // hides it and opens nothing.
        showLottie()
        evalutionReportItem = item!!

        val params = HashMap<String, String>()
        params["resource_type"] = "4"
        params["resource"] = item.evaluation_id.toString()
        APIImp.getEvalutionRight(params, object : ApiCallBack<SimpleInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleInfo?) {
                dismissLottie()
                data?.apply {
                    doRightJump(item.id, item.url, this)
                }

            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
            }

        })


    }

    /**
     * Chooses how to open the report from the rights data. Example: is_free 0, is_limit_number 1,
     * right_number 3 shows a dialog offering to spend one of 3 uses; right_number 0 opens the
     * report with PASS_BOOLEAN false and PASS_BOOLEAN1 true.
     */
    private fun doRightJump(resultId: Int = 0, repostHost: String?, data: SimpleInfo?) {

        val reportUrl = repostHost + "&device=k12dream"

        val bundle = Bundle()
        bundle.putString("PASS_STRING", reportUrl)
        bundle.putString("PASS_STRING3", evalutionReportItem?.titles)
        bundle.putString("PASS_STRING2", evalutionReportItem?.evaluation_id.toString())
        bundle.putString("PASS_STRING4", resultId.toString())

        data?.apply {
            // is_free is tested first, so a free item opens without any count check even when
            // is_limit_number is nonzero.
            if (is_free == 1) {
//                免费用户
                bundle.putString("PASS_STRING1", "该功能可免费使用")
                bundle.putBoolean("PASS_BOOLEAN", true)
                bundle.putBoolean("PASS_BOOLEAN1", false)

                ActivityUtils.startActivity(bundle, EvalutionReportActivity::class.java)
                // The report opens before the use is recorded; the consume call's success
                // refreshes the list afterwards.
                doSimpleConsume(evalutionReportItem?.evaluation_id.toString(), resultId.toString())

            } else if (is_limit_number == 0) {

//                不限制次数
                bundle.putString("PASS_STRING1", "您的查询次数不限")
                bundle.putBoolean("PASS_BOOLEAN", true)
                bundle.putBoolean("PASS_BOOLEAN1", false)

                ActivityUtils.startActivity(bundle, EvalutionReportActivity::class.java)
                doSimpleConsume(evalutionReportItem?.evaluation_id.toString(), resultId.toString())
            } else {
                if (right_number!! > 0) {
//                能解锁跳转到Activity
                    activity?.apply {
                        MaterialDialog(this).show {

                            title(R.string.warm_tips)

                            message(text = "您的${evalutionReportItem?.titles}还有${right_number}次，确定要消耗1次并解锁报告吗？")

                            positiveButton(R.string.sure_lock) {
                                dismiss()
                                // The same bundle, with URL, title and ids already set, is handed
                                // on so the message and flags can be filled after the unlock
                                // succeeds.
                                doReleaseCounts(right_number, resultId, bundle)

                            }

                            // Cancelling opens the report without consuming a use, with the flags
                            // reversed and the remaining count as the message.
                            negativeButton(R.string.cancle_look) {
                                dismiss()
                                bundle.putString("PASS_STRING1", "您还可解锁${right_number}次")
                                bundle.putBoolean("PASS_BOOLEAN", false)
                                bundle.putBoolean("PASS_BOOLEAN1", true)
                                ActivityUtils.startActivity(bundle, EvalutionReportActivity::class.java)
                            }

                        }
                    }
                } else {
                    // Reached when right_number is zero or below.
                    bundle.putString("PASS_STRING1", "您当前没有查询次数")
                    bundle.putBoolean("PASS_BOOLEAN", false)
                    bundle.putBoolean("PASS_BOOLEAN1", true)
                    ActivityUtils.startActivity(bundle, EvalutionReportActivity::class.java)

                }
            }
        }

    }

    /**
     * Spends one use through openEvalution and then opens the report. Example: rightNumber 3 shows
     * 2 remaining unlocks; rightNumber 1 gives 0, so the no-unlocks text is used. Both branches
     * set PASS_BOOLEAN true and PASS_BOOLEAN1 false.
     */
    internal fun doReleaseCounts(rightNumber: Int, resultId: Int, bundle: Bundle) {
        showLottie("获取报告中...")
        val params = HashMap<String, String>()
        params["evaluation_id"] = evalutionReportItem?.evaluation_id.toString()
        params["result_id"] = resultId.toString()

        APIImp.openEvalution(params, object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                // Waits 1000 ms on the UI thread before hiding the loading view and starting the
                // activity.
                HandlerUtil.runOnUiThreadDelay(object : Runnable {
                    override fun run() {
                        dismissLottie()


                        val releaseContent = "您还可解锁${rightNumber - 1}次"
                        if (rightNumber - 1 > 0) {
                            bundle.putString("PASS_STRING1", releaseContent)
                            bundle.putBoolean("PASS_BOOLEAN", true)
                            bundle.putBoolean("PASS_BOOLEAN1", false)

                        } else {
                            bundle.putString("PASS_STRING1", "您当前没有解锁次数")
                            bundle.putBoolean("PASS_BOOLEAN", true)
                            bundle.putBoolean("PASS_BOOLEAN1", false)
                        }

                        ActivityUtils.startActivity(bundle, EvalutionReportActivity::class.java)
                        // A further 500 ms later the list is refreshed so the item's new rights
                        // show.
                        HandlerUtil.runOnUiThreadDelay(object : Runnable {
                            override fun run() {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                            }
                        }, 500)

                    }

                }, 1000)

            }

            // On failure the server message is shown and no activity starts.
            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg)
                dismissLottie()
            }

        })
    }


    /**
     * Records one use for the free and unlimited paths without a loading view; success refreshes
     * the list.
     */
    private fun doSimpleConsume(evalutionId: String, resultId: String) {
        val params = HashMap<String, String>()
        params["evaluation_id"] = evalutionId
        params["result_id"] = resultId

        APIImp.openEvalution(params, object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg)
                dismissLottie()
            }

        })
    }

    /**
     * Requests the current page with a fixed page size of 15 and hides the loading view in both
     * callbacks.
     */
    private fun getEvalutionReportList() {
        showLottie()
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["pagesize"] = 15.toString()

        APIImp.getEvalutionResults(params, object : ApiCallBackList<EvalutionReportItem> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<EvalutionReportItem>?) {
                dismissLottie()
                // The callback can arrive after the fragment's view is gone; it then returns
                // without touching the list.
                val root = view ?: return
                dealReqestData(
                    evalutionReportAapter, root.findViewById<RecyclerView>(R.id.recyclerview),
                    data, page, root.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                // Undoes the load-more increment; page 1 is kept as is.
                if (page > 1) {
                    page -= 1
                }
                val root = view ?: return
                dealNoReqestData(evalutionReportAapter, root.findViewById<RecyclerView>(R.id.recyclerview), root.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; only the exact string below refreshes, and autoRefresh goes through
     * the OnRefreshListener, which resets page to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: String) {
        if (event == "EVENT_RERESH_EVALUTION_LIST") {
//                    刷新当前列表数据重新获取权益
            SysUtils.log(event)

            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        }
    }
}
