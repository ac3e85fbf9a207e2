/*
 * Runs the login screen, offering phone plus SMS code, phone plus password, WeChat authorization
 * and a one-tap number login. Code and password logins go through APIImp.login, while the WeChat
 * code and the one-tap token both go through loginThird with type "5" or "9"; most successful
 * paths end in doGetUserInfo, which opens QuestionActivity or MainActivity and finishes this
 * screen. isCodeMode is shared state that picks which input is shown, checked and sent, and
 * changeBtnLogin recolors the login button whenever it or a field changes. onCreate must run
 * initView and initPhoneShortCut before any click, since the listeners use mAlicomAuthHelper and
 * countDownTimer.
 */
package com.galdero.lmsy.ui.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.checkItem
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.BaseUserInfo
import com.galdero.lmsy.data.SMS_CODE_TYPE
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.utils.checkWeiXin
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.isNeedHttps
import com.galdero.lmsy.utils.removeUserInfoAction
import com.galdero.lmsy.utils.resetCommonHeasers
import com.galdero.lmsy.utils.saveLoginInfo
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity() {
    /**
     * true means the password is masked and the closed-eye icon shows; the click handler flips it
     * before choosing the input type.
     */
    private var isShowPwd: Boolean = true
    /**
     * Starts in SMS-code mode; changeMode flips it, and it decides the checked field, the sent
     * parameter, the failure toast and where tv_register_now leads.
     */
    var isCodeMode: Boolean = true
    /**
     * Assigned in onCreate after initView; started only after the server accepts a code request,
     * and cancelled in onDestroy.
     */
    lateinit var countDownTimer: CountDownTimer;
    private var api: IWXAPI? = null
    private var mTokenListener: TokenResultListener? = null
    /**
     * Holds the trimmed number from the last get-code click or checkPhone call; the login click
     * reads the field directly instead.
     */
    var phone: String = "";
    var mAlicomAuthHelper: PhoneNumberAuthHelper? = null;
    /**
     * Latest one-tap token, copied from the parsed TokenRet before it is passed to loginThird.
     */
    var token: String = "";
    /**
     * Index into R.array.host_choose, read from SPUtils key "save_host_type" and used to pre-check
     * the host dialog; a pick in the dialog updates it.
     */
    var hostPostion: Int = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.guid_bg))
        initView()
        // ShortcutManager exists from API 25 (N_MR1), so older devices skip clearing dynamic
        // shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            getSystemService(ShortcutManager::class.java).removeAllDynamicShortcuts()
        }
        // Builds the token listener and auth helper here, so the one-tap click handler can
        // dereference mAlicomAuthHelper with !!.
        initPhoneShortCut();
        // A 60 s countdown with 1 s ticks. The label uses integer division, e.g. 45 500 ms left
        // gives "45秒". onFinish re-enables the button and restores its get-code label.
        val getCodeLabel = btn_get_code.text
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                btn_get_code.isClickable = true;
                btn_get_code.isEnabled = true;
                btn_get_code.setText(getCodeLabel);
                btn_get_code.background = resources.getDrawable(R.drawable.normal_btn_red_trans_big)
            }

            override fun onTick(millisUntilFinished: Long) {
                btn_get_code.isClickable = false;
                btn_get_code.isEnabled = false;
                btn_get_code.setText((millisUntilFinished / 1000).toString() + "秒")
                btn_get_code.background =
                    resources.getDrawable(R.drawable.normal_gray_trans_bg_corner_big)
            }
        }
        hostPostion = SPUtils.getInstance().getInt("save_host_type")
        tv_change_host?.text = K12Constants.API_HOST_K12
        // The host switcher is hidden unless ApiConfig reports a debug build; its label and
        // debugTv show the current K12Constants.API_HOST_K12.
        if (!ApiConfig.getDebug()) {
            tv_change_host.visibility = View.GONE
        }
        debugTv?.text = K12Constants.API_HOST_K12
        tv_change_host.setOnClickListener {
            val dialog = MaterialDialog(this)
                .listItemsSingleChoice(R.array.host_choose) { dialog, index, text ->
                    hostPostion = index
                    // Index order must match R.array.host_choose: 0 dev, 1 test, 2 online; any
                    // other index leaves hostType unchanged.
                    when (index) {
                        0 -> {
                            K12Constants.hostType = K12Constants.HOST_TYPE.HOST_TYPE_DVE
                        }
                        1 -> {
                            K12Constants.hostType = K12Constants.HOST_TYPE.HOST_TYPE_TEST
                        }
                        2 -> {
                            K12Constants.hostType = K12Constants.HOST_TYPE.HOST_TYPE_ONLINE
                        }
                    }
                }
            dialog.show()
            // Pre-selects the stored hostPostion once the dialog is showing.
            dialog.checkItem(hostPostion)
            // On every dismiss, even with no new pick, stored user info is removed, and
            // API_HOST_K12 is read again for the label and passed to ApiConfig.resetHost with the
            // https choice.
            dialog.setOnDismissListener {
                removeUserInfoAction();
                tv_change_host?.text = K12Constants.API_HOST_K12
                ApiConfig.resetHost(K12Constants.API_HOST_K12, isNeedHttps());
            }
        }
    }

    private fun initPhoneShortCut() {
        mTokenListener = object : TokenResultListener {
            override fun onTokenSuccess(result: String?) {
                dismissLoading()
                // Result handling is posted to the UI thread because it shows loading, starts
                // loginThird and closes the auth page.
                runOnUiThread {
                    // Any result containing "600001" returns here, before the when, so only
                    // "600002" and other text reach the branches below.
                    if (result?.contains("600001")!!) {
                        return@runOnUiThread
                    }
                    when (result) {
                        "600001" -> {

                        }
                        "600002" -> {
                            SysUtils.showToast("本机号码一键登录授权失败")
                        }
                        else -> {
                            // Other results are parsed as a TokenRet; if parsing yields null
                            // nothing further happens and the loading has already been dismissed.
                            val tokenRet = JSON.parseObject(result, TokenRet::class.java)
                            tokenRet?.run {
                                this@LoginActivity.token = this.token;
                                showLoading(getString(R.string.local_phone_login))
                                // Type "9" marks a one-tap token for loginThird, while
                                // onMessageEvent uses "5" for a WeChat code.
                                loginThird("9", this@LoginActivity.token)
                                mAlicomAuthHelper?.quitLoginPage()//一键登录成功后销毁掉当前授权页面，并销毁当前Token对象的相关资源
                            }
                        }
                    }
                }
            }

            override fun onTokenFailed(result: String?) {
                dismissLoading()
                // ret?.run returns Unit when ret is non-null, so the fallback toast shows only
                // when parsing returns null; a parsed result with an empty msg shows no toast at
                // all.
                val ret = JSON.parseObject(result, TokenRet::class.java)
                ret?.run {
                    if (!TextUtils.isEmpty(ret.msg)) {
                        SysUtils.showToast(ret.msg)
                    }
                } ?: run {
                    SysUtils.showToast(getString(R.string.local_phone_login) + "失败")
                }
            }
        }
        // The helper is bound to mTokenListener, so every getLoginToken result lands in the
        // callbacks above.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenListener)
        mAlicomAuthHelper?.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
        mAlicomAuthHelper?.setLoggerEnable(ApiConfig.getDebug())
    }


    private fun initView() {
        // All three watchers only call changeBtnLogin, so the button look follows every keystroke
        // in either mode.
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
        // Starts masked, matching the initial isShowPwd = true.
        edit_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        iv_show_pwd.setOnClickListener {
            isShowPwd = !isShowPwd
            if (isShowPwd) {
                iv_show_pwd.setImageResource(R.drawable.ic_eye_close)
                edit_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Changing inputType can move the caret, so it is put back at the end of the text.
                edit_pwd.setSelection(edit_pwd.length())
            } else {
                iv_show_pwd.setImageResource(R.drawable.ic_eye_open)
                edit_pwd.inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                edit_pwd.setSelection(edit_pwd.length())
            }
        }
        btn_get_code.setOnClickListener {

            // A fast repeat tap does nothing.
            if (isFastClick()) {
                return@setOnClickListener
            }
            phone = edit_phone.text.trim().toString()
            // The length check and the value sent both use the trimmed text.
            if (phone.length == 11) {
                showLoading("正在发送验证码")
                val params = HashMap<String, String>()
                params["mobile"] = phone
                params["type"] = SMS_CODE_TYPE.SMS_LOGIN.types
                APIImp.getVerificationCode(params, object : ApiCallBack<Boolean> {
                    override fun onSuccess(msgCode: Int, msg: String?, data: Boolean?) {
                        // The countdown starts only once the server confirms sending, so a failed
                        // request leaves the button usable and shows no toast.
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


        tv_change_login.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            changeMode()
        }
        // Follows the label changeMode sets: code mode shows register_now and opens
        // RegisterActivity, password mode shows forget_pwd and opens ResetPwdActivity.
        tv_register_now.setOnClickListener {
            if (isCodeMode) {
                startActivity(Intent(this, RegisterActivity::class.java))
            } else {
                startActivity(Intent(this, ResetPwdActivity::class.java))
            }

        }
        btn_login.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
            // Checks run in order: empty phone, length other than 11, then the current mode's
            // field; the first failure toasts and stops. Unlike get-code, this text is not
            // trimmed, so an 11-digit number with a trailing space counts as 12 chars and fails.
            if (TextUtils.isEmpty(edit_phone.editableText.toString())) {
                SysUtils.showToast(getString(R.string.input_phone))
                return@setOnClickListener
            } else if (edit_phone.editableText.toString().length != 11) {
                SysUtils.showToast(getString(R.string.input_phone_right))
                return@setOnClickListener
            }
            if (isCodeMode) {
                if (TextUtils.isEmpty(edit_code.editableText.toString())) {
                    SysUtils.showToast(getString(R.string.input_msg_code))
                    return@setOnClickListener
                }
            } else {
                if (TextUtils.isEmpty(edit_pwd.editableText.toString())) {
                    SysUtils.showToast(getString(R.string.input_password))
                    return@setOnClickListener
                }
            }
            // Returns without a toast when getCheckBoxStatus() is false.
            if (!dealView.getCheckBoxStatus()) {
                return@setOnClickListener
            }
            showLoading(getString(R.string.login_ing))
            val params = HashMap<String, String>()
            // Only one of verify_code or password is sent, chosen by isCodeMode at click time.
            params["mobile"] = edit_phone.editableText.toString()
            if (isCodeMode) {
                params["verify_code"] = edit_code.editableText.toString()
            } else {
                // findViewById on edit_pwd with its own id resolves to edit_pwd itself.
                params["password"] = edit_pwd.findViewById<EditText>(R.id.edit_pwd).editableText.toString()
            }
            APIImp.login(params, object : ApiCallBack<BaseUserInfo> {
                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    // Code mode shows a fixed message; password mode shows the server's msg.
                    if (isCodeMode) {
                        SysUtils.showToast("账号或验证码错误")
                    } else {
                        SysUtils.showToast(msg)
                    }
                }

                override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
                    // The loading stays up until the profile fetch answers.
                    doGetUserInfo(data)
                }
            })

        }
        tv_login_by_wechat.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // WeChat must be installed and the agreement box checked before an auth request with
            // scope snsapi_userinfo goes out; the answer comes back through onMessageEvent.
            if (!checkWeiXin(this)) {
                SysUtils.showToast(R.string.no_install_wx)
                return@setOnClickListener
            }
            if (!dealView.getCheckBoxStatus()) {
                return@setOnClickListener
            }
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_dream"
            api?.sendReq(req)
        }
        tv_login_by_shortcut.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            if (!dealView.getCheckBoxStatus()) {
                return@setOnClickListener
            }
            // A false environment check only shows a toast; configuration and the token request
            // still run.
            if (!mAlicomAuthHelper!!.checkEnvAvailable()) {
                SysUtils.showToast("当前网络不支持，请检测蜂窝网络后重试")
            }
            // The auth page look is set again before each token request.
            configLoginTokenPort();
            mAlicomAuthHelper?.getLoginToken(this, 5000)


        }
    }

    /**
     * Fetches UserInfo with an empty parameter map and routes by is_answer: a null profile or any
     * value other than 1 opens QuestionActivity, 1 opens MainActivity, and either way this screen
     * finishes. On failure only the loading is dismissed, so the user stays here.
     */
    fun doGetUserInfo(data: BaseUserInfo?) {
        val headerM = ApiConfig.getHeadersParams()
        // Logs ApiConfig's current headers; on the third-party path loginThird has just reset them
        // through resetCommonHeasers.
        SysUtils.log("登录完获取用户信息" + headerM?.toString())
        APIImp.getUserInfo(HashMap(), object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                dismissLoading()
                if (data == null || data.is_answer != 1) {
                    ActivityUtils.startActivity(QuestionActivity::class.java)
                } else {
                    ActivityUtils.startActivity(MainActivity::class.java)
                }
                finish()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        })
    }

    /**
     * Swaps between the code and password layouts, clears both inputs, relabels the two links and
     * animates them in.
     */
    private fun changeMode() {
        if (isCodeMode) {
            cl_pwd.visibility = View.VISIBLE
            cl_code.visibility = View.GONE
            // Clearing fires the watchers while isCodeMode still holds its old value, which is why
            // changeBtnLogin runs again at the end.
            edit_code.setText("")
            edit_pwd.setText("")
            tv_change_login.text = getString(R.string.login_by_code)
            tv_register_now.text = getString(R.string.forget_pwd)
            isCodeMode = false
            YoYo.with(Techniques.BounceInLeft)
                .duration(800)
                .playOn(tv_register_now)
            YoYo.with(Techniques.BounceInRight)
                .duration(800)
                .playOn(tv_change_login)
            YoYo.with(Techniques.FadeInUp)
                .duration(700)
                .playOn(cl_pwd)
            YoYo.with(Techniques.FadeInUp)
                .duration(700)
                .playOn(tv_login_by_wechat)
        } else {
            cl_pwd.visibility = View.GONE
            cl_code.visibility = View.VISIBLE
            edit_code.setText("")
            edit_pwd.setText("")
            tv_change_login.text = getString(R.string.login_by_pwd)
            tv_register_now.text = getString(R.string.register_now)
            isCodeMode = true
            YoYo.with(Techniques.BounceInLeft)
                .duration(800)
                .playOn(tv_register_now)
            YoYo.with(Techniques.BounceInRight)
                .duration(800)
                .playOn(tv_change_login)
            YoYo.with(Techniques.FadeInDown)
                .duration(700)
                .playOn(cl_code)
            YoYo.with(Techniques.FadeInUp)
                .duration(700)
                .playOn(tv_login_by_wechat)
        }
        // Re-evaluates the button under the new mode.
        changeBtnLogin()
    }

    /**
     * This only changes the button's look; the button stays clickable. The click handler repeats
     * the same checks. The active look needs an 11-char phone, the field of the current mode
     * filled, and getCheckBoxStatusNoTips() true.
     */
    private fun changeBtnLogin() {
        if (isCodeMode) {
            if (TextUtils.isEmpty(edit_phone.editableText?.toString()) ||
                edit_phone.editableText.toString().length != 11 ||
                TextUtils.isEmpty(edit_code.editableText.toString()) ||
                !dealView.getCheckBoxStatusNoTips()
            ) {
                btn_login.background = resources.getDrawable(R.drawable.unselector_btn)
                btn_login.setTextColor(resources.getColor(R.color.color_999999))
            } else {
                btn_login.background = resources.getDrawable(R.drawable.selector_btn)
                btn_login.setTextColor(resources.getColor(R.color.white))
            }
        } else {
            if (TextUtils.isEmpty(edit_phone.editableText?.toString()) ||
                edit_phone.editableText.toString().length != 11 ||
                TextUtils.isEmpty(edit_pwd.editableText.toString()) ||
                !dealView.getCheckBoxStatusNoTips()
            ) {
                btn_login.background = resources.getDrawable(R.drawable.unselector_btn)
                btn_login.setTextColor(resources.getColor(R.color.color_999999))
            } else {
                btn_login.background = resources.getDrawable(R.drawable.selector_btn)
                btn_login.setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch this activity's views.
        countDownTimer.cancel()
    }

    /**
     * Receives events on the main thread; only a SendAuth.Resp is handled, and its code goes to
     * loginThird with type "5".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: Any) {
        if (data is SendAuth.Resp) {
            showLoading(getString(R.string.wx_loading))
            loginThird("5",data.code!!)
        }
    }

    /**
     * Sends type and code to thirdLogin. On success the login info is saved and the common headers
     * reset before any further request; a non-empty getKey() opens BindWxActivity with request 100
     * and stops the loading, otherwise doGetUserInfo carries on. A failure only dismisses the
     * loading.
     */
    fun loginThird(type: String, code: String) {
        val params = HashMap<String, String>()
        params["type"] = type
        params["code"] = code
        APIImp.thirdLogin(params, object : ApiCallBack<BaseUserInfo> {
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

            override fun onSuccess(msgCode: Int, msg: String?, data: BaseUserInfo?) {
                saveLoginInfo(data)
                resetCommonHeasers()
                if (!TextUtils.isEmpty(data?.getKey())) {
                    ActivityUtils.startActivityForResult(
                        this@LoginActivity,
                        BindWxActivity::class.java,
                        100
                    )
                    dismissLoading()
                } else {
                    doGetUserInfo(data)
                }
            }
        })
    }

    /**
     * Trims the field into phone and accepts exactly 11 chars, toasting phone_is_no_ok otherwise.
     */
    private fun checkPhone(): Boolean {
        phone = edit_phone.text.trim().toString()
        var isFlag = phone.length > 0 && phone.length == 11
        if (!isFlag) {
            SysUtils.showToast(getString(R.string.phone_is_no_ok))
        }
        return isFlag
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 100 is the BindWxActivity launch from loginThird; only RESULT_OK closes this
        // screen, and other results leave it open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)

    }

    private fun configLoginTokenPort() {
        // Earlier XML and view registrations are removed, so each token request starts without
        // prior registrations.
        mAlicomAuthHelper?.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper?.removeAuthRegisterViewConfig()
        var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Only API 26 uses SCREEN_ORIENTATION_BEHIND; every other level gets sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND

        }
        // guid_bg and selector_btn name the drawables this activity uses for its own background
        // and active login button, so the auth page matches this screen.
        mAlicomAuthHelper?.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyTwo("《隐私协议》", K12Constants.PRIVATE_DEAL_HOST_K12)
                .setAppPrivacyOne("《服务协议》", K12Constants.SERVICE_DEAL_HOST_K12)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#ff0000"))
                .setPrivacyState(false)
                .setSwitchAccHidden(true)
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setStatusBarColor(resources.getColor(R.color.white))
                .setPageBackgroundPath("guid_bg")
                .setLogBtnBackgroundPath("selector_btn")
                .setNavColor(Color.WHITE)
                .setNavReturnImgPath("ic_back")
                .setNavReturnImgHeight(120)
                .setNavTextColor(Color.BLACK)
                .setStatusBarColor(Color.TRANSPARENT)
                .setPrivacyState(true)
                .setNavText("")
                .setNavColor(Color.TRANSPARENT)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath("k12_logo_circle")
                .setScreenOrientation(screenOrientation)
                .create()
        )
    }

}
