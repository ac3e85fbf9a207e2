/*
 * Runs the profile tab. initView builds the badge and two slide animators and fills the header
 * from stored user info; initData loads the membership cover and connects pull-to-refresh to the
 * user request. The user request's answer is not read: on success initUserData reads getUserInfo()
 * again. EventBus links this tab to HomeFragment: MessageCount drives the title-bar badge, and
 * refresh_user_view rebuilds the view and reloads the cover. Returning from the message center
 * posts refresh_jpush_refresh, so the home tab recounts and sends a new total back.
 */
package com.galdero.lmsy.ui.fragments

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Rights
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.ui.activities.CardBagActivity
import com.galdero.lmsy.ui.activities.ConsultationActivity
import com.galdero.lmsy.ui.activities.MyCollectedActivity
import com.galdero.lmsy.ui.activities.MyOrderActivity
import com.galdero.lmsy.ui.activities.MyReportNewActivity
import com.galdero.lmsy.ui.activities.MsgCenterActivity
import com.galdero.lmsy.ui.activities.OpenVipActivity
import com.galdero.lmsy.ui.activities.SettingActivity
import com.galdero.lmsy.ui.activities.ShareFriendsActivity
import com.galdero.lmsy.ui.activities.StudyResumeActivity
import com.galdero.lmsy.ui.activities.UserInfoActivity
import com.galdero.lmsy.ui.widget.DrawableTextView
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.gcssloop.widget.RCImageView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import q.rorbin.badgeview.QBadgeView

/**
 * Subscribers compare against the same literals rather than these constants. Only
 * refresh_user_view is handled in this file.
 */
const val REFRESH_USER_VIEW="refresh_user_view"
const val REFRESH_USER_INFO="refresh_user_info"

class MineFragment : BaseFragment("MineFragment") {
    private val REQUEST_CODE_MSG = 293
    override fun configIsLazyLoad(): Boolean {
        return false
    }

    override fun getAbsLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the view exists and unregistered in onDestroy, so both subscribers
        // check view before touching it.
        EventBus.getDefault().register(this)

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(requireView().findViewById<TitleBar>(R.id.title_bar))
            .statusBarDarkFont(true, 0.2f).init()
    }

    override fun initData(view: View?) {
        super.initData(view)
       // The cover loads once per initData. Pull-to-refresh fetches only the user, and both of its
       // callbacks stop the spinner.
       getRightCover()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            getUser()
        }
    }

    private fun getUser() {
        APIImp.getUserInfo(HashMap<String, String>(), object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                // The answer can arrive after the view is destroyed; checking view first keeps
                // requireView from throwing.
                if (this@MineFragment.view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                initUserData()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                if (this@MineFragment.view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            }
        })
    }

    private fun getRightCover() {
        APIImp.getRightCover(HashMap(), object : ApiCallBack<Rights> {
            override fun onSuccess(msgCode: Int, msg: String?, data: Rights?) {
                if (data != null && this@MineFragment.view != null) {
                    // A date of at least 10 characters shows its first 10 followed by 到期; a
                    // shorter or null date sets null text. For example, a 19-character value is
                    // cut to its first 10.
                    requireView().findViewById<TextView>(R.id.tv_vip_end_time).text =
                        (if (data.right_end_date?.length ?: 0 >= 10) data.right_end_date else null)?.let {
                            "${
                                it.substring(
                                    0,
                                    10
                                )
                            }到期"
                        }
                    requireView().findViewById<TextView>(R.id.tv_vip_name).text = data.title
                    val sb = StringBuilder()
                    data.detail?.lists?.forEach {
                        sb.append(it.title)
                        sb.append(" + ")
                    }
                    requireView().findViewById<TextView>(R.id.tv_vip_info).text = "专属会员已开通"
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                LogUtils.d("getRightCover", "onFaild")
            }

        })
    }

    /**
     * Both animators move ll_bottom over 500 ms between 0 and 26dp, in opposite directions. The
     * rl_vip click picks one by the top flag.
     */
    lateinit var toTopanim: ObjectAnimator
    lateinit var toBottomanim: ObjectAnimator
    private var qBadgeView: QBadgeView? = null
    /**
     * Also called by the refresh_user_view subscriber with null arguments. It reads views through
     * requireView, not its parameter, and builds a new badge and new animators each time.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        qBadgeView = QBadgeView(activity)
        qBadgeView?.setGravityOffset(10f, 0f, true)
        qBadgeView?.setExactMode(true)
        // White badge background, set once per initView.
        qBadgeView?.setBadgeBackgroundColor(ColorUtils.getColor(R.color.white))
        toBottomanim =
            ObjectAnimator.ofFloat(
                requireView().findViewById<LinearLayout>(R.id.ll_bottom),
                "translationY",
                0f,
                SizeUtils.dp2px(26f).toFloat()
            ).apply { duration = 500 }
        toTopanim =
            ObjectAnimator.ofFloat(
                requireView().findViewById<LinearLayout>(R.id.ll_bottom),
                "translationY",
                SizeUtils.dp2px(26f).toFloat(),
                0f
            ).apply { duration = 500 }
        initUserData()
    }

    /**
     * Avatars of gender "1" fall back to ic_boy when loading fails, and all others to ic_girl. No
     * image loads while detached.
     */
    private fun initUserData() {
        val userInfo = getUserInfo()
        activity?.let {
            if (userInfo.gender == "1") {
                Glide.with(it).load(userInfo.avatar)
                    .apply(RequestOptions.centerCropTransform().error(R.drawable.ic_boy))
                    .into(requireView().findViewById<RCImageView>(R.id.iv_avatar))
            } else {
                Glide.with(it).load(userInfo.avatar)
                    .apply(RequestOptions.centerCropTransform().error(R.drawable.ic_girl))
                    .into(requireView().findViewById<RCImageView>(R.id.iv_avatar))
            }
        }


        requireView().findViewById<TextView>(R.id.tv_name).text = userInfo.nick_name
        try {
            requireView().findViewById<TextView>(R.id.tv_info).text =
                String.format(
                    getString(R.string.or),
                    userInfo.school_value,
                    when (userInfo.study_stage.toDouble().toInt()) {
                        1 -> "高一"
                        2 -> "高二"
                        3 -> "高三"
                        else -> ""
                    }
                )
        } catch (
            e: Exception
        ) {
            // study_stage may be missing or not a number; the info line is left as it is
        }

    }

    override fun initViewListener(view: View?) {
        super.initViewListener(view)
        requireView().findViewById<TextView>(R.id.tv_my_card).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            startActivity(Intent(activity, CardBagActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.tv_study).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(StudyResumeActivity::class.java)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_personal_info).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(UserInfoActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_my_card).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(CardBagActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_order).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(MyOrderActivity::class.java)

        }
        // top true means ll_bottom is at rest. The first tap slides it down 26dp, the next brings
        // it back, and the flag flips after each start.
        requireView().findViewById<RelativeLayout>(R.id.rl_vip).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            if (top) {
                toBottomanim.start()
            } else
                toTopanim.start()
            top = !top
        }
        requireView().findViewById<TextView>(R.id.tv_vip_end_time).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(OpenVipActivity::class.java)
        }

        requireView().findViewById<TextView>(R.id.tv_set).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(SettingActivity::class.java)
        }
        requireView().findViewById<DrawableTextView>(R.id.view_test).visibility = View.GONE
        requireView().findViewById<DrawableTextView>(R.id.view_test).setOnClickListener {
        }
        requireView().findViewById<TextView>(R.id.tv_collection).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(MyCollectedActivity::class.java)
        }
        requireView().findViewById<ImageView>(R.id.iv_my_report).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(MyReportNewActivity::class.java)
        }
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(ShareFriendsActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_expert_consultation).setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(ConsultationActivity::class.java)
        }
        requireView().findViewById<TitleBar>(R.id.title_bar).setBtCustomOnClickListener(View.OnClickListener {
            if (isFastClick()) return@OnClickListener
            startActivityForResult(Intent(activity, MsgCenterActivity::class.java), REQUEST_CODE_MSG)
        })
    }

    private var top = true


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Posts the same literal as REFRESH_JPUSH_REFRESH whatever the result code, so
        // HomeFragment recounts and sends the new total back as MessageCount.
        if (requestCode == REQUEST_CODE_MSG) {
            EventBus.getDefault().post("refresh_jpush_refresh")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * EventBus dispatches by event type, so String events come here and MessageCount events go to
     * the overload below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: String) {
        if (event == "refresh_user_view" && view != null) {
            initView(null, null)
            getRightCover()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: MessageCount) {
        if (view == null) return
        // Same rule as the home badge: empty text for a positive total and null at 0.
        qBadgeView?.bindTarget(requireView().findViewById<TitleBar>(R.id.title_bar).mBtCustom)?.setBadgeText(if (event.msg > 0) "" else null)
    }


}
