/*
 * Runs a password reset or change flow, chosen by the start type: RESET reads the phone number
 * from the input field, while MODIFY takes it from the stored config and fills in and locks the
 * field. The code button asks the server to send an SMS code and, only on success, starts a
 * 60-second countdown that locks the button. Three text watchers keep the code and submit buttons
 * enabled only while the inputs look valid. The submit button re-checks everything and calls
 * resetPassword, which posts the data and finishes the activity on success. The phone, code and
 * pwd1 fields are shared state: the listeners write them and resetPassword reads them.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.Pojo;
import com.galdero.api.data.ConfigHelper;
import com.galdero.api.utils.MD5;
import com.galdero.lmsy.R;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.LTool;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;
import com.zgxyzx.nim.uikit.common.util.string.StringUtil;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FocusInfoList;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class ResetPwdActivity extends UI {
    /**
     * These values travel in the "TYPE" extra, and onCreate falls back to RESET when the extra is
     * missing.
     */
    public static final int RESET = 1;
    public static final int MODIFY = 2;
    /**
     * Set in onCreate and used as the context for the back-press dialog.
     */
    private ResetPwdActivity activity;

    /**
     * Starts from the shared Sys.context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed for Android to allow the launch.
     */
    public static void start(int type) {
        Intent intent = new Intent(Sys.context, ResetPwdActivity.class);
        intent.putExtra("TYPE", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    private int mType;
    /**
     * Back-press confirmation dialog, built on the first back press and reused after that.
     */
    private MaterialDialog dialog;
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
    @BindView(R.id.tv_reset_password_title)
    TextView tvResetPasswordTitle;
    private TimeCount timeCount;
    /**
     * Each click handler and text watcher rewrites these before use; resetPassword reads phone,
     * code and pwd1 as the submit click last set them.
     */
    private String phone;
    private String code;
    private String pwd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        activity = this;

        setToolBar(R.id.toolbar, new NimToolBarOptions());

        // 60,000 ms in total with a 1,000 ms tick, so the code button stays locked for about a
        // minute after a successful send.
        timeCount = new TimeCount(60000, 1000);
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so one press sends at most one code request.
                if (Sys.isFastClick()) return;
                // In MODIFY the number always comes from the stored config, and the field showing
                // it is disabled.
                if (mType == MODIFY) {
                    phone = ConfigHelper.getConfig().getPhone();
                } else {
                    phone = etPhone.getText().toString().trim();
                }
                if (LTool.isMobilePhone(phone)) {
                    Sys.toast("正在发送验证码");

                    HashMap<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("sign_type", "2");

                    // GET request with caching turned off, so each tap reaches the server; the
                    // mobile and sign_type pairs pass through Utils.getParams before they are
                    // attached.
                    OkGo.<CollegeResponse<FocusInfoList>>get("http://saas.example/base/api/sms/sendCode").cacheMode(CacheMode.NO_CACHE)
                            .params(Utils.getParams(map))
                            .execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
                                @Override
                                public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                                    Sys.toast("验证码已发送");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("发送验证码", "忘记密码");
                                    // The countdown starts only after the server accepts the
                                    // request, so a failed send leaves the button usable for an
                                    // immediate retry.
                                    timeCount.start();
                                    JEventUtils.onCountEvent(Sys.context, "get_code", map);
                                }

                                @Override
                                public void onError(Response response) {
                                    // Shows the message Utils.toastInfo builds from the failed
                                    // response; no countdown starts.
                                    Sys.toast(Utils.toastInfo(response));
                                }
                            });

                } else {
                    Sys.toast("请输入正确的手机号码");
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                // Reads and checks every input again on click rather than relying on the enabled
                // state the watchers set.
                if (mType == MODIFY) {
                    phone = ConfigHelper.getConfig().getPhone();
                } else {
                    phone = etPhone.getText().toString().trim();
                }
                if (!LTool.isMobilePhone(phone)) {
                    Sys.toast("请输入正确的手机号码");
                    return;
                }
                code = etCode.getText().toString().trim();
                // The code must be exactly 4 characters after trimming; "12345" and "" are both
                // rejected here.
                if (StringUtil.isEmpty(code) || code.length() != 4) {
                    Sys.toast("请输入正确的验证码");
                    return;
                }
                // The password is trimmed here, but the watchers measure raw length. So " abcde "
                // (7 raw characters) can enable the button, yet it trims to 5 and the 6 to 12
                // check below rejects it.
                pwd1 = etPwd1.getText().toString().trim();
                if (StringUtil.isEmpty(pwd1)){
                    Sys.toast("密码不能为空");
                    return;
                } else if (pwd1.length()<6 || pwd1.length()>12) {
                    Sys.toast("请输入6-12位的密码");
                    return;
                }
                resetPassword();
            }
        });

        btnPwdEye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                // The selected state tracks visibility: selected shows the password as plain text,
                // and unselected masks it.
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
                if (mType == MODIFY) {
                    phone = ConfigHelper.getConfig().getPhone();
                } else {
                    phone = etPhone.getText().toString().trim();
                }
                // Both conditions must hold: 11 characters and LTool.isMobilePhone. During a
                // countdown this can enable the button, and the next onTick disables it again
                // within a second.
                btnCode.setEnabled(phone.length() == 11 && LTool.isMobilePhone(phone));

                // The same enable rule appears in all three watchers: an 11-character valid phone,
                // a 4-character code and a 6 to 12 character password, all measured on untrimmed
                // text.
                btnNext.setEnabled(phone.length() == 11 && etCode.getText().length() == 4 && etPwd1.getText().length() >= 6 && etPwd1.getText().length() <= 12 && LTool.isMobilePhone(phone));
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
                if (mType == MODIFY) {
                    phone = ConfigHelper.getConfig().getPhone();
                } else {
                    phone = etPhone.getText().toString().trim();
                }
                btnNext.setEnabled(phone.length() == 11 && etCode.getText().length() == 4 && etPwd1.getText().length() >= 6 && etPwd1.getText().length() <= 12 && LTool.isMobilePhone(phone));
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
                if (mType == MODIFY) {
                    phone = ConfigHelper.getConfig().getPhone();
                } else {
                    phone = etPhone.getText().toString().trim();
                }
                btnNext.setEnabled(phone.length() == 11 && etCode.getText().length() == 4 && etPwd1.getText().length() >= 6 && etPwd1.getText().length() <= 12 && LTool.isMobilePhone(phone));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setHint(etPhone, "请输入手机号", 16);
        setHint(etPwd1, "请设置6位数以上的密码", 16);
        setHint(etCode, "请输入验证码", 16);

        // Both buttons start disabled, and the watchers enable them as the input becomes valid.
        btnNext.setEnabled(false);
        btnCode.setEnabled(false);

        // Read after the listeners are registered but before etPhone.setText below. The phone
        // watcher fired by that call therefore already sees MODIFY and reads the config number.
        mType = getIntent().getIntExtra("TYPE", RESET);
        if (mType == RESET) {
            tvResetPasswordTitle.setText(R.string.app_reset_password);
        }
        if (mType == MODIFY) {
            tvResetPasswordTitle.setText(R.string.app_modify_password);
            // Filling the field triggers the phone watcher, which evaluates the code button; the
            // explicit enable below repeats that for a valid stored number.
            etPhone.setText(ConfigHelper.getConfig().getPhone());
            if (LTool.isMobilePhone(ConfigHelper.getConfig().getPhone())) {
                phone = ConfigHelper.getConfig().getPhone();
                btnCode.setEnabled(true);
            }
            // Locks the field so the number shown matches the config number the handlers use.
            etPhone.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press asks for confirmation. Only the positive button finishes the activity;
        // the negative button has no callback.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(activity)
                    .title("放弃当前操作")
                    .content("当前操作尚未完成，是否放弃?")
                    .positiveText("放弃").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    }).negativeText("取消")
                    .build();
        }
        dialog.show();
    }

    private void resetPassword() {
        // Disabled while the request runs to block duplicate submissions. Only onError turns it
        // back on, since success finishes the activity.
        btnNext.setEnabled(false);
        // TreeMap keeps the parameters ordered by key: password, phone, vcode.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("vcode", code);
        // The password is sent as the MD5.encode result rather than as the typed text.
        map.put("password", MD5.encode(pwd1));
        Api.getList(Pojo.class, "luoma/api/password/reset", map, new OnApiListCallback<Pojo>() {
            @Override
            public void onList(List<Pojo> list) {
                if (mType == RESET) {
                    Sys.toast("密码已重置");
                }
                if (mType == MODIFY) {
                    Sys.toast("密码已修改");
                }
                // Clears the stored password and persists the config, so a remembered password no
                // longer applies after the change.
                ConfigHelper.getConfig().setUserPwd("");
                ConfigHelper.save();
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Sys.toast(msg);
                btnNext.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so pending ticks do not update the views of a destroyed activity.
        timeCount.cancel();
    }

    /**
     * A non-static inner class, so its callbacks reach btnCode directly; it holds a reference to
     * the activity until it is cancelled.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the code button when the minute is up, whatever the phone field holds;
            // the watchers re-evaluate it on the next edit.
            btnCode.setText("重新获取");
            btnCode.setClickable(true);
            btnCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnCode.setClickable(false);
            btnCode.setEnabled(false);
            // Integer division truncates, so 59,400 ms remaining shows as 59.
            btnCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Applies a size span over the whole hint. The true flag makes textSize count in dip, so 16
     * means 16dp at any screen density.
     */
    private void setHint(TextView view, String hint, int textSize) {
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(new SpannedString(ss));
    }

}
