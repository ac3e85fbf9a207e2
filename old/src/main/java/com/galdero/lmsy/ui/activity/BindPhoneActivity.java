/*
 * Lets a user link a phone number to their WeChat identity. A request sends an SMS code to the
 * typed number. Next then fetches the WeChat profile through JShare and posts it, with the phone
 * and code, to the bindPhone API. On success the returned profile is stored in ConfigHelper and a
 * WxAuthEvent carrying the unionid is posted on EventBus before the screen closes. The phone and
 * code fields are set in the click handlers and read later in bindPhone. The TimeCount countdown
 * and the two TextWatchers together decide when each button is enabled.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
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

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.LmsyUserInfo;
import com.galdero.lmsy.data.pojo.WeChatUserPojo;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.LTool;
import com.galdero.lmsy.wxapi.WxAuthEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;
import com.zgxyzx.nim.uikit.common.util.string.StringUtil;
import com.zgxyzx.nim.uikit.utils.ShowDialogUtil;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FocusInfoList;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.Utils;
import ddzx.lmsy.pay.beans.SERVER_TYPE;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;

import java.util.HashMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends UI {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_next)
    AppCompatButton btnNext;
    @BindView(R.id.btn_register_tips)
    TextView btnRegisterTips;
    /**
     * Both fields are filled from the views when a button is clicked. bindPhone reads these
     * fields, not the views, so it sends the values captured at the last Next click.
     */
    private String phone, code;
    private TimeCount timeCount;
    /**
     * The same object as this. It serves as the context for the back-press dialog builder.
     */
    private BindPhoneActivity activity;
    /**
     * Built on the first back press and reused on every later one.
     */
    private MaterialDialog dialog;

    /**
     * NEW_TASK is added because the launch goes through Sys.context rather than a calling
     * Activity. Android requires this flag when starting an Activity from a non-Activity context.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, BindPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        activity = this;
        setToolBar(R.id.toolbar, new NimToolBarOptions());

        // A 60 000 ms lockout that ticks every 1 000 ms. For example, 45 300 ms remaining shows as
        // 45秒 on the code button.
        timeCount = new TimeCount(60 * 1000, 1000);

        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sys.isFastClick debounces repeated taps so a double tap does not send two SMS
                // requests.
                if (Sys.isFastClick()) return;

                phone = etPhone.getText().toString().trim();
                // This check looks only at length. The stricter LTool.isMobilePhone test lives in
                // the TextWatcher that enables this button.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    Sys.toast("请输入正确的手机号码");
                } else {
                    Sys.toast("正在发送验证码");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("sign_type", "2");
                    OkGo.<CollegeResponse<FocusInfoList>>get("http://sms.example/base/api/sms/sendCode")
                            .cacheMode(CacheMode.NO_CACHE)
                            .params(Utils.getParams(map))
                            .execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {

                                @Override
                                public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                                    Sys.toast("验证码已发送");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("发送验证码", "微信绑定");
                                    // The countdown starts only after the server accepts the send,
                                    // so a failed request leaves the button usable at once.
                                    timeCount.start();
                                    JEventUtils.onCountEvent(Sys.context, "get_code", map);
                                }

                                @Override
                                public void onError(Response response) {
                                    Sys.toast(Utils.toastInfo(response));
                                }
                            });
                }

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Sys.isFastClick()) return;

                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();

                // The code must be exactly 4 characters. The phone is not rechecked here because
                // Next can only be enabled while the phone passes the watcher's test.
                if (StringUtil.isEmpty(code) || code.length() != 4) {
                    Sys.toast("请输入正确的验证码");
                } else {
                    register();
                }

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The code button is enabled only for an 11-character number that
                // LTool.isMobilePhone accepts.
                btnCode.setEnabled(etPhone.getText().length() == 11 && LTool.isMobilePhone(etPhone.getText().toString()));
                // Both watchers compute the same Next condition, so editing either field
                // re-evaluates it. Both conditions must hold: a valid 11-digit phone and a
                // 4-character code.
                btnNext.setEnabled(etPhone.getText().length() == 11 && etCode.getText().length() == 4 && LTool.isMobilePhone(etPhone.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                btnNext.setEnabled(etPhone.getText().length() == 11 && etCode.getText().length() == 4 && LTool.isMobilePhone(etPhone.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Hints are drawn at 16dp, independent of the typed text size.
        setHint(etPhone, "请输入手机号", 16);
        setHint(etCode, "请输入验证码", 16);

        // Both fields start empty, so both buttons start disabled until the watchers enable them.
        btnNext.setEnabled(false);
        btnCode.setEnabled(false);

        btnRegisterTips.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
        btnRegisterTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Sys.isFastClick()) return;
                LmsyPayHelp.startServiceByType(SERVER_TYPE.SERVER_TYPE_REGISTER);
            }
        });

    }

    /**
     * Back never closes the screen directly. It shows a confirm dialog, and finish() runs only
     * from the positive button.
     */
    @Override
    public void onBackPressed() {
        if(dialog==null) {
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

    //注册
    private void register() {
        // Next is disabled for the duration of the request. A failed authorization or bindPhone's
        // error path turns it back on.
        btnNext.setEnabled(false);
        ShowDialogUtil.show("正在注册...");
        // Asks JShare for the WeChat user profile. The callback on completion parses its raw JSON
        // into WeChatUserPojo, and a parse failure leaves user null.
        JShareInterface.getUserInfo(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                WeChatUserPojo user = null;

                try {
                    user = JSON.parseObject(baseResponseInfo.getOriginData(), WeChatUserPojo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null profile or an empty unionid counts as a failed authorization. The
                // progress dialog is dismissed and Next is re-enabled so the user can retry.
                if (user == null || user.getUnionid().equals("")) {
                    ShowDialogUtil.dismiss();
                    btnNext.setEnabled(true);
                    Sys.toast("微信授权失败");
                } else {
                    bindPhone(user);
                }

            }

            // Errors and cancellations get the same recovery as a failed parse: toast, dismiss the
            // progress dialog, re-enable Next.
            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                Sys.toast("微信授权失败");
                ShowDialogUtil.dismiss();
                btnNext.setEnabled(true);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Sys.toast("微信授权失败");
                ShowDialogUtil.dismiss();
                btnNext.setEnabled(true);
            }
        });
    }

    // bind_phone接口
    private void bindPhone(final WeChatUserPojo user) {
        // A TreeMap keeps the request parameters in key order.
        TreeMap<String,String> treeMap=new TreeMap<>();
        treeMap.put("phone",phone);
        treeMap.put("vcode",code);
        treeMap.put("driver","wechat");
        treeMap.put("nick_name",user.getNickname());
        treeMap.put("avatar",user.getHeadimgurl());
        treeMap.put("unionid",user.getUnionid());
        // The profile fields come from WeChat, while phone and vcode come from the fields captured
        // at the Next click.
        Api.getObj(LmsyUserInfo.class, "luoma/api/auth/bindPhone", treeMap, new OnApiObjCallback<LmsyUserInfo>() {

            @Override
            public void onObj(final LmsyUserInfo userInfo) {
                //登录成功
                JEventUtils.onLoginEvent(Sys.context, "微信", true, null);
                // On success the progress dialog is dismissed first. The returned profile is then
                // written into ConfigHelper and persisted with save() before the event is posted
                // and the screen finishes.
                ShowDialogUtil.dismiss();
                Sys.toast("注册成功");
                ConfigHelper.getConfig().setPhone(userInfo.getPhone());
                ConfigHelper.getConfig().setAvatar(userInfo.getAvatar());
                ConfigHelper.getConfig().setNickName(userInfo.getNick_name());
                // The account name is the returned phone number, and the stored password is set to
                // an empty string.
                ConfigHelper.getConfig().setUserName(userInfo.getPhone());
                ConfigHelper.getConfig().setOpenid(userInfo.getUnionid());
                ConfigHelper.getConfig().setUserPwd("");
                ConfigHelper.save();
                WxAuthEvent wxAuthEvent = new WxAuthEvent();
                // The event carries the WeChat unionid in its code field.
                wxAuthEvent.setCode(user.getUnionid());
                EventBus.getDefault().post(wxAuthEvent);
                finish();
                Sys.out(" LOGIN = " + userInfo.getAvatar());
            }

            @Override
            public void onError(int code, String msg) {

                // On failure Next is re-enabled, the server's message is shown, and a failed
                // WeChat login is reported to analytics.
                ShowDialogUtil.dismiss();
                btnNext.setEnabled(true);
                Sys.toast(msg);
                JEventUtils.onLoginEvent(Sys.context, "微信", false, null);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep updating btnCode after the
        // screen is destroyed.
        timeCount.cancel();
    }

    /**
     * An inner, non-static class, so its callbacks can reach btnCode on the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends the button is re-enabled and relabelled, whatever the phone
            // field holds at that moment.
            btnCode.setText("重新获取");
            btnCode.setClickable(true);
            btnCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick disables the button again, keeping it locked for the full countdown.
            btnCode.setClickable(false);
            btnCode.setEnabled(false);
            btnCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    /**
     * AbsoluteSizeSpan with dip set to true treats textSize as dp, so 16 means 16dp. The span
     * covers the whole hint string.
     */
    private void setHint(TextView textView, String hint, int textSize) {
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(new SpannedString(ss));
    }
}
