/*
 * Resets a password from a phone number, an SMS code and a new password typed twice. initView
 * wires the inputs, and every text change restyles the submit button through changeBtnLogin. The
 * get-code button asks APIImp for an SMS code, and only on success starts a 60-second countdown
 * that keeps that button disabled. The submit button checks the fields in order and calls
 * APIImp.resetPassword, closing the screen on success. The countdown is created in onCreate after
 * initView and cancelled in onDestroy.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.BaseUserInfo
import com.galdero.lmsy.data.SMS_CODE_TYPE
import com.galdero.educationbaselib.utils.isFastClick
import com.gyf.immersionbar.ImmersionBar
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_reset_pwd.*

/**
 * 修改密码
 **/
class ResetPwdActivity : BaseActivity() {
    // Assigned in onCreate. The get-code success callback and onDestroy both use it, so it must
    // exist before either can run.
    private lateinit var countDownTimer: CountDownTimer
    // Holds the trimmed number from the last get-code tap. The reset request reads the phone field
    // again instead of using this value.
    var phone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pwd)
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.guid_bg))
        initView()
        // Captured before the countdown rewrites the label, so onFinish can put the original text
        // back.
        val getCodeText = btn_get_code.text

        // Runs for 60000 ms with 1000 ms ticks. The label uses integer division: 59400 ms left
        // shows "59秒".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {

                // When the countdown ends, the button is clickable again with its original label
                // and red background.
                btn_get_code.isClickable = true
                btn_get_code.isEnabled = true
                btn_get_code.text = getCodeText
                btn_get_code.background =
                    resources.getDrawable(R.drawable.normal_btn_red_trans_big)
            }

            // Each tick keeps the button disabled and grey, so no second code can be requested
            // until the countdown finishes.
            override fun onTick(millisUntilFinished: Long) {
                btn_get_code.isClickable = false
                btn_get_code.isEnabled = false
                btn_get_code.text = "${millisUntilFinished / 1000}" + "秒"
                btn_get_code.background =
                    resources.getDrawable(R.drawable.normal_gray_trans_bg_corner_big)
            }
        }
        btn_login.setOnClickListener {
            // Rapid repeat taps return here without validating or sending anything.
            if (isFastClick()) {
                return@setOnClickListener
            } else {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this)
                }

                // Checks run in this order and stop at the first failure with a toast. The
                // 11-character phone check here uses the untrimmed text, unlike the get-code
                // handler.
                if (TextUtils.isEmpty(edit_phone.editableText.toString())) {
                    SysUtils.showToast(getString(R.string.input_phone))
                    return@setOnClickListener
                }
                if (edit_phone.editableText.toString().length != 11) {
                    SysUtils.showToast(getString(R.string.input_phone_right))
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(edit_code.editableText.toString())) {
                    SysUtils.showToast(getString(R.string.input_msg_code))
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(edit_pwd.editableText.toString())) {
                    SysUtils.showToast(getString(R.string.input_password))
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(edit_pwd1.editableText.toString())) {
                    SysUtils.showToast(getString(R.string.input_password))
                    return@setOnClickListener
                }
                // Both entries are compared after trimming, so "abc123 " and "abc123" count as
                // equal.
                if (edit_pwd.editableText.toString().trim() != edit_pwd1.editableText.toString().trim()){
                    SysUtils.showToast(R.string.tow_password_not_eaqual)
                    return@setOnClickListener
                }
                // The 6-character minimum is measured on the untrimmed second entry only.
                if (edit_pwd1.editableText.toString().length < 6) {
                    SysUtils.showToast(getString(R.string.input_password_right))
                    return@setOnClickListener
                }
                // Both API callbacks dismiss this loading dialog, whether the request succeeds or
                // fails.
                showLoading(getString(R.string.resetting))
                val map = HashMap<String, String>()
                map["phone"] = edit_phone.editableText.toString()
                map["code"] = edit_code.editableText.toString()
                map["new_password"] = edit_pwd.editableText.toString()
                // The request sends the untrimmed phone, the code and the first password field
                // under the keys phone, code and new_password.
                APIImp.resetPassword(map, object : ApiCallBack<BaseUserInfo> {
                    override fun onSuccess(
                        msgCode: Int,
                        msg: String?,
                        data: BaseUserInfo?
                    ) {
                        // The status code and returned user data are ignored. Any success shows a
                        // toast and closes the screen.
                        dismissLoading()
                        SysUtils.showToast("修改成功")
                        finish()
                    }

                    // A failed reset closes the loading dialog and shows the server's message. The
                    // screen stays open.
                    override fun onFaild(msgCode: Int, msg: String?) {
                        dismissLoading()
                        SysUtils.showToast(msg)
                    }

                })

            }
        }
    }

    // Sets up a full-screen, dark-font status bar and adjusts the layout for the keyboard.
    override fun initImmersionBar() {

        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .fullScreen(true)
            .navigationBarAlpha(20f)
            .init()
    }

    private fun initView() {
        // All four fields get watchers that call changeBtnLogin on every edit, so the submit
        // button's look follows the current input.
        edit_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeBtnLogin()
            }


        })
        edit_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeBtnLogin()
            }


        })
        edit_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeBtnLogin()
            }


        })
        edit_pwd1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeBtnLogin()
            }


        })
        btn_get_code.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            } else {
                // Trimmed before the length check, so a number with surrounding spaces still
                // passes.
                phone = edit_phone.text.toString().trim()
                // The trimmed number must be exactly 11 characters, and the request sends that
                // same trimmed number.
                if (phone.length == 11) {
                    showLoading("正在发送验证码")
                    val map = HashMap<String, String>()
                    map["mobile"] = phone
                    // The code type tells the server that this SMS is for a password reset.
                    map["type"] = SMS_CODE_TYPE.SMS_PASSWORD.types
                    APIImp.getVerificationCode(map, object : ApiCallBack<Boolean> {
                        override fun onSuccess(msgCode: Int, msg: String?, data: Boolean?) {
                            // The countdown starts only after the server accepts the request. A
                            // failure leaves the button enabled for another try.
                            countDownTimer.start()
                            dismissLoading()
                        }

                        override fun onFaild(msgCode: Int, msg: String?) {
                            dismissLoading()
                            SysUtils.showToast(msg)
                        }
                    })
                } else ToastUtils.showShort("请输入正确的手机号码")

            }
        }
        // Both fields start masked, which matches the initial true values of isShowPwd and
        // isShowPwd1.
        edit_pwd.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
        edit_pwd1.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
        iv_show_pwd.setOnClickListener {
            // A true flag means masked. The first tap turns it false, which shows the text and
            // switches to the open-eye icon.
            isShowPwd = !isShowPwd
            if (isShowPwd) {
                iv_show_pwd.setImageResource(R.drawable.ic_eye_close)
                edit_pwd.inputType =
                    InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD

                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                edit_pwd.setSelection(edit_pwd.length())
            } else {
                iv_show_pwd.setImageResource(R.drawable.ic_eye_open)
                edit_pwd.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                edit_pwd.setSelection(edit_pwd.length())
            }
        }

        // Works the same way as the first toggle, but for the confirmation field and its own flag.
        iv_show_pwd1.setOnClickListener {
            isShowPwd1 = !isShowPwd1
            if (isShowPwd1) {
                iv_show_pwd1.setImageResource(R.drawable.ic_eye_close)
                edit_pwd1.inputType =
                    InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD

                edit_pwd1.setSelection(edit_pwd1.length())
            } else {
                iv_show_pwd1.setImageResource(R.drawable.ic_eye_open)
                edit_pwd1.inputType =
                    InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                edit_pwd1.setSelection(edit_pwd1.length())
            }
        }
    }

    // True means the matching password field is masked. Both flags start true because both fields
    // start masked.
    private var isShowPwd = true
    private var isShowPwd1 = true
    // Changes only the button's background and text colour, never its enabled state. Taps are
    // still checked by the submit handler. For example, an 11-character phone, a non-empty code
    // and two 6-character passwords give the active style.
    private fun changeBtnLogin() {
        if (
            TextUtils.isEmpty(edit_code.editableText.toString())
            || edit_phone.editableText.toString().length != 11
            || TextUtils.isEmpty(edit_code.editableText.toString())
            || edit_pwd.editableText.toString().length < 6
            || edit_pwd1.editableText.toString().length < 6
        ) {
            btn_login.background = resources.getDrawable(R.drawable.unselector_btn)
            btn_login.setTextColor(resources.getColor(R.color.color_999999))
            return
        }

        btn_login.background = resources.getDrawable(R.drawable.selector_btn)
        btn_login.setTextColor(resources.getColor(R.color.white))
    }


    // Stops any ticks still pending, so the countdown no longer updates the button after the
    // activity is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

}
