/*
 * Runs the login screen, which offers phone login by password or by verification code, plus WeChat
 * login. The phone paths end in doLogin and the WeChat path in loginByWeChat. Each posts to the
 * server through Api.getObj, copies the returned LmsyUserInfo into ConfigHelper, then hands off to
 * loginIm, which logs into IM and opens MainNewActivity only when that succeeds. The current mode
 * lives in btnChangeMode's tag: changeMode flips it and isCodeMode reads it, so both the enable
 * rule and the fields sent to the server follow it. While a request runs, the login button is
 * disabled and a dialog is shown, and the error callbacks restore both.
 */
package com.galdero.lmsy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.LmsyUserInfo;
import com.galdero.lmsy.data.pojo.WeChatAuthPojo;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.LTool;
import com.galdero.lmsy.wxapi.WxAuthEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zgxyzx.nim.uikit.IM;
import com.zgxyzx.nim.uikit.base.HandlerUtil;
import com.zgxyzx.nim.uikit.base.LoginCallback;
import com.zgxyzx.nim.uikit.base.MD5;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;
import com.zgxyzx.nim.uikit.utils.IMHelper;
import com.zgxyzx.nim.uikit.utils.ShowDialogUtil;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FocusInfoList;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.Utils;
import ddzx.lmsy.pay.beans.SERVER_TYPE;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;

import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends UI {

    @BindView(R.id.et_username)
    EditText etUserPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.btn_pwd_eye_1)
    View btnPwdEye1;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R.id.btn_change_mode)
    TextView btnChangeMode;
    @BindView(R.id.btn_register_tips)
    TextView btnRegisterTips;
    @BindView(R.id.btn_forgot_pwd)
    AppCompatTextView btnForgotPwd;
    @BindView(R.id.btn_register)
    AppCompatTextView btnRegister;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.layout_pwd)
    LinearLayout layoutPwd;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.icon_left)
    AppCompatImageView iconLeft;
    @BindView(R.id.icon_right)
    AppCompatImageView iconRight;
    @BindView(R.id.layout_change_mode)
    LinearLayout layoutChangeMode;
    @BindView(R.id.btn_wechat)
    AppCompatImageView btnWechat;
    @BindView(R.id.layout_wechat)
    LinearLayout layoutWechat;
    /**
     * Enforces the wait before another code can be requested; it is created in onCreate and
     * cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Holds the trimmed number from the latest code-button tap that got past the fast-click guard.
     */
    private String phone;

    /**
     * Starts the screen from the application-wide Sys.context. FLAG_ACTIVITY_NEW_TASK is required
     * when starting an activity from a non-activity context, so callers need no activity of their
     * own.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without this registration, onWxEvent never
        // receives a WxAuthEvent.
        EventBus.getDefault().register(this);
        // Debug builds show a fixed build label under the form.
        if (Sys.DEBUG) {
            tvVersion.setText("app.example 2019052909");
            tvVersion.setVisibility(View.VISIBLE);
        }
        btnLogin.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click handler first drops any click that Sys.isFastClick flags, so
                        // a double tap does not start two logins or open two screens.
                        if (Sys.isFastClick()) {
                            return;
                        }
                        doLogin();
                    }
                });
        btnRegister.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Sys.isFastClick()) {
                            return;
                        }
                        RegisterPhoneActivity.start();
                    }

                });
        btnRegisterTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnRegisterTips.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Sys.isFastClick()) {
                            return;
                        }
                        LmsyPayHelp.startServiceByType(SERVER_TYPE.SERVER_TYPE_REGISTER);
                    }
                });
        // Every edit to the phone, password or code field re-runs changeBtnLogin, so the button
        // tracks the input of whichever mode is showing.
        etUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeBtnLogin();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeBtnLogin();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Hints get a fixed 16dp size through setHint, independent of the size of the typed text.
        setHint(etUserPhone, "请输入手机号", 16);
        setHint(etPassword, "请输入密码", 16);
        setHint(etCode, "请输入验证码", 16);
        btnPwdEye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the password is shown in clear. Each tap flips the state, so the
                // first tap reveals the text and the next masks it again.
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeBtnLogin();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                ResetPwdActivity.start(ResetPwdActivity.RESET);
            }
        });
        btnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) {
                    return;
                }
                // Authorization goes through JShare, and its result arrives in exactly one of
                // onComplete, onError or onCancel.
                if (JShareInterface.isSupportAuthorize(Wechat.Name)) {
                    JShareInterface.authorize(Wechat.Name, new AuthListener() {
                        @Override
                        public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {

                            Sys.out(" Platform = " + platform.getName());
                            // A parse failure is only logged. It leaves the pojo null, so the else
                            // branch below shows the failure toast.
                            WeChatAuthPojo mWeChatAuthPojo = null;
                            try {
                                mWeChatAuthPojo = JSON.parseObject(baseResponseInfo.getOriginData(), WeChatAuthPojo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Login proceeds only when both openid and access token are non-empty,
                            // and it is the unionid that is passed on to loginByWeChat.
                            if (mWeChatAuthPojo != null && !mWeChatAuthPojo.getOpenid().equals("") && !mWeChatAuthPojo.getAccess_token().equals("")) {
                                loginByWeChat(mWeChatAuthPojo.getUnionid());

                            } else {
                                Sys.toast("微信授权失败");
                            }

                        }

                        @Override
                        public void onError(Platform platform, int action, int errorCode, Throwable error) {

                            Sys.out(" WeChat ERROR = " + platform.toString() + " / " + action + " / " + errorCode);
                            // Each listed SDK error code gets its own message; any other code
                            // falls through to the generic authorization-failure toast.
                            switch (errorCode) {
                                case 40009:
                                    Sys.toast("您还未安装微信客户端,无法启用微信登录");

                                    break;
                                case 50003:
                                    Sys.toast("获取用户信息失败");

                                    break;
                                case 50005:
                                    Sys.toast("平台不支持授权");

                                    break;

                                case 50008:
                                    Sys.toast("发生未知的内部错误");

                                    break;

                                default:
                                    Sys.toast("微信授权失败");

                                    break;
                            }

                        }

                        @Override
                        public void onCancel(Platform platform, int action) {
                            Sys.toast("已取消微信授权");

                        }
                    });
                } else {
                    Sys.toast("您还未安装微信客户端,无法启用微信登录");

                }
            }
        });

        // The button starts disabled, and changeMode below re-evaluates it against the current
        // input.
        btnLogin.setEnabled(false);
        layoutChangeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                    return;
                }
                changeMode();

            }
        });
        // The tag is seeded with the password layout's id so that the changeMode call right after
        // flips it. isCodeMode sees the password id and takes the else branch, so the screen opens
        // in verification-code mode.
        btnChangeMode.setTag(layoutPwd.getId());
        changeMode();
        // 60000 ms in total with a tick every 1000 ms gives a 60-second lockout on the code
        // button.
        timeCount = new TimeCount(60000, 1000);
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                if (Sys.isFastClick()) {
                    return;
                }
                phone = etUserPhone.getText().toString().trim();
                // The number is validated before any request is made; an invalid number only
                // produces a toast.
                if (LTool.isMobilePhone(phone)) {
                    Sys.toast("正在发送验证码");
                    HashMap<String, String> pms = new HashMap<>();
                    pms.put("mobile", phone);
                    pms.put("sign_type", "2");
                    // Sends mobile and sign_type "2" through Utils.getParams, with caching
                    // disabled so every tap reaches the server.
                    OkGo.<CollegeResponse<FocusInfoList>>get("http://saas.example/base/api/sms/sendCode")
                            .cacheMode(CacheMode.NO_CACHE)
                            .params(Utils.getParams(pms))
                            .execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
                                @Override
                                public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                                    Sys.toast("验证码已发送");

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("发送验证码", "验证码登录");
                                    // The countdown starts only after the server accepts the
                                    // request, so a failed send leaves the code button usable at
                                    // once.
                                    timeCount.start();
                                    JEventUtils.onCountEvent(Sys.context, "get_code", map);

                                }

                                @Override
                                public void onError(Response response) {
                                    Sys.toast(Utils.toastInfo(response));
                                }
                            });
                } else {
                    Sys.toast("请输入正确的手机号码");
                }
            }
        });
    }

    /**
     * Enables login only for an 11-character phone that LTool.isMobilePhone accepts. Code mode
     * also needs exactly 4 code characters; password mode needs at least 6 password characters.
     * For example, an accepted phone with a 5-character password stays disabled, and typing one
     * more character enables the button.
     */
    private void changeBtnLogin() {
        if (isCodeMode()) {
            btnLogin.setEnabled(etUserPhone.getText().length() != 11 || etCode.getText().length() != 4 || !LTool.isMobilePhone(etUserPhone.getText().toString()) ? false : true);
        } else {
            btnLogin.setEnabled(etUserPhone.getText().length() != 11 || etPassword.getText().length() < 6 || !LTool.isMobilePhone(etUserPhone.getText().toString()) ? false : true);
        }
    }

    /**
     * Both sides are boxed Integer layout ids, so equals compares their values. This relies on the
     * tag set in onCreate before the first changeMode call.
     */
    private boolean isCodeMode() {
        return btnChangeMode.getTag().equals(layoutCode.getId());
    }

    /**
     * Flips between the two forms. It hides one input layout and shows the other, swaps the left
     * and right icons, rewrites the tag and the link text, clears the field being shown and
     * replays the entry animations. It ends with changeBtnLogin because the clear and the switch
     * of rules can change whether login is allowed.
     */
    private void changeMode() {
        if (isCodeMode()) {//转向密码登录
            iconLeft.setVisibility(View.GONE);
            iconRight.setVisibility(View.VISIBLE);
            layoutCode.setVisibility(View.GONE);
            layoutPwd.setVisibility(View.VISIBLE);
            btnChangeMode.setTag(layoutPwd.getId());
            btnChangeMode.setText("切换验证码登录");
            etPassword.setText("");
            YoYo.with(Techniques.FadeInUp)
                    .duration(700)
                    .playOn(layoutPwd);
            YoYo.with(Techniques.BounceInLeft)
                    .duration(800)
                    .playOn(layoutChangeMode);
            YoYo.with(Techniques.FadeIn)
                    .duration(800)
                    .playOn(btnLogin);
            YoYo.with(Techniques.FadeInUp)
                    .duration(700)
                    .playOn(layoutWechat);
            YoYo.with(Techniques.FadeInUp)
                    .duration(700)
                    .playOn(btnWechat);
        } else {//转向验证码登录
            iconRight.setVisibility(View.GONE);
            iconLeft.setVisibility(View.VISIBLE);
            layoutCode.setVisibility(View.VISIBLE);
            layoutPwd.setVisibility(View.GONE);
            btnChangeMode.setTag(layoutCode.getId());
            btnChangeMode.setText("切换密码登录");
            etCode.setText("");
            YoYo.with(Techniques.FadeInDown)
                    .duration(700)
                    .playOn(layoutCode);
            YoYo.with(Techniques.BounceInRight)
                    .duration(800)
                    .playOn(layoutChangeMode);
            YoYo.with(Techniques.FadeIn)
                    .duration(800)
                    .playOn(btnLogin);
            YoYo.with(Techniques.FadeInUp)
                    .duration(700)
                    .playOn(layoutWechat);
            YoYo.with(Techniques.FadeInUp)
                    .duration(700)
                    .playOn(btnWechat);
        }
        changeBtnLogin();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Prefills the phone from saved config on every resume, replacing whatever was typed.
        // setText also fires the phone watcher, which re-runs changeBtnLogin.
        if (!ConfigHelper.getConfig().getPhone().equals("")) {
            etUserPhone.setText(ConfigHelper.getConfig().getPhone());
        }
    }

    /**
     * 执行登录操作
     */
    private void doLogin() {
        // Passes the code field in code mode and the password field otherwise, both trimmed,
        // together with the trimmed phone.
        doLogin(Objects.requireNonNull(etUserPhone.getText()).toString().trim(),
                isCodeMode() ?
                        Objects.requireNonNull(etCode.getText()).toString().trim() :
                        Objects.requireNonNull(etPassword.getText()).toString().trim());
    }

    /**
     * 执行登录操作
     *
     * @param phone    手机号
     * @param password 密码或验证码
     */
    private void doLogin(String phone, String password) {
        // The empty checks run before any UI change, so a rejected tap leaves the button and
        // dialog untouched.
        if (StringUtils.isEmpty(phone)) {
            Sys.toast("手机号不能为空");
            return;
        }

        if (StringUtils.isEmpty(password)) {
            if (isCodeMode()) {
                Sys.toast("验证码不能为空");
            } else {
                Sys.toast("密码不能为空");
            }
            return;
        }
        // The dialog and the disabled "正在登录" button stay up until one of the callbacks, or
        // loginIm, clears them.
        ShowDialogUtil.show("登录", "正在登录,请稍候");
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                btnLogin.setEnabled(false);
                btnLogin.setText("正在登录");
            }
        });
        TreeMap<String, String> dataMap = new TreeMap<>();
        dataMap.put("phone", phone);
        // In password mode only the MD5 digest is sent, under "password", and later stored. A
        // verification code is sent as entered, under "vcode".
        String pwd = isCodeMode() ? password : MD5.encode(password);
        if (isCodeMode()) {
            dataMap.put("vcode", password);
        } else {
            dataMap.put("password", pwd);
        }
        Sys.out(" login = " + " " + phone + " / " + (isCodeMode() ? "CODE" : "PWD"));

        // The success path saves the profile, token and credentials through ConfigHelper.save
        // before the IM login, so the stored session exists whether or not the IM step succeeds.
        Api.getObj(LmsyUserInfo.class, "luoma/api/login/login", dataMap, new OnApiObjCallback<LmsyUserInfo>() {
            @Override
            public void onObj(LmsyUserInfo obj) {
                ConfigHelper.getConfig().setPhone(obj.getPhone());
                ConfigHelper.getConfig().setAvatar(obj.getAvatar());
                ConfigHelper.getConfig().setNickName(obj.getNick_name());
                ConfigHelper.getConfig().setUserName(obj.getPhone());
                ConfigHelper.getConfig().setOpenid(obj.getUnionid());
                ConfigHelper.getConfig().setToken(obj.getToken());
                // Code logins store an empty password, so no code is kept as a credential.
                ConfigHelper.getConfig().setUserPwd(isCodeMode() ? "" : pwd);
                ConfigHelper.getConfig().setUserId(obj.getId());
                ConfigHelper.getConfig().setVip_expired_at(obj.getVip_expired_at());
                ConfigHelper.getConfig().setChildren(obj.isChildren());
                ConfigHelper.getConfig().setQuestion(obj.isQuestion());
                ConfigHelper.save();
                // is_jump_ask is stored as true exactly when the server's is_identity is 0.
                SPUtils.getInstance().put("is_jump_ask", obj.getIs_identity() == 0);
                loginIm(obj);
                if (isCodeMode()) {
                    JEventUtils.onLoginEvent(Sys.context, "验证码登录", true, null);
                } else {
                    JEventUtils.onLoginEvent(Sys.context, "密码登录", true, null);
                }
            }

            @Override
            public void onError(int err, String errMsg) {
                btnLogin.setEnabled(true);
                btnLogin.setText("登录");
                ShowDialogUtil.dismiss();
                // A null message is replaced by a hint to check the network connection.
                Sys.toast((errMsg == null ? "请确认网络连接正常" : errMsg));

            }
        });

    }


    /**
     * Wraps the hint in an AbsoluteSizeSpan with dip set to true across its whole length, so size
     * is in dp: 16 gives a 16dp hint.
     */
    private void setHint(TextView edittext, String hintText, int size) {

        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        ss.setSpan(absoluteSizeSpan, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edittext.setHint(new SpannedString(ss));
    }

    /**
     * Delivered on the main thread, so it may touch views directly. Events with a null code are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxEvent(WxAuthEvent event) {

        if (event.getCode() != null) {
            loginByWeChat(event.getCode());
        }
    }

    /**
     * Sends driver "wechat" and the given id to the oauth endpoint. If the account has no phone,
     * only the returned unionid is kept as openid and BindPhoneActivity opens. Otherwise the same
     * profile fields as in doLogin are saved, with an empty password, before loginIm runs.
     */
    private void loginByWeChat(String unionid) {
        ShowDialogUtil.show("正在登录...");
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                btnLogin.setEnabled(false);
                btnLogin.setText("正在登录");
            }
        });
        TreeMap<String, String> dataMap = new TreeMap<>();

        dataMap.put("driver", "wechat");
        dataMap.put("unionid", unionid);

        Api.getObj(LmsyUserInfo.class, "luoma/api/auth/oauth", dataMap, new OnApiObjCallback<LmsyUserInfo>() {
            @Override
            public void onObj(LmsyUserInfo obj) {

                // An empty phone skips loginIm, so the dialog is closed and the button text is
                // reset here before BindPhoneActivity opens.
                if (obj.getPhone().equals("")) {
                    ShowDialogUtil.dismiss();
                    ConfigHelper.getConfig().setOpenid(obj.getUnionid());
                    btnLogin.setText("登录");

                    BindPhoneActivity.start();
                } else {
                    ConfigHelper.getConfig().setPhone(obj.getPhone());
                    ConfigHelper.getConfig().setAvatar(obj.getAvatar());
                    ConfigHelper.getConfig().setNickName(obj.getNick_name());
                    ConfigHelper.getConfig().setUserName(obj.getPhone());
                    ConfigHelper.getConfig().setOpenid(obj.getUnionid());
                    ConfigHelper.getConfig().setToken(obj.getToken());
                    ConfigHelper.getConfig().setUserPwd("");
                    ConfigHelper.getConfig().setUserId(obj.getId());
                    ConfigHelper.getConfig().setVip_expired_at(obj.getVip_expired_at());
                    ConfigHelper.getConfig().setChildren(obj.isChildren());
                    ConfigHelper.getConfig().setQuestion(obj.isQuestion());
                    ConfigHelper.save();
                    loginIm(obj);

                }

            }

            @Override
            public void onError(int err, String errMsg) {
                Sys.toast("" + errMsg);
                // The error path dismisses the dialog and restores the button, as in doLogin.
                ShowDialogUtil.dismiss();

                btnLogin.setEnabled(true);
                btnLogin.setText("登录");

            }
        });
    }

    /**
     * Copies the token and user id into the IM helper config, together with a fixed name, a fixed
     * password and school id "0", and saves it. It then logs in with those values and the utype
     * already held in that config. Only onSuccess closes this screen; both failure callbacks leave
     * the user on the form with the button re-enabled.
     */
    private void loginIm(LmsyUserInfo obj) {

        IMHelper.getInstance().getConfig().setToken(obj.getToken());
        IMHelper.getInstance().getConfig().setUserId(obj.getId());
        IMHelper.getInstance().getConfig().setUserName( "LMSY");
        IMHelper.getInstance().getConfig().setUserPwd( "LMSY");
        IMHelper.getInstance().getConfig().setSchoolId("0");
        IMHelper.getInstance().save();

        IM.login(IMHelper.getInstance().getConfig().getUtype(), IMHelper.getInstance().getConfig().getUserId(),
                IMHelper.getInstance().getConfig().getUserName(), IMHelper.getInstance().getConfig().getSchoolId(), IMHelper.getInstance().getConfig().getToken(), new LoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo, int uType) {
                        ShowDialogUtil.dismiss();
                        Sys.toast("登录成功");
                        // Marks the IM login as done and persists it before opening the main
                        // screen and finishing this one.
                        IMHelper.getInstance().getConfig().setLogin(true);
                        IMHelper.getInstance().save();
                        btnLogin.setText("登录成功");
                        MainNewActivity.start();
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String err) {
                        Sys.toast("登录失败,请重试");
                        ShowDialogUtil.dismiss();
                        btnLogin.setEnabled(true);
                        btnLogin.setText("登录");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Sys.toast("网络异常,请重试");
                        ShowDialogUtil.dismiss();
                        btnLogin.setEnabled(true);
                        btnLogin.setText("登录");
                    }
                });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregistering and cancelling the timer stop later events and ticks from touching this
        // destroyed activity's views.
        EventBus.getDefault().unregister(this);
        timeCount.cancel();
    }

    /**
     * Keeps the code button disabled while ticking and shows the remaining whole seconds on it.
     * onFinish re-enables the button and labels it "重新获取".
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnCode.setText("重新获取");

            btnCode.setClickable(true);
            btnCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setClickable(false);
            btnCode.setEnabled(false);
            // Integer division truncates, so 45300 ms left shows as "45秒".
            btnCode.setText(millisUntilFinished / 1000 + "秒");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a result for request code 100 comes back with RESULT_OK; any
        // other result is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
