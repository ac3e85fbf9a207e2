/*
 * Runs the app's main screen: a bottom navigation bar kept in step with a four-page pager, plus
 * startup work begun in onCreate. Most startup steps are separate network requests whose callbacks
 * either open a dialog (agreement update, card binding) or write values into SPUtils preferences
 * that later steps and other screens read. IM login is a chain: fetch the account, save accid and
 * token, log in, then register an online-status observer, which is replaced on each new login and
 * removed in onDestroy. The bar and the pager drive each other: picking a menu item sets the page,
 * and a page change sets the selected item. An EventBus subscriber fetches the user again on
 * request and broadcasts a redraw event.
 */
package com.galdero.lmsy.ui.activities

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdero.educationbaselib.activity.SearchCollegeActivity
import com.galdero.educationbaselib.activity.SearchMajorActivity
import com.galdero.educationbaselib.utils.NewThreeLibUtils
import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.AgreeMent
import com.galdero.lmsy.data.BaseUserInfo
import com.galdero.lmsy.data.ImInfo
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.ui.fragments.BuyCourseRecordFragment
import com.galdero.lmsy.ui.fragments.HelpFragment
import com.galdero.lmsy.ui.fragments.HomeFragment
import com.galdero.lmsy.ui.fragments.MineFragment
import com.galdero.lmsy.ui.fragments.REFRESH_USER_INFO
import com.galdero.lmsy.ui.fragments.REFRESH_USER_VIEW
import com.galdero.lmsy.ui.widget.NoScrollViewPager
import com.galdero.lmsy.utils.dealUniAppCallBack
import com.galdero.lmsy.utils.doLoginOut
import com.galdero.lmsy.utils.doSpliteAction
import com.galdero.lmsy.utils.getLoginInfo
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.lmsy.utils.initThreeLibConfig
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.isNeedHttps
import com.galdero.lmsy.utils.setJpushTagOrAlias
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.netease.nim.uikit.K12Im
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils

import io.dcloud.feature.sdk.DCUniMPSDK

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.badgeview.QBadgeView

class MainActivity : BaseActivity() {

    private var currentIndex: Int = 0
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always counts as the first of a pair.
     */
    private var mExitTime: Long = 0

    /**
     * 获取在线客服底部导航栏
     */
    var bottomNavigationHelp: BottomNavigationItemView? = null
    /**
     * Target view for the unread badge drawn in setUpdateImMsg.
     */
    var bottomNavigationCourse: BottomNavigationItemView? = null

    /**
     * Created in onCreate before any badge update can arrive, so setUpdateImMsg only skips through
     * the safe call if it runs earlier.
     */
    private var qBadgeView: QBadgeView? = null

    /**
     * Kept so the same observer instance can be unregistered, both before a new one is added and
     * in onDestroy.
     */
    private var onlineObserver: Observer<StatusCode>? = null


    /**
     * Views are set up first, because later steps reach the navigation items and pager through
     * them; every network call after that runs on its own, with no ordering between their
     * callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        qBadgeView = QBadgeView(this)
        qBadgeView?.setGravityOffset(10f, 0f, true)
        initView()
        loadUser()
        initThreeLibConfig(application)
        // getLoginInfo may return null, in which case doLoginIm sends the request without a uuid.
        doLoginIm(getLoginInfo())
        getCustomeInfo()
        getSchemeUri()
        setJpushTagOrAlias()
        checkAgreeMent()
        addUniAppListener()
        // Dynamic launcher shortcuts and ShortcutManager exist only from API 25, matching the
        // RequiresApi on initShortCut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            initShortCut()
        }
        // The shared library is set up only when a non-empty access token exists; with no token or
        // an empty one, this whole block is skipped.
        getLoginInfo()?.access_token?.takeIf { it.isNotEmpty() }?.also {
            NewThreeLibUtils.setNewWishParams(
                K12Constants.API_HOST_K12 + "/rest",
                it, "1", isNeedHttps()
            )
            NewThreeLibUtils.setAreaHostDomain(K12Constants.API_HOST_DOMAIN_GALDERO + "/")
            // An area_id that does not parse as an Int, for example "abc", leaves provinceId at
            // whatever value it already had.
            getUserInfo().area_id.toIntOrNull()?.also { area -> NewThreeLibUtils.provinceId = area }
        }
    }

    /**
     * Each launch replaces the whole set of dynamic shortcuts with these three. Because the IDs
     * stay fixed, repeated onCreate calls never add duplicates. Each intent uses CLEAR_TOP, so if
     * the target activity is already in the task, the activities above it are cleared.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private fun initShortCut() {
        val messageShortcut = ShortcutInfo.Builder(this, "SHORTCUT_ID_CHOOSE_COURSE")
            .setShortLabel("综合选科") //快捷方式名称
            .setLongLabel("综合选科") //快捷方式全名
            .setIcon(
                Icon.createWithResource(
                    this@MainActivity,
                    R.drawable.ic_subject
                )
            )
            .setIntent(
                Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .setClass(this@MainActivity, CheckOptionIntroduceActivity::class.java)
            )
            .build()
        val majorShortCut = ShortcutInfo.Builder(this, "SHORTCUT_ID_MAJOR")
            .setShortLabel("查专业")
            .setLongLabel("查专业")
            .setIcon(
                Icon.createWithResource(
                    this@MainActivity,
                    R.drawable.ic_major
                )
            )
            .setIntent(
                Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .setClass(this@MainActivity, SearchMajorActivity::class.java)
            )
            .build()
        val collegeShortCut = ShortcutInfo.Builder(this, "SHORTCUT_ID_COLLEGE")
            .setShortLabel("看院校")
            .setLongLabel("看院校")
            .setIcon(
                Icon.createWithResource(
                    this@MainActivity,
                    R.drawable.ic_college
                )
            )
            .setIntent(
                Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .setClass(this@MainActivity, SearchCollegeActivity::class.java)
            )
            .build()
        getSystemService(ShortcutManager::class.java).dynamicShortcuts =
            listOf(messageShortcut, majorShortCut, collegeShortCut)
    }

    /**
     * Sends the agreement versions the user last accepted, as stored by doAggreeDeal. The dialog
     * opens only when the response carries is_change equal to 1. A null body or a failure shows
     * nothing.
     */
    private fun checkAgreeMent() {
        val params = HashMap<String, String>()
        params["service_version"] = SPUtils.getInstance().getString("service_version")
        params["privacy_version"] = SPUtils.getInstance().getString("privacy_version")
        APIImp.getAgreeMent(params,object :ApiCallBack<AgreeMent>{
            override fun onSuccess(msgCode: Int, msg: String?, data: AgreeMent?) {
                data?.also {
                    if (it.is_change ==1){
                        showAgreeMentDialog(it)
                    }

                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }
        })
    }

    /**
     * The dialog cannot be dismissed by the back key or by touching outside, so the user must tap
     * one of the two buttons. The online versions are saved as soon as the dialog shows, before
     * any choice is made. Declining finishes this activity, and accepting passes the same
     * agreement on to doAggreeDeal.
     */
    private fun showAgreeMentDialog(agreement: AgreeMent) {
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_normal_k12, null)
        var dialog = MaterialDialog(this)
        dialog.setContentView(view)
        dialog.cornerRadius(8f)
            .cancelOnTouchOutside(false)
            .cancelable(false)
        dialog.show()
        SPUtils.getInstance().put("service_version_online",agreement.service_agreement.version)
        SPUtils.getInstance().put("privacy_version_online",agreement.privacy_agreemen.version)
        // LinkMovementMethod makes links in the processed text tappable, and the transparent
        // highlight hides the colored flash on tap.
        view.findViewById<TextView>(R.id.tv_message).text = doSpliteAction(agreement.content.content)
        view.findViewById<TextView>(R.id.tv_message).movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<TextView>(R.id.tv_message).highlightColor = resources.getColor(android.R.color.transparent)
        view.findViewById<TextView>(R.id.btnCancel).text ="不同意并退出"
        view.findViewById<TextView>(R.id.btnOk).text ="我同意"
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        view.findViewById<View>(R.id.btnOk).setOnClickListener {
            dialog.dismiss()
            doAggreeDeal(agreement)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The request still carries the old stored versions, because they are read before the update.
     * The new versions and texts are written only in onSuccess. On failure nothing is stored, so
     * the accepted versions stay as before.
     */
    private fun doAggreeDeal(data :AgreeMent) {
        val params = HashMap<String, String>()
        params["service_version"] = SPUtils.getInstance().getString("service_version")
        params["privacy_version"] = SPUtils.getInstance().getString("privacy_version")
        APIImp.doAgreeStore(params,object :ApiCallBackIgnoreBody{
            override fun onSuccess(msgCode: Int, msg: String?) {
                SPUtils.getInstance().put("service_version",data.service_agreement.version)
                SPUtils.getInstance().put("privacy_version",data.privacy_agreemen.version)
                SPUtils.getInstance().put("service_content",data.service_agreement.content)
                SPUtils.getInstance().put("privacy_content",data.privacy_agreemen.content)

            }
            override fun onFaild(msgCode: Int, msg: String?) {
            }

        })

    }

    /**
     * Reads the type and id query parameters from the launch intent's data URI. It only logs them,
     * and does nothing when the activity was not opened by a URI.
     */
    private fun getSchemeUri() {
        val uri: Uri? = intent.data
        if (uri != null) {
            val type: String? = uri.getQueryParameter("type")
            val id: String? = uri.getQueryParameter("id")
            SysUtils.log("type=$type--id =$id")
        }
    }

    /**
     * Sets the saved IM account on NimUIKit at each resume. On a first run the first resume can
     * come before getImInfo returns, and the stored accid is then still empty, so this is skipped.
     */
    override fun onResume() {
        super.onResume()
        if(!TextUtils.isEmpty(SPUtils.getInstance().getString(K12Constants.SP_SAVE_IM_ACCID))){
            NimUIKit.setAccount(SPUtils.getInstance().getString(K12Constants.SP_SAVE_IM_ACCID))
        }
    }

    /**
     * Unregisters the status observer before super.onDestroy, so the IM SDK no longer holds this
     * activity through the lambda.
     */
    override fun onDestroy() {
        onlineObserver?.also { NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(it, false) }
        onlineObserver = null
        super.onDestroy()
    }

    /**
     * Stores the customer-service IM accid for other screens. A success with a null body stores
     * null under that key.
     */
    private fun getCustomeInfo() {
        val params = HashMap<String, String>()
        APIImp.getCustomeImInfo(params, object : ApiCallBack<ImInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: ImInfo?) {
                SysUtils.log("--客服-accid--" + data?.accid)

                SPUtils.getInstance().put(
                    K12Constants.SP_SAVE_CUSTOME_IM_ACCID,
                    data?.accid
                )
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.log("获取网易IM客服---失败：$msg")
            }

        })
    }

    private fun doLoginIm(data: BaseUserInfo?) {
        val params = HashMap<String, String>()
        // The uuid parameter is added only when the login info and its uuid are both non-null.
        data?.uuid?.also { params.put("uuid",it) }
        APIImp.getImInfo(params, object : ApiCallBack<ImInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: ImInfo?) {
                SysUtils.log("---accid--" + data?.accid)
                SPUtils.getInstance().put(K12Constants.SP_SAVE_IM_ACCID,data?.accid)
                SPUtils.getInstance().put(K12Constants.SP_SAVE_IM_TOKEM,data?.token)
                // IM login starts only after the account has been fetched and saved; a failed
                // fetch stops the chain at the log line.
                doImLogin(data)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.log("获取网易IM 账号失败：$msg")
            }

        })
    }

    /**
     * The accid and token may be null here if the response body was null. Only a successful login
     * registers the online-status observer.
     */
    private fun doImLogin(data: ImInfo?) {
        K12Im.LoginIm(
            LoginInfo(data?.accid, data?.token),
            object : RequestCallback<LoginInfo> {
                override fun onSuccess(loginInfo: LoginInfo?) {
                    addOnlineLisener()
                }

                override fun onFailed(code: Int) {
                    SysUtils.log("网易IM 登陆失败" + code)
                }

                override fun onException(exception: Throwable?) {
                    SysUtils.log("网易IM 登陆失败" + exception?.localizedMessage)
                }

            }
        )
    }

    /**
     * Any earlier observer is removed before the new one is added, so repeated logins leave
     * exactly one observer registered.
     */
    private fun addOnlineLisener(){
        onlineObserver?.also { NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(it, false) }
        val observer = Observer<StatusCode> {
            // The first matching branch wins. Kick and forbidden states log the user out, relogin
            // and password states are only logged, and LOGINED needs no action.
            when {
                it==StatusCode.KICKOUT || it==StatusCode.KICK_BY_OTHER_CLIENT || it== StatusCode.FORBIDDEN ->{
                    showLoginOut()
                }
                it.shouldReLogin() || it== StatusCode.PWD_ERROR ->{
                    SysUtils.log("IM 重新登录" + it)
                }
                it == StatusCode.LOGINED ->{

                }
            }
        }
        onlineObserver = observer
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(observer,true)
    }

    /**
     * Uses the context held by ApiConfig, which may be whichever activity is in front rather than
     * this one. Nothing happens unless it is a FragmentActivity. The logout runs before the dialog
     * opens, and the dialog cannot be dismissed, so the user must confirm. Confirming clears every
     * activity and opens the login screen.
     */
    private fun showLoginOut(){
        val context = ApiConfig.context
        if(context is FragmentActivity){
            doLoginOut(context)
            MaterialDialog(ApiConfig.context).show {
                title(R.string.warm_tips)
                message(text = "账号被踢出，请重新登录")
                positiveButton(R.string.sure)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                positiveButton {
                    ActivityUtils.finishAllActivities()
                    ActivityUtils.startActivity(LoginActivity::class.java)
                    finish()
                }
            }
        }
    }

    /**
     * Page indexes line up with the adapter's fragment order: 0 home, 1 courses, 2 consultation, 3
     * mine. The navigation listener holds the same mapping in the other direction.
     */
    private fun initView() {
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        bottomNavigationHelp = findViewById(R.id.navigation_consultation)
        bottomNavigationCourse = findViewById(R.id.navigation_my_courses)
        val viewPager = findViewById<NoScrollViewPager>(R.id.viewpager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Setting selectedItemId runs the navigation listener, which asks the pager for the
            // page it is already on. For a stock ViewPager, that same-page request does not fire
            // onPageSelected again.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        navView.selectedItemId = R.id.navigation_home
                    }
                    1 -> {
                        navView.selectedItemId = R.id.navigation_my_courses
                    }
                    2 -> {
                        // Each time the consultation page is selected while notifications are off,
                        // the system notification settings open.
                        if (!checkNoticationWorked()) {
                            opneNoticationSetting()
                        }
                        navView.selectedItemId = R.id.navigation_consultation
                    }
                    3 -> {
                        navView.selectedItemId = R.id.navigation_mine
                    }
                }
            }
        })
        viewPager.adapter =
            ViewPagerAdapter(
                supportFragmentManager
            )
        // A limit of 4 is more than the three other pages, so every fragment stays attached once
        // created.
        viewPager.offscreenPageLimit = 4
    }

    /**
     * All four fragments are built once with the adapter, and getItem hands back those same
     * instances. The array order defines the page indexes used by both listeners.
     */
    inner class ViewPagerAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {
        private val mFragments = arrayOf<Fragment>(
            HomeFragment(),
            BuyCourseRecordFragment(),
            HelpFragment(), MineFragment()
        )

        override fun getItem(position: Int): Fragment {
            AppUtils.isAppForeground()
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    /**
     * Reports whether notifications are enabled for this app, using NotificationManagerCompat to
     * cover older API levels.
     */
    private fun checkNoticationWorked(): Boolean {
        val manager = NotificationManagerCompat.from(this);
        return manager.areNotificationsEnabled()
    }


    /**
     * The settings intent depends on the OS version. From 8.0 the app is named by the package
     * extra. On 5.0 to 7.1 it is named by the package and uid extras. On older versions the screen
     * falls back to the app details page, opened through a package: URI.
     */
    private fun opneNoticationSetting() {
        val mIntent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            mIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.0
            mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            mIntent.putExtra("app_package", packageName)
            mIntent.putExtra("app_uid", applicationInfo.uid)
        } else {
            // 其他
            mIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            mIntent.addCategory(Intent.CATEGORY_DEFAULT)
            mIntent.data = Uri.parse("package:$packageName")
        }
        startActivity(mIntent)
    }

    /**
     * Shows the card-binding prompt only when the fetched user has is_bind equal to 1; failures
     * and null bodies are ignored.
     */
    private fun loadUser() {
        val params = HashMap<String, String>()
        APIImp.getUserInfo(params, object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                data?.also {
                    if (it.is_bind == 1) {
                        showBindCardTips()
                    }
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {

            }
        })
    }

    /**
     * The dialog can still be closed with the back key, because only outside touches are blocked.
     */
    private fun showBindCardTips() {
        val dialog = MaterialDialog(this).customView(R.layout.dialog_bind_vip, scrollable = true)
        val btnOk = dialog.getCustomView().findViewById<Button>(R.id.btnOk)
        btnOk.setOnClickListener {
            // A tap that isFastClick flags as too quick is only tracked. It does not open
            // CardBagActivity or close the dialog.
            if(isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            ActivityUtils.startActivity(CardBagActivity::class.java)
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * super is not called, so the back key never simply closes this screen; the double-press check
     * decides what happens.
     */
    override fun onBackPressed() {
        doubleClickExist()
    }

    /**
     * 双击退出应用
     */
    private fun doubleClickExist() : Boolean{
        // Worked example with mExitTime at 0: a press at 10000 ms gives 10000 > 2000, so the toast
        // shows and mExitTime becomes 10000. A press at 11500 gives 1500, which is not more than
        // 2000, so all activities finish. A press at 12500 instead gives 2500, and the toast shows
        // again.
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - mExitTime > 2000) {
            ToastUtils.showShort(R.string.double_click_exit)
            mExitTime = System.currentTimeMillis()
            return true
        } else {
            ActivityUtils.finishAllActivities()
        }
        return false
    }

    /**
     * Empty override, so this screen runs no immersion-bar setup here.
     */
    override fun initImmersionBar() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: String) {
        // The screens that changed the user ask for it again here; the screens that show the user
        // redraw from the fetched one.
        if (event == REFRESH_USER_INFO) {
            // The fetched user is not used here. A success only posts REFRESH_USER_VIEW, and a
            // failure posts nothing. That post also reaches this subscriber, but it does not match
            // REFRESH_USER_INFO, so it does not start another fetch.
            APIImp.getUserInfo(HashMap(), object : ApiCallBack<UserInfo> {
                override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                    EventBus.getDefault().post(REFRESH_USER_VIEW)
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                }
            })
        }
    }

    /**
     * Moves the pager without animation to the page matching each item. Returning true lets the
     * bar mark the item as selected. Any other item ID is tracked, then returns false so the
     * selection stays unchanged.
     */
    private val onNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_home -> {
                    findViewById<NoScrollViewPager>(R.id.viewpager).setCurrentItem(0, false)
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item)
                    return true
                }
                R.id.navigation_mine -> {
                    findViewById<NoScrollViewPager>(R.id.viewpager).setCurrentItem(3, false)
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item)
                    return true
                }
                R.id.navigation_my_courses -> {
                    findViewById<NoScrollViewPager>(R.id.viewpager).setCurrentItem(1, false)
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item)
                    return true
                }
                R.id.navigation_consultation -> {
                    findViewById<NoScrollViewPager>(R.id.viewpager).setCurrentItem(2, false)
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item)
                    return true
                }

            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return false
        }
    }

    /**
     * The badge is attached to the courses tab item, and each call re-binds and sets the given
     * count.
     */
    fun setUpdateImMsg(count:Int){
        qBadgeView?.bindTarget(bottomNavigationCourse)?.setBadgeNumber(count)
    }

    /**
     * Every mini-program event is logged. Only redirectToNative events are passed with their data
     * and callback to dealUniAppCallBack, and other events get no reply.
     */
    private fun addUniAppListener(){
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack { event, data, callback ->
           Log.d("cs","onUniMPEventReceive    event="+event)
            if(event =="redirectToNative"){
                dealUniAppCallBack(data,callback)
            }
        }

    }
}
