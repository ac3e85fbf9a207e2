package com.galdero.lmsy.utils

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.icu.text.Transliterator
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.jpush.android.api.JPushInterface
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.galdero.educationbaselib.utils.showBottomView
import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Banner
import com.galdero.lmsy.data.BaseUserInfo
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.data.ThreeSelectedCondition
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.ui.activities.AdActivity
import com.galdero.lmsy.ui.activities.ArticleActivity
import com.galdero.lmsy.ui.activities.CourseDetailActivity
import com.galdero.lmsy.ui.activities.DealDetailActivity
import com.galdero.lmsy.ui.activities.FadeBackActivity
import com.galdero.lmsy.ui.activities.OpenVipActivity
import com.galdero.lmsy.ui.activities.TeacherListActivity
import com.galdero.lmsy.ui.activities.VipDetailActivity
import com.galdero.lmsy.ui.widget.EmptyView
import com.google.gson.reflect.TypeToken
import com.netease.nim.uikit.K12Im
import com.netease.nimlib.sdk.NIMClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils
import io.dcloud.feature.unimp.DCUniMPJSCallback
import java.util.WeakHashMap

private const val SP_LOGIN_INFO = "login_info"
private const val SP_USER_INFO = "user_info"

/**
 * The development host is plain http, as is a host given by k12.host; the others are https.
 */
fun isNeedHttps(): Boolean {
    return K12Constants.LOCAL_HOST == null && K12Constants.hostType != K12Constants.HOST_TYPE.HOST_TYPE_DVE
}

fun saveLoginInfo(info: BaseUserInfo?) {
    SPUtils.getInstance().put(SP_LOGIN_INFO, if (info == null) "" else GsonUtils.toJson(info))
}

/**
 * Null until a log in has been saved.
 */
fun getLoginInfo(): BaseUserInfo? {
    val json = SPUtils.getInstance().getString(SP_LOGIN_INFO)
    return if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, BaseUserInfo::class.java)
}

fun saveUserInfo(info: UserInfo) {
    SPUtils.getInstance().put(SP_USER_INFO, GsonUtils.toJson(info))
}

/**
 * An empty UserInfo (no mobile) until one has been saved.
 */
fun getUserInfo(): UserInfo {
    val json = SPUtils.getInstance().getString(SP_USER_INFO)
    return if (json.isNullOrEmpty()) UserInfo() else GsonUtils.fromJson(json, UserInfo::class.java)
}

/**
 * The headers every request carries: the saved access token and the app's identity.
 */
fun resetCommonHeasers() {
    val headers = ApiConfig.getHeadersParams()
    headers.clear()
    headers["token"] = getLoginInfo()?.access_token ?: ""
    headers["X-apptype"] = "android"
    headers["X-appkey"] = "YOUR_APP_KEY"
    headers["X-appversion"] = AppUtils.getAppVersionCode().toString()
}

private const val SP_RIGHTS_FEATURE = "rights_feature"
private const val SP_SELECT_LIB_CONDITIONS = "select_lib_conditions"
private const val PAGE_SIZE = 15

/**
 * The saved user, as a property (getUserInfo() under another name for Kotlin callers).
 */
val userInfo: UserInfo
    @JvmName("savedUserInfo") get() = getUserInfo()

/**
 * Clears the saved log in and user and the saved rights; the request headers keep their values
 * until resetCommonHeasers.
 */
fun removeUserInfoAction() {
    SPUtils.getInstance().remove(SP_LOGIN_INFO)
    SPUtils.getInstance().remove(SP_USER_INFO)
    SPUtils.getInstance().remove(SP_RIGHTS_FEATURE)
}

/**
 * Logs out on this device: the push alias goes, the saved user goes, and requests stop sending
 * its token. The server's session is ended by the caller's own user.user.logout.
 */
fun doLoginOut(context: Context) {
    JPushInterface.deleteAlias(context, 0)
    removeUserInfoAction()
    resetCommonHeasers()
}

fun logsi(tag: String, msg: String) {
    SysUtils.log(tag, msg)
}

/**
 * A count as the lists show it: up to 9999 as is, then in 万 with one decimal (12345 → 1.2万).
 */
fun count2Fit(count: Int): String {
    return if (count < 10000) count.toString() else String.format("%.1f万", count / 10000.0)
}

/**
 * The format of an order's amounts by how it was bought: money (¥), or an activation card
 * (buy_way 2), whose value is no payment.
 */
fun getMoneyUnit(buy_way: Int): Int {
    return if (buy_way == 2) R.string.money_card else R.string.money_kind
}

/**
 * A span of time in its largest units, precision of them (4: days to seconds), e.g. "14分钟59秒".
 */
fun millis2FitTime(millis: Long, precision: Int): String {
    return TimeUtils.getFitTimeSpan(millis, 0L, precision) ?: ""
}

/**
 * The first letter of a name's pinyin, upper case ("北京" → "B"); a name that starts with a Latin
 * letter gives that letter.
 */
fun getPinYin(name: String?): String {
    if (name.isNullOrEmpty()) {
        return ""
    }
    val latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name.substring(0, 1))
    return latin.take(1).uppercase()
}

/**
 * Hides the soft keyboard of the activity.
 */
fun closeIMS(activity: Activity) {
    KeyboardUtils.hideSoftInput(activity)
}

private val lastClicks = WeakHashMap<View, Long>()

/**
 * Whether a tap on this view is taken: not within 500 ms of the last one taken on it.
 */
fun clickEnable(v: View): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = lastClicks[v]
    if (last != null && now - last < 500) {
        return false
    }
    lastClicks[v] = now
    return true
}

fun checkWeiXin(context: Context): Boolean {
    return AppUtils.isAppInstalled("com.tencent.mm")
}

fun clipboardCopyText(context: Context, text: CharSequence) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
}

/**
 * A message with one button that closes it.
 */
fun showBaseDialog(activity: FragmentActivity, message: String) {
    MaterialDialog(activity).show {
        title(R.string.warm_tips)
        message(text = message)
        positiveButton(R.string.sure)
        cancelOnTouchOutside(false)
    }
}

/**
 * The share sheet: WeChat, Moments, QQ and QZone, each sharing the content through ShareUtil.
 */
fun shareDialog(activity: Activity, content: ShareContent) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null)
    val dialog = showBottomView(activity, view)
    val platforms = mapOf(
        R.id.tv_share_wechat to Wechat.Name, R.id.tv_share_moments to WechatMoments.Name,
        R.id.tv_share_qq to QQ.Name, R.id.tv_share_qzone to QZone.Name
    )
    for ((id, platform) in platforms) {
        view.findViewById<View>(id).setOnClickListener {
            dialog.dismiss()
            ShareUtil.share(platform, content.title, content.content, content.url, content.img)
        }
    }
    view.findViewById<View>(R.id.tv_share_cancel).setOnClickListener { dialog.dismiss() }
}

/**
 * Opens the chat with customer service, whose IM account MainActivity keeps.
 */
fun openCustome(activity: Activity) {
    K12Im.startIm(activity, SPUtils.getInstance().getString(K12Constants.SP_SAVE_CUSTOME_IM_ACCID))
}

/**
 * Shows one page of a paged list (pages of 15): page 1 replaces the rows (an empty one shows
 * emptyView, or the plain empty view), a later page adds them; a page shorter than 15 ends load
 * more.
 */
fun <T> dealReqestData(adapter: BaseQuickAdapter<T, *>, recyclerView: RecyclerView, data: List<T>?, page: Int = 1,
                       refreshLayout: SmartRefreshLayout?, emptyView: View? = null) {
    refreshLayout?.finishRefresh()
    val rows = data ?: emptyList()
    if (page == 1) {
        adapter.setList(rows)
        if (rows.isEmpty()) {
            adapter.setEmptyView(emptyView ?: EmptyView(recyclerView.context))
        }
    } else {
        adapter.addData(rows)
    }
    if (adapter is LoadMoreModule) {
        if (rows.size < PAGE_SIZE) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }
}

/**
 * A page that could not be had: the refresh ends; page 1 with no rows shown shows the empty view,
 * otherwise the rows stay and load more can be tried again.
 */
fun <T> dealNoReqestData(adapter: BaseQuickAdapter<T, *>, recyclerView: RecyclerView, refreshLayout: SmartRefreshLayout?,
                         page: Int = 1, emptyView: View? = null) {
    refreshLayout?.finishRefresh()
    if (page == 1 && adapter.data.isEmpty()) {
        adapter.setList(null)
        adapter.setEmptyView(emptyView ?: EmptyView(recyclerView.context))
    } else if (adapter is LoadMoreModule) {
        adapter.loadMoreModule.loadMoreFail()
    }
}

/**
 * Keeps the user's rights (user.rights.features) for the screens that check them.
 */
fun saveRightsFeature(rights: List<RightFeature>) {
    SPUtils.getInstance().put(SP_RIGHTS_FEATURE, GsonUtils.toJson(rights))
}

/**
 * The rights saved by saveRightsFeature; null when none are saved.
 */
fun getRightFeature(): List<RightFeature>? {
    val json = SPUtils.getInstance().getString(SP_RIGHTS_FEATURE)
    return if (json.isNullOrEmpty()) null
    else GsonUtils.fromJson(json, object : TypeToken<List<RightFeature>>() {}.type)
}

/**
 * The saved rights, as a property.
 */
val rightFeature: List<RightFeature>?
    @JvmName("savedRightFeature") get() = getRightFeature()

/**
 * The right of this feature key in the list, or null when the list has none.
 */
fun getRightFeature(rights: List<RightFeature>, key: String): RightFeature? {
    return rights.firstOrNull { it.key == key }
}

/**
 * Whether the user may use the feature: only a right the server grants (privilege 1) passes; no
 * right at all does not.
 */
fun isCheckFeature(right: RightFeature?): Boolean {
    return right != null && right.privilege == 1
}

fun checkRightFeature(rights: List<RightFeature>, key: String): Boolean {
    return isCheckFeature(getRightFeature(rights, key))
}

/**
 * Spends one use of a counted right (user.rights.consume); the server keeps the count.
 */
fun doConsumeUserRights(type: String, key: String) {
    val params = HashMap<String, String>()
    params["resource_type"] = type
    params["resource"] = key
    APIImp.consumeUserRights(params, object : ApiCallBackIgnoreBody {
        override fun onSuccess(msgCode: Int, msg: String?) {
        }

        override fun onFaild(msgCode: Int, msg: String?) {
            SysUtils.log(msg)
        }
    })
}

/**
 * What is left of a counted right: nothing to count when it is free or has no limit.
 */
fun getRightLeftTips(is_free: Int, is_limit_number: Int, right_number: Int): String {
    return when {
        is_free == 1 -> "限时免费"
        is_limit_number == 0 -> "不限次数"
        else -> "剩余${right_number}次"
    }
}

/**
 * The same for an evaluation, whose uses unlock reports.
 */
fun getRightLeftTipsForEvalution(is_free: Int?, is_limit_number: Int?, right_number: Int?): String {
    return when {
        is_free == 1 -> "免费测评"
        is_limit_number == 0 -> "不限次数"
        else -> "您还可解锁${right_number ?: 0}次"
    }
}

fun saveSelectLibConditions(conditions: ThreeSelectedCondition) {
    SPUtils.getInstance().put(SP_SELECT_LIB_CONDITIONS, GsonUtils.toJson(conditions))
}

/**
 * The conditions saved by saveSelectLibConditions (threelib.select.condition).
 */
fun getSelectLibConditions(): ThreeSelectedCondition {
    val json = SPUtils.getInstance().getString(SP_SELECT_LIB_CONDITIONS)
    return GsonUtils.fromJson(if (json.isNullOrEmpty()) "{}" else json, ThreeSelectedCondition::class.java)
}

// Courses, VIP cards and orders.

/**
 * Opens the VIP cards (OpenVipActivity) for a feature the user may not use yet, the feature under
 * "PASS_OBJECT" as the other callers of that screen pass it. Nothing is granted here: the feature
 * opens only once the server lists the right (user.rights.features) after a card is bought or
 * activated.
 */
fun openVipFeature(context: Context, right: RightFeature?) {
    val intent = Intent(context, OpenVipActivity::class.java)
    intent.putExtra("PASS_OBJECT", right)
    context.startActivity(intent)
}

/**
 * A card's theme colour as hex digits without the "#" ("#FF8A00" → "FF8A00"), so callers can put
 * "#", or "#" and an alpha, in front.
 */
fun dealColorString(color: String): String {
    return color.trim().removePrefix("#")
}

@JvmName("dealColorStringOf")
fun String.dealColorString(): String = dealColorString(this)

/**
 * dealReqestData, dealNoReqestData and shareDialog as the screens also call them, on the adapter
 * or the activity.
 */
@JvmName("dealReqestDataOf")
fun <T> BaseQuickAdapter<T, *>.dealReqestData(recyclerView: RecyclerView, data: List<T>?, page: Int,
                                              refreshLayout: SmartRefreshLayout?, emptyView: View? = null) {
    dealReqestData(this, recyclerView, data, page, refreshLayout, emptyView)
}

@JvmName("dealNoReqestDataOf")
fun <T> BaseQuickAdapter<T, *>.dealNoReqestData(recyclerView: RecyclerView, refreshLayout: SmartRefreshLayout?,
                                                page: Int = 1, emptyView: View? = null) {
    dealNoReqestData(this, recyclerView, refreshLayout, page, emptyView)
}

@JvmName("shareDialogOf")
fun Activity.shareDialog(content: ShareContent) {
    shareDialog(this, content)
}

@JvmName("count2FitOf")
fun Int.count2Fit(): String = count2Fit(this)

// Evaluations, subject selection, college tiers and experts.

/**
 * Opens a mini program of the uniMP engine by its app id.
 */
fun startUniApp(context: Context, appid: String) {
    io.dcloud.feature.sdk.DCUniMPSDK.getInstance().startApp(context, appid)
}

/**
 * Forgets the majors chosen for a subject combination (CheckOptionSelectMajorActivity), so a new
 * search starts with none.
 */
fun resetCheckOptionSelectData() {
    SPUtils.getInstance().remove(com.galdero.lmsy.ui.activities.CheckOptionSelectMajorActivity.SELECT_DATA)
    SPUtils.getInstance().remove(com.galdero.lmsy.ui.activities.CheckOptionSelectMajorActivity.SELECT_ID_LIST)
}

/**
 * Whether the device shows a navigation bar on screen: the system's setting, which the emulator's
 * qemu.hw.mainkeys overrides (0 shows it, 1 hides it).
 */
fun checkDeviceHasNavigationBar(context: Context): Boolean {
    val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
    var hasBar = id > 0 && context.resources.getBoolean(id)
    try {
        val mainKeys = Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java).invoke(null, "qemu.hw.mainkeys") as String?
        if (mainKeys == "1") hasBar = false else if (mainKeys == "0") hasBar = true
    } catch (e: Exception) {
        SysUtils.log(e.message)
    }
    return hasBar
}

// The start: log in, the main screen, messages and push.

/**
 * Follows the link of a banner or a message (jump_obj, see Banner): a course, an article, a
 * tutor list, a web page, a VIP card, or the feedback a return visit asks for; "5" links nowhere.
 * With a requestCode the screen is started for a result. A web page is titled by the banner's
 * title, or by the link's title (jump_title) for a message.
 */
fun doMsgOrBannerJump(activity: Activity, banner: Banner, requestCode: Int = -1, isBanner: Boolean = true) {
    val bundle = Bundle()
    val screen: Class<out Activity> = when (banner.jump_obj) {
        Banner.COURSE_TYPE -> CourseDetailActivity::class.java
        Banner.ARTICLE_TYPE -> ArticleActivity::class.java
        Banner.TEACHER_TYPE -> TeacherListActivity::class.java
        Banner.AD_TYPE -> AdActivity::class.java
        Banner.CARD_TYPE -> VipDetailActivity::class.java
        Banner.FADE_BACK -> FadeBackActivity::class.java
        else -> return
    }
    if (banner.jump_obj == Banner.AD_TYPE) {
        bundle.putString("PASS_BOOLEAN", if (isBanner) banner.title else banner.jump_title)
        bundle.putString("PASS_STRING", banner.jump_url)
    } else {
        bundle.putString("PASS_STRING", banner.jump_id)
    }
    if (requestCode >= 0) {
        ActivityUtils.startActivityForResult(bundle, activity, screen, requestCode)
    } else {
        ActivityUtils.startActivity(bundle, screen)
    }
}

/**
 * A mini program's redirectToNative event: its data is a link in a banner's form, followed on the
 * screen in front; the mini program is told whether it was.
 */
fun dealUniAppCallBack(data: Any?, callback: DCUniMPJSCallback?) {
    val activity = ApiConfig.context as? Activity
    val banner = try {
        GsonUtils.fromJson(data?.toString(), Banner::class.java)
    } catch (e: Exception) {
        null
    }
    if (activity == null || banner?.jump_obj == null) {
        callback?.invoke("fail")
        return
    }
    doMsgOrBannerJump(activity, banner)
    callback?.invoke("success")
}

/**
 * Pushes reach the logged-in user: the push alias is the user's uuid, the tag their province.
 */
fun setJpushTagOrAlias() {
    val uuid = getLoginInfo()?.uuid ?: return
    JPushInterface.setAlias(com.blankj.utilcode.util.Utils.getApp(), 1, uuid)
    val area = getUserInfo().area_id
    if (area.isNotEmpty()) {
        JPushInterface.setTags(com.blankj.utilcode.util.Utils.getApp(), 2, setOf(area))
    }
}

/**
 * Hands the three-lib library the logged-in user, their province and the scheme of its requests,
 * before its first request.
 */
fun initThreeLibConfig(application: Application) {
    ddzx.com.three_lib.Constants.IS_NEED_HTTPS = isNeedHttps()
    ddzx.com.three_lib.utils.Utils.setUserId(getLoginInfo()?.uuid)
    ddzx.com.three_lib.utils.Utils.setToken(getLoginInfo()?.access_token)
    ddzx.com.three_lib.utils.Utils.setProvinceName(dealProvinceName())
}

/**
 * Whether IM messages show as notifications (off while the chats are on screen). Only an IM SDK
 * that has started has notifications to toggle; the IM kit starts none here (no IM server).
 */
fun enableMsgNotification(enable: Boolean) {
    try {
        NIMClient.toggleNotification(enable)
    } catch (e: IllegalStateException) {
        SysUtils.log(e.message)
    }
}

/**
 * The user's province as the college data names it: without "省" or "市" ("浙江省" → "浙江").
 */
fun dealProvinceName(): String {
    return getUserInfo().area_value.removeSuffix("省").removeSuffix("市")
}

/**
 * The agreement notice with its 《…》 names as links to the agreements: the service agreement
 * (DealDetailActivity "1") when the name holds "服务", else the privacy policy ("2").
 */
fun doSpliteAction(content: String): SpannableString {
    val text = SpannableString(content)
    Regex("《[^》]*》").findAll(content).forEach { name ->
        val page = if (name.value.contains("服务")) "1" else "2"
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putSerializable("PASS_STRING", page)
                bundle.putBoolean("PASS_BOOLEAN", true)
                ActivityUtils.startActivity(bundle, DealDetailActivity::class.java)
            }
        }, name.range.first, name.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return text
}
