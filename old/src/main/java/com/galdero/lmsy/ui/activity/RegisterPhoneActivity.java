/*
 * Registers a new account by phone number: the user enters an 11-character phone number, requests
 * a 4-character SMS code (which starts a 60-second resend countdown), and sets a 6 to 12 character
 * password. Text watchers enable the code and next buttons only while the fields pass those length
 * and format checks, and the next button validates again before calling register(). A successful
 * registration stores the returned profile and token in ConfigHelper. loginIm() then reuses the
 * token to log into the IM layer, and only when that login succeeds does the screen open the next
 * activity, set RESULT_OK and finish.
 */
package com.galdero.lmsy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.api.utils.MD5;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.LmsyUserInfo;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.LTool;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zgxyzx.nim.uikit.IM;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.LoginCallback;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;
import com.zgxyzx.nim.uikit.common.util.string.StringUtil;
import com.zgxyzx.nim.uikit.utils.IMHelper;
import com.zgxyzx.nim.uikit.utils.ShowDialogUtil;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FocusInfoList;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.Utils;
import ddzx.lmsy.pay.beans.SERVER_TYPE;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;

import java.util.HashMap;
import java.util.TreeMap;

public class RegisterPhoneActivity extends UI {
    /**
     * Launches this screen from Sys.context. If it is an Activity, the screen starts for a result
     * with request code 100 so the caller can see the RESULT_OK set after login. Any other context
     * needs FLAG_ACTIVITY_NEW_TASK, because starting an activity from a non-activity context
     * requires it.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, RegisterPhoneActivity.class);
        if (Sys.context instanceof Activity) {
            ((Activity) Sys.context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Sys.context.startActivity(intent);
        }
    }


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_pwd_eye_1)
    View btnPwdEye1;
    @BindView(R.id.et_pwd_1)
    EditText etPwd1;
    @BindView(R.id.btn_next)
    AppCompatButton btnNext;
    @BindView(R.id.btn_register_tips)
    TextView btnRegisterTips;
    /**
     * Values captured from the inputs when the next button is clicked. register() reads these
     * rather than the views, so the next button's validation must fill them first.
     */
    private String phone, code, pwd1;
    private TimeCount timeCount;
    private RegisterPhoneActivity activity;
    /**
     * Back-confirmation dialog, built on the first back press and reused on later ones.
     */
    private MaterialDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        ButterKnife.bind(this);
        this.activity = this;
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        // 60 seconds in total with a 1-second tick. onTick shows whole seconds by integer
        // division, so 59400 ms remaining displays as 59秒.
        timeCount = new TimeCount(60000, 1000);
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = etPhone.getText().toString().trim();
                // This only checks for exactly 11 characters, but the button itself is enabled
                // only after the phone watcher also passed LTool.isMobilePhone.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    Sys.toast("请输入正确的手机号码");
                    return;
                }
                Sys.toast("正在发送验证码");
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", phone); //手机号
                map.put("sign_type", "2");
                // Sends the phone number with sign_type 2 to the SMS endpoint after passing the
                // map through Utils.getParams. NO_CACHE makes every tap reach the server.
                OkGo.<CollegeResponse<FocusInfoList>>get("http://sms.example/base/api/sms/sendCode")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params(Utils.getParams(map))
                        .execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
                            @Override
                            public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                                Sys.toast("验证码已发送");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("发送验证码", "验证码登录");
                                // The countdown starts only after the server accepts the send, so
                                // a failed request leaves the button available for another try.
                                timeCount.start();
                                JEventUtils.onCountEvent(Sys.context, "get_code", map);
                            }

                            @Override
                            public void onError(Response response) {
                                Sys.toast(Utils.toastInfo(response));
                            }
                        });
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so register() is not fired twice.
                if (Sys.isFastClick()) return;
                phone = etPhone.getText().toString().trim();
                if (!LTool.isMobilePhone(phone)) {
                    Sys.toast("请输入正确的手机号码");
                    return;
                }
                code = etCode.getText().toString().trim();
                // The code must be exactly 4 characters, the same length the watchers require
                // before enabling this button.
                if (StringUtil.isEmpty(code) || code.length() != 4) {
                    Sys.toast("请输入正确的验证码");
                    return;
                }
                pwd1 = etPwd1.getText().toString().trim();
                if (StringUtil.isEmpty(pwd1)) {
                    Sys.toast("密码不能为空");
                    return;
                }
                // The bounds are inclusive: lengths 6 and 12 pass, while 5 or 13 are rejected.
                if (pwd1.length() < 6 || pwd1.length() > 12) {
                    Sys.toast("请输入6-12位的密码");
                    return;
                }
                register();
            }
        });
        btnPwdEye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                // The selected state tracks visibility: selected shows the password as plain text,
                // and unselected masks it again.
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the code button only for an 11-character number that LTool.isMobilePhone
                // also accepts.
                btnCode.setEnabled(etPhone.getText().length() == 11 && LTool.isMobilePhone(etPhone.getText().toString()));
                // All three watchers use this same combined rule, so editing any field
                // re-evaluates the next button. For example, a valid 11-digit phone, code 1234 and
                // password abc123 enable it, and deleting one code character disables it again.
                btnNext.setEnabled(etPhone.getText().length() == 11 && etCode.getText().length() == 4 &&
                        etPwd1.getText().length() >= 6 && etPwd1.getText().length() <= 12 && LTool.isMobilePhone(etPhone.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, re-checked whenever the code changes.
                btnNext.setEnabled(etPhone.getText().length() == 11 && etCode.getText().length() == 4 &&
                        etPwd1.getText().length() >= 6 && etPwd1.getText().length() <= 12 && LTool.isMobilePhone(etPhone.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, re-checked whenever the password changes.
                btnNext.setEnabled(etPhone.getText().length() == 11 && etCode.getText().length() == 4 &&
                        etPwd1.getText().length() >= 6 && etPwd1.getText().length() <= 12 && LTool.isMobilePhone(etPhone.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each hint is wrapped in a 16dp size span, so the hint's text size is set independently
        // of the typed text size.
        setHint(etPhone, "请输入手机号", 16);
        setHint(etPwd1, "请设置6位数以上的密码", 16);
        setHint(etCode, "请输入验证码", 16);
        // Both buttons start disabled, and only the text watchers and the countdown's onFinish
        // turn them on.
        btnNext.setEnabled(false);
        btnCode.setEnabled(false);
        btnRegisterTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                LmsyPayHelp.startServiceByType(SERVER_TYPE.SERVER_TYPE_REGISTER);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Every back press shows the confirmation instead of closing. Only the positive button
        // finishes the activity.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(activity)
                    .title("放弃当前操作")
                    .content("当前操作尚未完成，是否放弃?")
                    .positiveText("放弃")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .negativeText("取消")
                    .build();
        }
        dialog.show();
    }


    private void register() {
        // Disabled while the request is in flight to block duplicate submissions. Only onError
        // turns it back on.
        btnNext.setEnabled(false);
        // A TreeMap keeps the parameters sorted by key. The password is sent as its MD5.encode
        // value rather than the typed text.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("vcode", code);
        map.put("password", MD5.encode(pwd1));
        Api.getObj(LmsyUserInfo.class, "luoma/api/register/register", map, new OnApiObjCallback<LmsyUserInfo>() {
            @Override
            public void onObj(LmsyUserInfo o) {
                // Copies the returned profile into the shared config. The phone number doubles as
                // the user name, the stored password is blanked, and ConfigHelper.save() persists
                // everything.
                ConfigHelper.getConfig().setPhone(o.getPhone());
                ConfigHelper.getConfig().setAvatar(o.getAvatar());
                ConfigHelper.getConfig().setNickName(o.getNick_name());
                ConfigHelper.getConfig().setUserName(o.getPhone());
                ConfigHelper.getConfig().setOpenid(o.getUnionid());
                ConfigHelper.getConfig().setToken(o.getToken());
                ConfigHelper.getConfig().setUserPwd("");
                ConfigHelper.getConfig().setUserId(o.getId());
                ConfigHelper.getConfig().setVip_expired_at(o.getVip_expired_at());
                ConfigHelper.getConfig().setChildren(o.isChildren());
                ConfigHelper.getConfig().setQuestion(o.isQuestion());
                ConfigHelper.save();
                // Flag read later on loginIm's success path: is_identity 0 routes to
                // HomeGuidActivity, and any other value routes to MainNewActivity.
                SPUtils.getInstance().put("is_jump_ask", o.getIs_identity() == 0);
                // The IM login runs only after the config is saved, and the screen stays open
                // until that login reports back.
                loginIm(o);
                Sys.out(" LOGIN = " + o.getPhone());
            }

            @Override
            public void onError(int code, String message) {
                btnNext.setEnabled(true);
                Sys.toast("" + message);
            }
        });
    }

    /**
     * Writes the registration token and user id into the IM helper config, along with the fixed
     * name and password, school id "0" and the ROMA_CAREER user type, then saves it. It then logs
     * in using the values read back from that config.
     */
    private void loginIm(LmsyUserInfo o) {
        IMHelper.getInstance().getConfig().setToken(o.getToken());
        IMHelper.getInstance().getConfig().setUserId(o.getId());
        IMHelper.getInstance().getConfig().setUserName("LMSY");
        IMHelper.getInstance().getConfig().setUserPwd("LMSY");
        IMHelper.getInstance().getConfig().setSchoolId("0");
        IMHelper.getInstance().getConfig().setUtype(IM.UType.ROMA_CAREER.getType());
        IMHelper.getInstance().save();
        IM.login(IMHelper.getInstance().getConfig().getUtype(), IMHelper.getInstance().getConfig().getUserId(),
                IMHelper.getInstance().getConfig().getUserName(), IMHelper.getInstance().getConfig().getSchoolId(),
                IMHelper.getInstance().getConfig().getToken(), new LoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo, int uType) {
                        // ShowDialogUtil.dismiss() is called on all three outcomes, so any
                        // progress dialog is cleared whatever happens.
                        ShowDialogUtil.dismiss();
                        Sys.toast("登录成功");
                        IMHelper.getInstance().getConfig().setLogin(true);
                        IMHelper.getInstance().save();
                        if (SPUtils.getInstance().getBoolean("is_jump_ask")) {
                            ActivityUtils.startActivity(HomeGuidActivity.class);
                        } else {
                            MainNewActivity.start();
                        }
                        // The caller receives RESULT_OK only when start() used
                        // startActivityForResult.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Sys.toast("登录失败,请重试");
                        ShowDialogUtil.dismiss();
                    }

                    @Override
                    public void onException(Throwable error) {
                        Sys.toast("网络异常,请重试");
                        ShowDialogUtil.dismiss();
                    }
                });
    }


    /**
     * Drives the code button's resend countdown. It is an inner class because it updates this
     * activity instance's views.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnCode.setText("重新获取");
            btnCode.setClickable(true);
            btnCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Re-applied on every tick, which keeps the button disabled throughout the countdown
            // even if the phone watcher enabled it in between.
            btnCode.setClickable(false);
            btnCode.setEnabled(false);
            btnCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel() stops further ticks but does not trigger onFinish, so onFinish is called
        // directly to restore the button's label and state.
        timeCount.cancel();
        timeCount.onFinish();
    }

    private void setHint(TextView view, String hint, int size) {
        SpannableString ss = new SpannableString(hint);
        // The true flag makes the size unit dp. The span then covers the whole hint from 0 to its
        // length.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(new SpannedString(ss));
    }
}
