/*
 * Runs a sign-up screen. Three text watchers restyle the register button as the phone, code and
 * password fields change. The get-code button requests an SMS code and, only on success, locks
 * itself behind a 60-second countdown. The register button checks the fields in a fixed order and
 * posts them. A successful registration hands off to doGetUserInfo, which opens MainActivity or
 * QuestionActivity and finishes this screen. A one-shot layout listener sizes view_empty from
 * where btn_register lands in the window.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.BaseUserInfo
import com.galdero.lmsy.data.SMS_CODE_TYPE
import com.galdero.lmsy.data.UserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.gyf.immersionbar.ImmersionBar
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_register.*
import java.util.HashMap

class RegisterActivity : BaseActivity() {

    /**
     * Holds the trimmed number from the last get-code tap; the register handler reads edit_phone
     * directly instead of this field.
     */
    var phone: String = ""
    /**
     * Assigned in onCreate after initView has installed the click listeners, and started only from
     * the SMS success callback.
     */
    private lateinit var countDownTimer: CountDownTimer
    private var isShowPwd = false
    /**
     * Despite the name, this holds the window y coordinate of the button's top edge, filled in by
     * the layout listener.
     */
    private var btnRegisterHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initView()
        // The label is captured before any tick overwrites it, so onFinish can put the original
        // text back.
        val getCodeLabel = btn_get_code.text
        // The countdown runs 60000 ms with 1000 ms steps; each tick shows whole seconds by integer
        // division, so 59998 ms left displays 59.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                // Re-enables the button and restores its red background so another code can be
                // requested.
                btn_get_code.isClickable = true
                btn_get_code.isEnabled = true
                btn_get_code.text = getCodeLabel
                btn_get_code.background =
                    resources.getDrawable(R.drawable.normal_btn_red_trans_big)

            }

            override fun onTick(millisUntilFinished: Long) {
                // Disabling on every tick blocks repeat requests until onFinish runs.
                btn_get_code.isClickable = false
                btn_get_code.isEnabled = false
                btn_get_code.text = (millisUntilFinished / 1000).toString() + "秒"
                btn_get_code.background =
                    resources.getDrawable(R.drawable.normal_gray_trans_bg_corner_big)
            }
        }
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.guid_bg))
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)  // 状态栏字体深色
            .fitsSystemWindows(true)  // 解决状态栏和布局重叠问题
            .keyboardEnable(true)     // 解决软键盘与底部输入框冲突问题
            .fullScreen(true)
            .navigationBarAlpha(20F)
            .init()
    }

    private fun initView() {

        // Each watcher uses only onTextChanged, calling change_btn_login on every edit so the
        // button style always reflects the current contents of all three fields.
        edit_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                change_btn_login()
            }
        })

        edit_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                change_btn_login()
            }
        })

        edit_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                change_btn_login()
            }
        })

        // Size the spacer below the register button once its position is known
        btn_register.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val location = IntArray(2)
                btn_register.getLocationInWindow(location)
                // location[1] is the top edge's y offset within the window, in pixels.
                btnRegisterHeight = location[1]
                SysUtils.log("高度1： =${btnRegisterHeight}")
                SysUtils.log("高度11： =${ScreenUtils.getScreenHeight()}")
                try {
                    val layoutParams = view_empty.layoutParams
                    layoutParams.width=200
                    SysUtils.log("高度222222： =${ScreenUtils.getScreenHeight()}   btnRegisterHeight=${btnRegisterHeight} ConvertUtils.dp2px(30f)=${ConvertUtils.dp2px(30f)}")
                    // With a 1920 px screen, the button top at 1200 and a density of 3 (40 dp is
                    // 120 px, 84 dp is 252 px), the spacer gets 1920 - 1200 - 240 - 252 = 228 px.
                    layoutParams.height = ScreenUtils.getScreenHeight() - btnRegisterHeight - ConvertUtils.dp2px(40f) * 2 - ConvertUtils.dp2px(84f)
                    view_empty.layoutParams = layoutParams
                    SysUtils.log("高度111： =${view_empty.height}")
                }catch (e:Exception){
                    // A failure here is only logged; the listener below is still removed.
                    SysUtils.log("高度eeeeeee： =${e.localizedMessage}")

                }
                    // Removing the listener after the first pass means the spacer is sized once,
                    // and later layout passes leave it alone.
                    btn_register.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        btn_get_code.setOnClickListener {
            // When isFastClick reports a quick repeat, the tap is dropped; the other two buttons
            // use the same guard.
            if (isFastClick()) {
                return@setOnClickListener
            }
            phone = edit_phone.text.trim().toString()
            // The length is checked on the trimmed text, and the request below sends that same
            // trimmed text.
            if (phone.length == 11) {
                showLoading("正在发送验证码")
                val params = HashMap<String, String>()
                params.put("mobile", phone)
                    params.put("type", SMS_CODE_TYPE.SMS_NORAML.types)
                // On failure the countdown is not started, so the button stays enabled for a
                // retry.
                APIImp.getVerificationCode(params, object : ApiCallBack<Boolean> {
                    override fun onSuccess(msgCode: Int, msg: String?, data: Boolean?) {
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

        iv_show_pwd.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            if (isShowPwd) {
                isShowPwd = false
                iv_show_pwd.setImageResource(R.drawable.ic_eye_close)
                // Switching the input type hides the characters again, and setSelection puts the
                // cursor back at the end of the text.
                edit_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                edit_pwd.setSelection(edit_pwd.length())
            } else {
                isShowPwd = true
                iv_show_pwd.setImageResource(R.drawable.ic_eye_open)
                edit_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                edit_pwd.setSelection(edit_pwd.length())
            }
        }

        btn_register.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Closes the keyboard first so the validation toasts below are not covered.
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
            // The checks run in order: empty phone, wrong length, empty code, empty password,
            // password under 6 characters, then the checkbox; the first failure shows its message
            // and stops. For example, phone "123" gets input_phone_right.
            if (TextUtils.isEmpty(edit_phone.editableText.toString())) {
                SysUtils.showToast(getString(R.string.input_phone))
                return@setOnClickListener
            }
            // Unlike the get-code handler, this checks and sends the text without trimming it.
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

            if (edit_pwd.editableText.toString().length < 6) {
                SysUtils.showToast(getString(R.string.input_password_right))
                return@setOnClickListener
            }
            // An unchecked agreement box stops registration without a toast from this handler.
            if (!dealView.getCheckBoxStatus()) {
                return@setOnClickListener
            }



            var txt = getString(R.string.register_ing)
            showLoading(txt)
            val params = HashMap<String, String>()
            params["mobile"] = edit_phone.editableText.toString()
            params["verify_code"] = edit_code.editableText.toString()
            params["password"] = edit_pwd.editableText.toString()
            // Only success continues, passing the returned BaseUserInfo on to doGetUserInfo;
            // failure just clears the loading dialog.
            APIImp.register(params, object : ApiCallBack<BaseUserInfo> {
                override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
                    dismissLoading()
                    SysUtils.showToast("注册成功")

                    doGetUserInfo(data)
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                }
            })
        }
    }

    /**
     * Sends an empty parameter map, so the request depends on whatever headers ApiConfig holds
     * once registration has succeeded.
     */
    fun doGetUserInfo(info: BaseUserInfo?) {
        val params = HashMap<String, String>()

        val headersParams = ApiConfig.getHeadersParams();
        SysUtils.log("登录完获取用户信息" + headersParams?.toString());
        APIImp.getUserInfo(params, object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, userInfo: UserInfo?) {
                dismissLoading()

                // A null userInfo, or any is_answer other than 1, leads to QuestionActivity.
                if (null != userInfo && userInfo.`is_answer` == 1) {
                    ActivityUtils.startActivity(MainActivity::class.java)
                } else {
                    ActivityUtils.startActivity(QuestionActivity::class.java)
                }
                // Finishing removes the sign-up screen, so Back from the next screen does not
                // return here.
                finish()
            }

            // On failure the user stays on this screen with no navigation.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        })
    }

    /**
     * Mirrors the register handler's checks, but uses getCheckBoxStatusNoTips and only changes
     * colours; the button stays clickable either way, so the click handler still does the real
     * validation.
     */
    private fun change_btn_login() {
        if (!TextUtils.isEmpty(edit_code.editableText.toString()) && edit_phone.editableText.toString().length == 11 && edit_pwd.editableText.toString().length >= 6 && dealView.getCheckBoxStatusNoTips()) {
            btn_register.background = resources.getDrawable(R.drawable.selector_btn)
            btn_register.setTextColor(resources.getColor(R.color.white))
        } else {
            btn_register.background = resources.getDrawable(R.drawable.unselector_btn)
            btn_register.setTextColor(resources.getColor(R.color.color_999999))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from touching btn_get_code after the activity is
        // destroyed.
        countDownTimer.cancel()
    }

}
