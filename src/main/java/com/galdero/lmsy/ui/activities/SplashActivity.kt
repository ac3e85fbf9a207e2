/*
 * Shows the launch screen, decides whether the user must first accept the service and privacy
 * agreements, and then routes to the next screen after a short delay. onCreate calls getTips. If
 * an accepted service version is already stored, getTips goes straight to normalLauch. Otherwise
 * it fetches the agreement from the server, and a reply with is_change 1 opens a dialog that
 * cannot be dismissed. All other replies, including failures, go to normalLauch. State is shared
 * only through SPUtils preferences: agreement versions and texts, plus the firstToGuidePage flag
 * that routing reads. recieveImExtra separately opens a chat from a notification payload.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.AgreeMent
import com.galdero.lmsy.utils.doSpliteAction
import com.galdero.lmsy.utils.getLoginInfo
import com.galdero.lmsy.utils.getUserInfo
import com.gyf.immersionbar.ImmersionBar
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.android.synthetic.main.dialog_normal_k12.view.*

class SplashActivity : BaseActivity() {

    // Requests dark status-bar text so it stays readable over the splash background.
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.guid_bg))
        // Every outcome of the agreement check except declining ends in normalLauch.
        getTips()
        // The version label is a fixed string, not read from the installed package.
        tv_version.text = "V3.3.1"
    }


    private fun getTips() {
        val params = HashMap<String, String>()
        params["service_version"] = SPUtils.getInstance().getString("service_version")
        params["privacy_version"] = SPUtils.getInstance().getString("privacy_version")
        // Only the service key is checked, not the privacy key. Once it holds a value, the server
        // request and dialog are skipped on every later launch.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("service_version"))) {
            normalLauch()
        } else {
            // Null data, an is_change other than 1, and a request failure all fall through to a
            // normal launch, so a network error never blocks startup.
            APIImp.getAgreeMent(params, object : ApiCallBack<AgreeMent> {
                override fun onSuccess(msgCode: Int, msg: String?, data: AgreeMent?) {
                    if (data != null) {
                        if (data.is_change == 1) {
                            showAgreeMentDialog(data)
                        } else {
                            normalLauch()
                        }
                    } else {
                        normalLauch()
                    }
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    normalLauch()
                }
            })
        }
    }


    private fun showAgreeMentDialog(agreeMent: AgreeMent) {
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.dialog_normal_k12, null)
        val dialog = MaterialDialog(this)
        dialog.setContentView(contentView)
        dialog.cornerRadius(8f)
        dialog.cancelOnTouchOutside(false)
        dialog.cancelable(false)
        dialog.show()
        // The *_online keys are written as soon as the dialog appears, before the user chooses. If
        // the user declines, they differ from the accepted keys.
        SPUtils.getInstance().put(
            "service_version_online",
            agreeMent.service_agreement.version
        )
        SPUtils.getInstance().put(
            "privacy_version_online",
            agreeMent.privacy_agreemen.version
        )
        SPUtils.getInstance()
        contentView.tv_message.text = doSpliteAction(agreeMent.content.content)
        contentView.tv_message.movementMethod = LinkMovementMethod.getInstance() // 使文字超链接生效
        // A transparent highlight stops a tapped link from leaving a colored background behind.
        contentView.tv_message.highlightColor =
            resources.getColor(android.R.color.transparent)
        contentView.btnCancel.text = "不同意并退出"
        contentView.btnOk.text = "我同意"
        // Declining closes the splash without starting any other screen and saves nothing as
        // accepted.
        contentView.btnCancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            finish()
        })
        contentView.btnOk.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            // Accepted versions and texts are saved only here. The saved service_version is what
            // makes getTips skip the request next time.
            SPUtils.getInstance()
                .put(
                    "service_version",
                    agreeMent.service_agreement.version
                )
            SPUtils.getInstance()
                .put(
                    "privacy_version",
                    agreeMent.privacy_agreemen.version
                )
            SPUtils.getInstance()
                .put("service_content", agreeMent.service_agreement.content)
            SPUtils.getInstance()
                .put("privacy_content", agreeMent.privacy_agreemen.content)
            normalLauch()
        })
    }


    private fun normalLauch() {
        // Routing runs 800 ms later on the looper of the calling thread. For example, a user with
        // a mobile number and is_answer 1 lands on MainActivity, and with is_answer 0 on
        // QuestionActivity.
        Handler().postDelayed({
            SysUtils.log("登录信息：${getLoginInfo()}")
            SysUtils.log("用户信息：${getUserInfo().toString()}")
            if (getUserInfo().mobile.length > 0) {
                if (getUserInfo().is_answer == 1) {
                    ActivityUtils.startActivity(MainActivity::class.java)
                } else {
                    ActivityUtils.startActivity(QuestionActivity::class.java)
                }
            } else {
                // With no stored mobile number, an empty firstToGuidePage sends the user to the
                // guide pages, and any stored value sends them to login.
                val firstTo = SPUtils.getInstance().getString("firstToGuidePage", "")
                if (firstTo.isEmpty()) {
                    ActivityUtils.startActivity(GuidePageActivity::class.java)
                    finish()
                } else {
                    ActivityUtils.startActivity(LoginActivity::class.java)
                }
            }
            // 跳转结束后,将当前Activity销毁
            finish()
        }, 800)

    }

    // Reads the message list attached under the NIM notify-content extra. A missing or wrongly
    // typed extra is caught and leaves message null, so nothing opens.
    private fun recieveImExtra() {
        var message: ArrayList<IMMessage>? = null
        try {
            message = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as ArrayList<IMMessage>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (message != null && !message.isEmpty() && message.size > 0) {
            Log.w("dyc", "打开网易消息：" + message[0].fromNick)
            Log.w("dyc", "打开网易消息：" + message[0].content)
            // Only the first message is used. Team messages open the team session by sessionId,
            // and all others open a one-to-one chat with the sender, passing the message along.
            if(message[0].sessionType == SessionTypeEnum.Team){
                NimUIKitImpl.startTeamSession(this,message[0].sessionId)
            }else{
                P2PMessageActivity.start(this,message[0].fromAccount,DefaultP2PSessionCustomization(),message[0])
            }

        }
    }
}
