/*
 * Shows an evaluation report in a web view, kept blurred and unscrollable sideways until the user
 * holds a right to it. Start-up state comes from intent extras, and hasTimes decides what the
 * unlock button does. The button either asks the server about rights directly, or first opens the
 * VIP screen, whose OK result (request 300) leads to the same query. getRights passes the answer
 * to doRightJump, which picks free, unlimited, counted or none. The free, unlimited and confirmed
 * counted cases call doReleaseCounts, which reports the unlock, broadcasts a list refresh and then
 * removes the blur.
 */
package com.galdero.lmsy.ui.activities

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.RESOUSERTYPE
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.data.SimpleInfo
import com.galdero.lmsy.utils.HandlerUtil
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.views.widget.NoScrollWebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.SysUtils

import eightbitlab.com.blurview.RenderScriptBlur

import kotlinx.android.synthetic.main.activity_evalution_report.*

import org.greenrobot.eventbus.EventBus

class EvalutionReportActivity : BaseActivity() {

    /**
     * Taken from the intent; when true, the blur and the button are hidden at start and horizontal
     * scrolling is allowed.
     */
    private var hasRight = false//是否购买成功
    /**
     * Chooses the button action: true queries rights at once, false goes to the VIP screen first.
     */
    private var hasTimes = false
    private var tips = ""
    private var url = ""
    private var cpID = ""
    private var cpTitle = ""
    private var showTips = true
    /**
     * Sent as result_id when the report is unlocked.
     */
    private var cpResultId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evalution_report)
        tips = intent.getStringExtra("PASS_STRING1")
        url = intent.getStringExtra("PASS_STRING")
        cpID = intent.getStringExtra("PASS_STRING2")
        hasRight = intent.getBooleanExtra("PASS_BOOLEAN", false)
        cpTitle = intent.getStringExtra("PASS_STRING3")
        cpResultId = intent.getStringExtra("PASS_STRING4")
        showTips = intent.getBooleanExtra("PASS_BOOLEAN1", true)
        // Derived from the tips text: if the caller's tips contain the phrase "还可解锁", unlocks are
        // assumed to remain and the button is relabelled to unlock now.
        hasTimes = tips.contains("还可解锁")
        if (hasTimes) {
            btn_next.text = "立即解锁"
        }
        tv_tips.text = tips
        title_bar.setTitle("测评报告")
        initWebviewSetting()
        webview.loadUrl(url)
        SysUtils.log(url)
        tv_tips.setVisibility(if (showTips) View.VISIBLE else View.GONE)
        title_bar.setOnBackButtonPressed((object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A fast repeat click is still tracked but does not close the screen.
                if (isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                doBackFunction()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }))

        val rootView = window.decorView
        val windowBackground = rootView.background
        // The blur layer draws a radius-2 blurred copy of the web view over the report, clearing
        // each frame with the window background.
        blurView.setupWith(webview)
                .setFrameClearDrawable(windowBackground) // Optional
                .setBlurRadius(2f)
                .setBlurAlgorithm(RenderScriptBlur(this))
        if (hasRight) {
            blurView.setVisibility(View.GONE)
            btn_next.visibility = View.GONE
        } else {
            // Making the blur layer clickable and focusable keeps touches on the locked area from
            // reaching the web view underneath.
            blurView.setClickable(true)
            blurView.setFocusable(true)
            blurView.setVisibility(View.VISIBLE)
            btn_next.visibility = View.VISIBLE
        }
        btn_next.setOnClickListener((object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (hasTimes) {
                    //查询报告接口
                    getRights()
                } else {//跳会员
                    // The right is described as a test resource for cpID; request code 300 is what
                    // onActivityResult checks for.
                    val rightInfo = RightFeature("", 0, "", RESOUSERTYPE.RESOUSER_TYPE_TEST.type, cpID, 0)
                    val bundle = Bundle()
                    bundle.putSerializable("PASS_OBJECT", rightInfo)
                    ActivityUtils.startActivityForResult(bundle, this@EvalutionReportActivity, OpenVipActivity::class.java, 300)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }))
        (webview as NoScrollWebView).setCanScrollX(hasRight)
    }

    private fun initWebviewSetting() {
        val webSettings = webview.settings
        webSettings.setJavaScriptEnabled(true)//开启js支持
        webSettings.blockNetworkImage = false//是否块网络图像
        // No cache, so the report is always loaded fresh from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE//webview缓存//设置 缓存模式
        webSettings.setUseWideViewPort(true)
        webSettings.setTextZoom(90)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, http resources inside an https page are allowed to load.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webview.webViewClient = object : WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning false keeps every link inside this web view instead of handing it to
                // another app.
                return false
            }
        }
        webview.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        })
    }

    override fun onDestroy() {
        webview.clearHistory()
        webview.clearFormData()
        // true also clears the disk cache, not just memory.
        webview.clearCache(true)
        super.onDestroy()
    }

    override fun onBackPressed() {
        doBackFunction()
    }

    private fun doBackFunction() {
        // Leaving always reports RESULT_OK, whether or not the report was unlocked.
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the VIP screen triggers a new rights query; a cancelled
        // purchase leaves the report locked.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            getRights()
        }
    }


    private fun getRights() {
        val params = HashMap<String, String>()
        // The rights query uses a fixed resource type of 4 with the evaluation id as the resource.
        params["resource_type"] = 4.toString()
        params["resource"] = cpID
        APIImp.getEvalutionRight(params, object : ApiCallBack<SimpleInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleInfo?) {
                dismissLoading()
                // A null body ends here with the report still locked.
                data?.let { doRightJump(cpResultId, data) }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        })
    }


    /**
     * 判断权限跳转
     */
    private fun doRightJump(resultId: String, data: SimpleInfo?) {
        // Checked in order: free first, then unlimited, then counted. The first two unlock without
        // a prompt and call doReleaseCounts(false), so no loading dialog appears.
        if (data?.is_free == 1) {//如果限免
            tv_tips.setText("该功能可免费使用")
            tv_tips.visibility = View.GONE
            (webview as NoScrollWebView).setCanScrollX(true)
            blurView.setVisibility(View.GONE)
            btn_next.visibility = View.GONE
            doReleaseCounts(false)
        } else {
            if (data?.is_limit_number == 0) {//不限次数
                tv_tips.setText("您的解锁次数不限")
                tv_tips.visibility = View.GONE
                (webview as NoScrollWebView).setCanScrollX(true)
                blurView.setVisibility(View.GONE)
                btn_next.visibility = View.GONE
                doReleaseCounts(false)
            } else {
                btn_next.text = "立即解锁"
                btn_next.visibility = View.VISIBLE
                // From here the button keeps querying rights on each press.
                hasTimes = true
                tv_tips.text = "您还可解锁${data?.right_number}次"
                // With a positive count the user must confirm spending one unlock. For example,
                // right_number 3 shows "您还可解锁3次" and a dialog; confirming calls doReleaseCounts
                // with the loading dialog shown.
                if (data?.right_number!! > 0) {
                    val dialog = MaterialDialog(this)
                    dialog.title(R.string.warm_tips)
                    // The dialog can only close through its buttons, not by touching outside it.
                    dialog.cancelOnTouchOutside(false)
                    dialog.message(text = "您的${cpTitle}还有${data?.right_number}次，确定要消耗1次并解锁报告吗？")
                    dialog.positiveButton(R.string.sure_lock)
                    dialog.positiveButton {
                        dialog.dismiss()
                        doReleaseCounts()
                    }
                    dialog.negativeButton(R.string.cancle_look)
                    // Cancelling just closes the dialog; the report stays locked and the button
                    // stays usable.
                    dialog.negativeButton {
                        dialog.dismiss()
                    }
                    dialog.show()
                } else {
                    // Zero or less means nothing to spend, so the tips are shown and the blur and
                    // button stay visible.
                    tv_tips.text = "您当前没有查询次数"
                    tv_tips.visibility = View.VISIBLE
                    blurView.setVisibility(View.VISIBLE)
                    btn_next.visibility = View.VISIBLE
                    (webview as NoScrollWebView).setCanScrollX(false)
                }
            }
        }
    }

    /**
     * isShow defaults to true for a user-confirmed unlock; the free and unlimited paths pass false
     * so that unlocking happens silently.
     */
    private fun doReleaseCounts(isShow: Boolean=true) {
        if(isShow){
            showLoading("扣除中...")
        }
        val params = HashMap<String, String>()
        params["evaluation_id"] = cpID
        params["result_id"] = cpResultId//测评报告id
        APIImp.openEvalution(params, object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                // A plain string event is posted so that EventBus subscribers can refresh the
                // evaluation list.
                EventBus.getDefault().post("EVENT_RERESH_EVALUTION_LIST")
                // The loading dialog is dismissed and the report unlocked only after a 1000 ms
                // delay on the UI thread.
                HandlerUtil.runOnUiThreadDelay(object : Runnable {
                    override fun run() {
                        dismissLoading()
                        tv_tips.visibility = View.GONE
                        (webview as NoScrollWebView).setCanScrollX(true)
                        blurView.setVisibility(View.GONE)
                        btn_next.visibility = View.GONE
                    }
                }, 1000)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // On failure the server message is shown as a toast and the report stays locked.
                SysUtils.showToast(msg)
                dismissLoading()
            }
        })
    }
}
