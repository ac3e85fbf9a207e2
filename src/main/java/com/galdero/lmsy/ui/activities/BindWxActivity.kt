/*
 * Links a phone number to the stored login through an SMS code and then sends the user on to the
 * next screen. Text changes in the phone and code fields both rerun changeBtnLogin, which only
 * restyles the login button. The get-code button requests an SMS and starts a 60-second countdown
 * only on success. The login button validates the fields and posts them to bindPhone. On success,
 * doGetUserInfo saves the login, resets headers, fetches the user and opens MainActivity or
 * QuestionActivity. onDestroy cancels the timer.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.BaseUserInfo
import com.galdero.lmsy.data.SMS_CODE_TYPE
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.utils.getLoginInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.resetCommonHeasers
import com.galdero.lmsy.utils.saveLoginInfo
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils

/**
 * description :用戶未绑定手机号码时弹出
 */
class BindWxActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so it exists before onDestroy cancels it.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Holds the trimmed phone from the last get-code tap. The login button does not use this
     * field: it reads the phone EditText again, untrimmed.
     */
    private var phone: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_wx)
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.guid_bg));

        // Counts down 60 s with 1 s ticks. A tick at 59 999 ms left shows "59秒" because of integer
        // division. The button stays disabled until onFinish re-enables it and restores its label.
        val codeLabel = findViewById<Button>(R.id.btn_get_code).text
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                findViewById<Button>(R.id.btn_get_code).apply {
                    this.isClickable = true
                    this.isEnabled = true
                    this.text = codeLabel
                    this.background = this@BindWxActivity.resources.getDrawable(R.drawable.normal_btn_red_trans_big)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<Button>(R.id.btn_get_code).apply {
                    this.isClickable = false
                    this.isEnabled = false
                    this.text = "${millisUntilFinished / 1000}秒"
                    this.background = this@BindWxActivity.resources.getDrawable(R.drawable.normal_gray_trans_bg_corner_big)
                }
            }
        }

        // Every edit of the phone field reruns changeBtnLogin, so the button style follows the
        // current phone length and code text.
        findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeBtnLogin()
            }

        })

        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeBtnLogin()
            }

        })
        findViewById<Button>(R.id.btn_get_code).setOnClickListener {
            // Returns early whenever isFastClick reports true, so no request is sent for that tap.
            if (isFastClick()) return@setOnClickListener

            // The length check and the request both use the trimmed text.
            phone = this.findViewById<EditText>(R.id.edit_phone).text.trim().toString()

            if (phone.length == 11) {
                // The HUD is dismissed in both callbacks, so a failed request never leaves it
                // showing.
                showLoading("正在发送验证码")
                val params = HashMap<String, String>()
                params["mobile"] = phone
                params["type"] = SMS_CODE_TYPE.SMS_NORAML.types
                APIImp.getVerificationCode(params, object : ApiCallBack<Boolean> {
                    override fun onSuccess(msgCode: Int, msg: String?, data: Boolean?) {
                        // The countdown starts only after a successful send. On failure the HUD
                        // hides and the button stays usable for another try.
                        countDownTimer.start()
                        dismissLoading()
                    }

                    override fun onFaild(msgCode: Int, msg: String?) {
                        dismissLoading()
                    }

                })
            } else {
                ToastUtils.showShort("请输入正确的手机号码")
            }
        }

        findViewById<Button>(R.id.btn_login).setOnClickListener {
            if (isFastClick()) return@setOnClickListener

            // The checks run in order: empty phone, then length not 11, then empty code. The first
            // one that fails shows its toast and stops. For example, "12345" passes the empty
            // check, fails the length check and shows input_phone_right.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).editableText.toString())) {
                SysUtils.showToast(getString(R.string.input_phone))
                return@setOnClickListener
            }

            if (findViewById<EditText>(R.id.edit_phone).editableText.toString().length != 11) {
                SysUtils.showToast(getString(R.string.input_phone_right))
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_code).editableText.toString())) {
                SysUtils.showToast(getString(R.string.input_msg_code))
                return@setOnClickListener
            }
            // This HUD stays up through bindPhone and getUserInfo. It is dismissed on a bindPhone
            // failure or in either getUserInfo callback.
            showLoading(getString(R.string.binding))

            val params = HashMap<String, String>()
            params["mobile"] = findViewById<EditText>(R.id.edit_phone)?.editableText.toString()
            params["verify_code"] = findViewById<EditText>(R.id.edit_code)?.editableText.toString()

            // The key is added only when getLoginInfo returns a value whose key is non-null.
            // Otherwise the request is sent without it.
            getLoginInfo()?.key?.let { params.put("key", it) }
            APIImp.bindPhone(params, object : ApiCallBack<BaseUserInfo> {
                override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
                    // The HUD is not dismissed here; doGetUserInfo dismisses it once the user
                    // request finishes.
                    doGetUserInfo(data)
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    SysUtils.showToast(msg)
                    dismissLoading()
                }

            })
        }
    }

    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    private fun doGetUserInfo(data: BaseUserInfo?) {
        // saveLoginInfo and resetCommonHeasers both run before getUserInfo is called. The request
        // is sent with an empty params map.
        saveLoginInfo(data)
        resetCommonHeasers()
        SysUtils.log("登录完获取用户信息" + ApiConfig.getHeadersParams()?.toString())
        val params = HashMap<String, String>()
        APIImp.getUserInfo(params, object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                dismissLoading()
                // Only is_answer == 1 opens MainActivity. Null data or any other value opens
                // QuestionActivity.
                if (data != null && data?.is_answer == 1) {
                    ActivityUtils.startActivity(MainActivity::class.java)
                } else {
                    ActivityUtils.startActivity(QuestionActivity::class.java)
                }
                // In both branches, the result is set to RESULT_OK and this screen finishes after
                // the next screen has been started.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // On failure the HUD hides and the screen stays open, with no toast and no
                // navigation.
                dismissLoading()
            }

        })
    }

    /**
     * Only the login button's look changes here; its click handler does its own checks and the
     * button is never disabled. For example, an 11-character phone with code "1" gets selector_btn
     * and white text, while a 10-character phone gets unselector_btn and 999999 grey.
     */
    private fun changeBtnLogin() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).editableText?.toString()) || findViewById<EditText>(
                R.id.edit_phone
            ).editableText.toString().length != 11 || TextUtils.isEmpty(findViewById<EditText>(R.id.edit_code).editableText.toString())
        ) {
            findViewById<Button>(R.id.btn_login)
                .apply {
                    this.background = this@BindWxActivity.resources.getDrawable(R.drawable.unselector_btn)
                    this@BindWxActivity.findViewById<Button>(R.id.btn_login).setTextColor(this@BindWxActivity.resources.getColor(R.color.color_999999))
                }

        } else {
            findViewById<Button>(R.id.btn_login).apply {
                this.background = this@BindWxActivity.resources.getDrawable(R.drawable.selector_btn)
                this@BindWxActivity.findViewById<Button>(R.id.btn_login).setTextColor(this@BindWxActivity.resources.getColor(R.color.white))
            }
        }
    }
}
