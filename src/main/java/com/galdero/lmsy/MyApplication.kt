/*
 * Sets up app-wide services once per process when the application starts, then reacts to two kinds
 * of global events for the rest of its life. onCreate runs a fixed sequence: mini-program SDK,
 * request host and config, IM login from saved credentials, analytics, upgrade settings, a server
 * version check, the share SDK and crash reporting. An EventBus subscription turns token errors
 * into logout plus a dialog, and college-type events into opening the collected list, both through
 * ApiConfig.context. A lifecycle callback refetches the remaining chat count on every P2P chat
 * resume and stores it in shared preferences for the chat UI.
 */
package com.galdero.lmsy

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.wechat.Wechat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdero.educationbaselib.bean.OpenCollegeType
import com.galdero.k12assistant.im.NimSDKOptionConfig
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.SimpleInfo
import com.galdero.lmsy.data.VersionInfo
import com.galdero.lmsy.ui.activities.MyCollectedActivity
import com.galdero.educationbaselib.api.TokenErrror
import com.galdero.lmsy.utils.doLoginOut
import com.galdero.lmsy.utils.isNeedHttps
import com.galdero.lmsy.utils.resetCommonHeasers
import com.galdero.lmsy.utils.showBaseDialog
import com.netease.nim.uikit.K12Im
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.k12.config.DemoCache
import com.netease.nimlib.sdk.auth.LoginInfo
import com.scwang.smartrefresh.header.WaterDropHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.sensorsdata.analytics.android.sdk.dadaodada.AppData
import com.sensorsdata.analytics.android.sdk.dadaodada.DadaoAnalyticsUitls
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils

import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.MenuActionSheetItem

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyApplication : MultiDexApplication() {

    /**
     * Runs at construction, before onCreate, so every SmartRefreshLayout created later gets a
     * WaterDropHeader in red and white unless it sets its own header.
     */
    init {

        //设置刷新头部ui
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.color_red_ff2500, android.R.color.white)//全局设置主题颜色
            WaterDropHeader(context)
        })

    }

    companion object {
        /**
         * Assigned at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Application
    }

    private fun webviewSetPath(context: Context) {
        // From Android P, WebView cannot share one data directory across processes of the same
        // app, so each non-main process gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(context)
            if ("com.galdero.lmsy" != processName) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * Matches the current pid against the running app processes and returns "" when no entry
     * matches.
     */
    private fun getProcessName(context: Context): String {
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        for (info in runningAppProcesses) {
            if (info.pid == Process.myPid()) {
                return info.processName
            }
        }
        return ""
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any other setup, so code run later in onCreate finds the companion context
        // already filled.
        context = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            webviewSetPath(this)
        }
        // Registration must come before any event is posted, or onMessageEvent misses it.
        EventBus.getDefault().register(this)
        ToastUtils.getDefaultMaker().setGravity(Gravity.TOP, 0, 300)
        initUniApp()
        MultiDex.install(this)
        initUrlRequest()

        initIM()

        initAnalytics()
        initBeta()
        checkK12Version()
        //分享校验
        JShareInterface.setDebugMode(ApiConfig.getDebug())
        JShareInterface.init(this)
        // Clears any stored WeChat and QQ authorization on every start, so each share session
        // begins unauthorized.
        JShareInterface.removeAuthorize(Wechat.Name, null)
        JShareInterface.removeAuthorize(QQ.Name, null)

        // Reads the flag set in initUrlRequest, which sets debug to false before this line.
        if (!ApiConfig.getDebug()) {
            //线上包才需要抓取错误日志
            Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
        }

        // Only resumes of P2PMessageActivity do anything here, so each return to a chat screen
        // triggers a new remaining-count request.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is P2PMessageActivity) {
                    SysUtils.log(activity.toString())
                    doRequestLimitChatNum(activity)
                }
            }

            override fun onActivityStarted(activity: Activity?) {
            }

            override fun onActivityDestroyed(activity: Activity?) {
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            }

            override fun onActivityStopped(activity: Activity?) {
            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            }
        })
    }


    /**
     * 初始化url请求
     */
    private fun initUrlRequest() {


        // Restores the host type saved under "save_host_type" before ApiConfig.init reads
        // K12Constants.API_HOST_K12 below.
        K12Constants.setHostType(
            K12Constants.getHostType(
                SPUtils.getInstance().getInt("save_host_type")
            )
        )

        ApiConfig.setSuccessCode(110001)
        // Setting debug first matters: the log switch, the analytics init, the share debug mode
        // and the Bugly check all read this flag afterwards.
        ApiConfig.setDebug(false)
        LogUtils.getConfig().setLogSwitch(ApiConfig.getDebug())
        resetCommonHeasers()

        ApiConfig.init(this, K12Constants.API_HOST_K12, isNeedHttps())
    }

    private fun initIM() {
        DemoCache.setContext(this)
        // Built from the accid and token saved at the last login; both may be empty strings when
        // no one has logged in yet.
        val loginInfo = LoginInfo(
            SPUtils.getInstance().getString(K12Constants.SP_SAVE_IM_ACCID),
            SPUtils.getInstance().getString(K12Constants.SP_SAVE_IM_TOKEM)
        )

        K12Im.initIm(this, loginInfo, K12Im.UType.K12_CUSTOME, NimSDKOptionConfig.getSDKOptions(this))


        // The UIKit account is set only when a saved accid exists.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString(K12Constants.SP_SAVE_IM_ACCID)))
            NimUIKit.setAccount(SPUtils.getInstance().getString(K12Constants.SP_SAVE_IM_ACCID))
    }

    private fun doRequestLimitChatNum(activity: P2PMessageActivity) {
        // Skips the request unless both the expert accid and the own account are known, since both
        // go into the request map.
        if (TextUtils.isEmpty(NimUIKit.getExpertAccid()) || TextUtils.isEmpty(NimUIKit.getAccount()))
            return

        val map = HashMap<String, String>()
        map["uuid"] = NimUIKit.getExpertAccid()
        map["accid"] = NimUIKit.getAccount()

        APIImp.getLeftImCount(map, object : ApiCallBack<SimpleInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleInfo?) {

                // A null body or null remain returns from onSuccess here, so the data!! below is
                // only reached with data present.
                val remainCnt = data?.remain ?: return

                // Clamps a negative count before storing, so a remain of -3 is saved as "0".
                if (remainCnt < 0) {
                    data?.run {
                        remain = 0
                    }
                }

                com.blankj.utilcode.util.SPUtils.getInstance().put(
                    com.netease.nim.uikit.k12.utils.SPUtils.LEFT_MESSAGE_COUNT,
                    data!!.remain.toString()
                )
                // Any nonzero is_limit_number shows the limit banner on the chat fragment, if that
                // fragment exists.
                if (data.is_limit_number != 0) {
                    activity.fragment?.showLimitCount()
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }

        })
    }

    private fun checkK12Version() {
        APIImp.checkUpdate(HashMap(), object : ApiCallBack<VersionInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: VersionInfo?) {
                if (data != null) {
                    // Upgrade check runs only when the server marks an upgrade and its version is
                    // newer; for example upgrade_type 1 with version 12 against installed 11
                    // triggers it, while upgrade_type 0 does not. A null body or a failed request
                    // also triggers the check.
                    if (data.upgrade_type > 0 && data.version > AppUtils.getAppVersionCode()) {
                        Beta.checkUpgrade()
                    }
                } else {
                    Beta.checkUpgrade()
                }

            }

            override fun onFaild(msgCode: Int, msg: String?) {
                Beta.checkUpgrade()
            }

        })
    }

    /**
     * Runs on the main thread because both branches touch UI; events are handled only when
     * ApiConfig.context is a FragmentActivity and are otherwise dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
        if (event is TokenErrror) {
            if (ApiConfig.context != null && ApiConfig.context is FragmentActivity) {
                doLoginOut(ApiConfig.context as FragmentActivity)
                showBaseDialog(
                    ApiConfig.context as FragmentActivity,
                    getString(R.string.login_in_on_other_device)
                )
            }
        } else if (event is OpenCollegeType) {
            if (ApiConfig.context != null && ApiConfig.context is FragmentActivity) {
                val bundle = Bundle()
                // The college type travels to MyCollectedActivity under the "PASS_STRING" key.
                bundle.putString("PASS_STRING", event.type)
                ActivityUtils.startActivity(bundle, MyCollectedActivity::class.java)
            }
        }
    }

    private fun initBeta() {
        Beta.autoCheckUpgrade = true
        Beta.defaultBannerId = R.mipmap.k12_logo
        // 24 * 3600 * 1000 = 86,400,000 ms, one day; the product fits in Int before it is widened
        // to Long.
        Beta.upgradeCheckPeriod = (24 * 3600 * 1000).toLong()
        Beta.enableNotification = true
        Beta.largeIconId = R.mipmap.k12_logo
        Beta.smallIconId = R.mipmap.k12_logo
        Beta.defaultBannerId = R.mipmap.k12_logo
    }

    private fun initAnalytics() {
        // Debug flag comes from ApiConfig, so analytics follows the value set in initUrlRequest.
        DadaoAnalyticsUitls.init(this, ApiConfig.getDebug(), AppData.AppType.APP_TYPE_K12)
    }

    private fun initUniApp() {
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack {
        }

        val aboutItem = MenuActionSheetItem("关于", "about").apply {

        }
        val sheetItems: MutableList<MenuActionSheetItem> = ArrayList()
        sheetItems.add(aboutItem)


        // Shows the capsule menu with 16px normal-weight text in #333333 for mini-programs.
        val customConfig = DCSDKInitConfig.Builder()
            .setCapsule(true)
            .setMenuDefFontSize("16px")
            .setMenuDefFontColor("#333333")
            .setMenuDefFontWeight("normal")
            .build()


        DCUniMPSDK.getInstance().initialize(this, customConfig,

            object : DCUniMPSDK.IDCUNIMPPreInitCallback {

                override fun onInitFinished(isSuccess: Boolean) {

                }

            })
    }


}
