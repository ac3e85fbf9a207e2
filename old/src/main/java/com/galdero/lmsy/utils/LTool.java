/*
 * Static helpers used across the app for session handling, screen routing, share-link building,
 * VIP purchase prompts, Glide image options, and small text and time formatters. Logout clears the
 * user and IM settings held by ConfigHelper and IMHelper, then signs in again as a guest keyed by
 * the device id. That guest login then signs into IM and opens the login screen. The VIP helpers
 * register a payment listener whose outcome refreshes the user profile, and that refresh posts a
 * USER_VIP_CHANGED event on EventBus for screens to react to. Toasts and Glide cache lookups are
 * posted to the UI thread through HandlerUtil.
 */
package com.galdero.lmsy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.LmsyUserInfo;
import com.galdero.lmsy.data.pojo.chat.ExpertListPojo;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.data.pojo.mine.VipPricePojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;
import com.galdero.lmsy.ui.activity.BuyVipActivity;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.ui.activity.HomeGuidActivity;
import com.galdero.lmsy.ui.activity.LoginActivity;
import com.galdero.lmsy.ui.activity.MainNewActivity;
import com.galdero.lmsy.ui.activity.TeacherProfileActivity;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zgxyzx.nim.uikit.IM;
import com.zgxyzx.nim.uikit.base.HandlerUtil;
import com.zgxyzx.nim.uikit.base.LoginCallback;
import com.zgxyzx.nim.uikit.base.Pojo;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;
import com.zgxyzx.nim.uikit.common.util.sys.ScreenUtil;
import com.zgxyzx.nim.uikit.utils.IMHelper;
import com.zgxyzx.nim.uikit.utils.ShowDialogUtil;

import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;
import ddzx.lmsy.pay.liserners.LuomaPayCallBack;
import ddzx.lmsy.pay.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述    工具类
 */
public class LTool {

    //邀请码
    public static String INVITE_CODE = "";

    /**
     * 判断手机号码是否有效
     */
    public static boolean isMobilePhone(String phone) {
        // Only emptiness and length are checked, so any 11-character string, such as
        // "abcdefghijk", counts as valid, while null or "" is rejected.
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else if (phone.length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * 注销用户信息
     */
    private static void logoutInfo() {
        // The push alias is removed using the current user id, so this call must run before the id
        // is reset to 0 below.
        LmsyPayHelp.loginOutJPUSH(IMHelper.getInstance().getConfig().getUserId() + "");
        IM.logout();
        ThreeLibUtils.unRegister();
        IMHelper.getInstance().getConfig().setLogin(false);
        IMHelper.getInstance().getConfig().setSchoolId("");
        IMHelper.getInstance().getConfig().setUserId(0);
        IMHelper.getInstance().getConfig().setUserName("");
        IMHelper.getInstance().getConfig().setToken("");
        IMHelper.getInstance().getConfig().setImToken("");
        IMHelper.getInstance().getConfig().setLastChatAccount("");
        IMHelper.getInstance().getConfig().setAvatar("");
        IMHelper.getInstance().getConfig().setUserPwd("");
        // IMHelper state is saved here, and ConfigHelper below is a separate store with its own
        // save, so both saves are needed for both sets of cleared values to be stored.
        IMHelper.getInstance().save();

        ConfigHelper.getConfig().setAvatar("");
        ConfigHelper.getConfig().setNickName("");
        ConfigHelper.getConfig().setUserName("");
        ConfigHelper.getConfig().setOpenid("");
        ConfigHelper.getConfig().setUserPwd("");
        ConfigHelper.getConfig().setToken("");
        ConfigHelper.getConfig().setVip_expired_at("");
        ConfigHelper.save();
    }

    public static void logout() {
        // Non-silent logout, which shows the logged-out toast.
        logout(false);
    }

    /**
     * 用户登出
     */
    public static void logout(boolean silent) {
        if (!silent) {
            Sys.toast("已退出登录");
        }
        // The cleared state is replaced at once by a guest session, so once the guest login
        // succeeds the app holds a token tied to the device id rather than to a phone number.
        logoutInfo();
        loginByDevices();
    }

    /**
     * 游客模式登录
     */
    public static void loginByDevices() {
        // The uuid comes from getOnlyId, so it falls back to the MAC address or a fixed
        // placeholder when no Android id is available.
        String deviceId = getOnlyId();
        TreeMap<String, String> par = new TreeMap<>();
        par.put("uuid", deviceId);
        Api.getObj(LmsyUserInfo.class, "luoma/api/login/guest", par, new OnApiObjCallback<LmsyUserInfo>() {
            @Override
            public void onObj(LmsyUserInfo lmsyUserInfo) {
                // Profile fields from the guest response overwrite the ConfigHelper store, and the
                // user name is filled from the phone field, the same field isLoginByPhone tests.
                ConfigHelper.getConfig().setPhone(lmsyUserInfo.getPhone());
                ConfigHelper.getConfig().setAvatar(lmsyUserInfo.getAvatar());
                ConfigHelper.getConfig().setNickName(lmsyUserInfo.getNick_name());
                ConfigHelper.getConfig().setUserName(lmsyUserInfo.getPhone());
                ConfigHelper.getConfig().setOpenid(lmsyUserInfo.getUnionid());
                ConfigHelper.getConfig().setToken(lmsyUserInfo.getToken());
                ConfigHelper.getConfig().setVip_expired_at(lmsyUserInfo.getVip_expired_at());
                ConfigHelper.getConfig().setChildren(lmsyUserInfo.isChildren());
                ConfigHelper.getConfig().setQuestion(lmsyUserInfo.isQuestion());

                ConfigHelper.getConfig().setUserId(lmsyUserInfo.getId());
                ConfigHelper.save();

                // Posted after the save, so listeners that read ConfigHelper see the new VIP
                // expiry.
                EventBus.getDefault().post(new ActivityEvent("USER_VIP_CHANGED"));

                IMHelper.getInstance().getConfig().setLogin(true);
                IMHelper.getInstance().save();

                // IM credentials use the fixed name and password "LMSY" and school "0", and
                // loginIm reads them back from this config, so these setters and the save must
                // come before that call.
                IMHelper.getInstance().getConfig().setToken(lmsyUserInfo.getToken());
                IMHelper.getInstance().getConfig().setUserId(lmsyUserInfo.getId());
                IMHelper.getInstance().getConfig().setUserName("LMSY");
                IMHelper.getInstance().getConfig().setUserPwd("LMSY");
                IMHelper.getInstance().getConfig().setSchoolId("0");
                IMHelper.getInstance().save();
                loginIm();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed guest login only closes the progress dialog: nothing is retried, and
                // the cleared state from logoutInfo stays.
                ShowDialogUtil.dismiss();
            }

        });
    }

    /**
     * 登录IM
     */
    private static void loginIm() {
        // Every argument is read from IMHelper's config, so IM receives whatever loginByDevices
        // stored just before.
        IM.login(IMHelper.getInstance().getConfig().getUtype(), IMHelper.getInstance().getConfig().getUserId(), IMHelper.getInstance().getConfig().getUserName(), IMHelper.getInstance().getConfig().getSchoolId(), IMHelper.getInstance().getConfig().getToken(), new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo, int uType) {
                // Success, failure and exception are handled the same way: the dialog is closed,
                // the IM login flag is set to true and the login screen is opened, so the user
                // reaches that screen whatever the IM result.
                ShowDialogUtil.dismiss();
                IMHelper.getInstance().getConfig().setLogin(true);
                IMHelper.getInstance().save();
                LoginActivity.start();
            }

            @Override
            public void onFailed(int code, String msg) {
                ShowDialogUtil.dismiss();
                IMHelper.getInstance().getConfig().setLogin(true);
                IMHelper.getInstance().save();
                LoginActivity.start();
            }

            @Override
            public void onException(Throwable exception) {
                ShowDialogUtil.dismiss();
                IMHelper.getInstance().getConfig().setLogin(true);
                IMHelper.getInstance().save();
                LoginActivity.start();
            }
        });
    }

    /**
     * 跳转活动
     */
    public static void startActivity(int type, HomeListPojo.ContentDetailBean foryou) {
        // Types 1 and 2 both go to CourseActivity with the type passed on, 4 and 6 open the
        // article screen, and 7 builds an expert record from the id and picture. Any other type,
        // such as 3 or 5, does nothing, and foryou must be non-null for the handled types.
        if (type == 1) {//音频
            CourseActivity.start(type, foryou.getId());
        } else if (type == 2) {//视频
            CourseActivity.start(type, foryou.getId());
        } else if (type == 4 || type == 6) {//文章
            ArticleActivity.start(foryou.getId());
        } else if (type == 7) {//导师
            ExpertListPojo expertListPojo = new ExpertListPojo();
            expertListPojo.setId(foryou.getId());
            expertListPojo.setPic_url(foryou.getPic_url());
            TeacherProfileActivity.start(expertListPojo);
        }
    }

    /**
     * 获取唯一Id
     */
    public static String getOnlyId() {
        // Falls back from the Android id to the MAC address and then to a fixed placeholder
        // string, so the result is never null or empty, and every device lacking both ids shares
        // that one placeholder.
        String id = DeviceUtils.getAndroidID();
        if (TextUtils.isEmpty(id)) {
            id = DeviceUtils.getMacAddress();
            if (TextUtils.isEmpty(id)) {
                return "unkown_deivce";
            }
        }
        return id;
    }

    /**
     * 判断用户是否是手机号登录
     */
    public static boolean isLoginByPhone() {
        // Besides returning the answer, this opens the login screen when no phone is stored, so
        // callers should use it only where that navigation is wanted.
        if (TextUtils.isEmpty(ConfigHelper.getConfig().getPhone())) {
            LoginActivity.start();
            return false;
        }
        return true;
    }

    public static void showJifenDialog(String score) {
        // The dialog shows "+" before the score, for example "+5" for score "5".
        View view = getViewByLayout(Sys.context, R.layout.dialog_jifen);
        TextView tv_score = view.findViewById(R.id.tv_score);
        tv_score.setText("+" + score);
        // Not cancelable, so the user cannot close it; the delayed task below closes it.
        MaterialDialog scoreDialog = new MaterialDialog.Builder(Sys.context)
                .cancelable(false)
                .customView(view, false)
                .build();
        if (scoreDialog.getWindow() != null) {
            scoreDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        }
        scoreDialog.show();
        // Dismissed 2000 ms after being shown.
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                scoreDialog.dismiss();
            }
        }, 2000);
    }

    /**
     * 开启客服
     */
    public static void startKf() {

        // Reads the id stored by getKefuAccount; until that request has stored a positive id, the
        // else branch shows a no-service message instead of opening chat.
        int kfid = SPUtils.getInstance().getInt("kefu");
        if (kfid > 0) {
            String accountLable = "test";
            if ("host-b.example".equals("host-a.example")) {
                accountLable = "demo";
            } else if ("host-b.example".equals("host-b.example")) {
                accountLable = "ddzx";
            }

            HashMap<String, String> paramss = new HashMap<>();
            paramss.put("客服", "客服id:" + kfid);
            JEventUtils.onCountEvent(Sys.context, "expert_deal", paramss);
            // The IM account is the label followed by the id, for example label "ddzx" and id 12
            // give "ddzx12". An analytics count event tagged with the id is sent just before.
            IM.start(Sys.context, accountLable + kfid);
        } else {
            SystemUtils.showShort("暂无客服信息");
        }
    }

    /**
     * 跳转到引导页或首页
     */
    public static void doJumpAction(String tips) {
        // The "is_jump_ask" flag decides between the guide screen and the main screen, and tips is
        // shown only on the main-screen path and only when non-empty.
        boolean type = SPUtils.getInstance().getBoolean("is_jump_ask");
        if (type) {
            ActivityUtils.startActivity(HomeGuidActivity.class);
        } else {
            MainNewActivity.start();
            if (!TextUtils.isEmpty(tips)) {
                Sys.toast(tips);
            }
        }
    }

    public static void doJumpAction() {
        doJumpAction("");
    }

    /**
     * 获取图片
     */
    private String getImgPathFromCache(String url) {
        FutureTarget<File> future = Glide.with(Sys.context)
                .load(url)
                .downloadOnly(200, 200);
        try {
            File cacheFile = future.get();
            return cacheFile.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return getAssetsUri("share.png");
    }

    public static String getAssetsUri(String fileName) {
        return "file:///android_asset/" + fileName;
    }

    /***
     * 手机号脱敏
     */
    public static String getMaskPhone(String phone) {
        // Anything that fails the length check, including null, becomes "****". For valid input
        // the middle four digits are masked, so "13812345678" gives "138****5678".
        if (!isMobilePhone(phone)) {
            return "****";
        }
        try {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * 配置统一图片参数
     */
    public static RequestOptions defaultGlideOptions = new RequestOptions()
            .placeholder(R.drawable.default_empty) //没数据显示
            .transforms(new CenterCrop(),
                    new RoundedCornersTransformation(ScreenUtil.dip2px(4), 0))
            .autoClone();

    /**
     * Same as defaultGlideOptions above, which is one shared instance built once with 4 dp
     * corners, but with a caller-chosen radius converted from dp to pixels on each call. autoClone
     * means that adding options to either result works on a copy, leaving the original as built.
     */
    public static RequestOptions glideOptions(int roundDp) {
        return new RequestOptions()
                .placeholder(R.drawable.default_empty) //没数据显示
                .transforms(new CenterCrop(),
                        new RoundedCornersTransformation(ScreenUtil.dip2px(roundDp), 0))
                .autoClone();

    }

    /**
     * 配置统一图片参数
     */
    public static RequestOptions glideBlurOptions() {
        // Center-crops, then blurs with radius 100, with the same empty-state placeholder as the
        // other option sets.
        return new RequestOptions()
                .placeholder(R.drawable.default_empty) //没数据显示
                .transforms(new CenterCrop(),
                        new BlurTransformation(100))
                .autoClone();
    }

    /**
     * 配置统一图片参数
     */
    public static RequestOptions glideOptions() {
        // Plain center crop with no rounding.
        return new RequestOptions()
                .placeholder(R.drawable.default_empty) //没数据显示
                .transform(new CenterCrop())
                .autoClone();
    }

    /**
     * 图片参数——头像
     */
    public static RequestOptions avatarOptions() {
        // The corner radius is a fixed 360 pixels, not converted from dp like the other option
        // sets.
        return new RequestOptions()
                .placeholder(R.drawable.default_avatar) //没数据显示
                .transforms(new CenterCrop(), new RoundedCorners(360))
                .autoClone();
    }

    /**
     * 添加评论
     */
    public static void addComment(int type, int id, String content, final OnSubmit callback) {
        TreeMap<String, String> mapPar = new TreeMap<>();
        // Id "0" and user_type "1" are sent on every comment. callback must not be null,
        // because both branches call it.
        mapPar.put("id", "0");
        mapPar.put("content", content);
        mapPar.put("user_id", ConfigHelper.getConfig().getUserId() + "");
        mapPar.put("type", type + "");
        mapPar.put("relative_id", id + "");
        mapPar.put("user_type", "1");
        // The returned list is ignored. Success shows a toast and calls onSuccess, while an error
        // toasts the server message and calls onError.
        Api.getList(Pojo.class, "luoma/api/comments/add", mapPar, new OnApiListCallback<Pojo>() {
            @Override
            public void onList(List<Pojo> list) {
                Sys.toast("评论成功");
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                Sys.toast(msg + "");
                callback.onError();
            }
        });
    }

    public static String getShare(int type, int id, String cover) {
        // For example, type 1, id 42 and cover "a b" give
        // ".../Wechat.html?time=<now>&type=1&id=42&cover=a%20b", plus the invite code when one is
        // set.
        return shareBase("Wechat.html") + "type=" + type + "&id=" + id + "&cover=" + Uri.encode(cover) + needInviteCode();
    }

    public static String getArticle(int id, String cover) {
        // Articles always send type 4; the overload below is the same link without the cover
        // parameter.
        return shareBase("article.html") + "type=" + 4 + "&id=" + id + "&cover=" + Uri.encode(cover) + needInviteCode();
    }

    public static String getArticle(int id) {
        return shareBase("article.html") + "type=" + 4 + "&id=" + id + needInviteCode();
    }

    /**
     * The question-wall type is passed through as the caller's string, unlike the int types of the
     * other builders.
     */
    public static String getQuestionWall(int id, String type) {
        return shareBase("question.html") + "type=" + type + "&id=" + id + needInviteCode();
    }

    public static String getCourse(int artType, int id) {
        return shareBase("courseBody.html") + "type=" + artType + "&id=" + id + needInviteCode();
    }

    public static String getCourse(int artType, int id, String cover) {
        // Uri.encode percent-encodes the cover, so a cover URL containing "/", ":" or "&" stays a
        // single parameter value.
        return shareBase("courseBody.html") + "type=" + artType + "&id=" + id + "&cover=" + Uri.encode(cover) + needInviteCode();
    }

    private static String shareBase(String htmlName) {
        // Each call stamps the current time, so two links for the same item differ, and the
        // trailing "&" lets callers append "type=..." directly.
        return "https://share.app-share.example/" + htmlName + "?time=" + System.currentTimeMillis() + "&";
    }

    private static String needInviteCode() {
        // With the default empty INVITE_CODE nothing is appended. Once a caller sets it, for
        // example to "AB12", links end with "&invite_code=AB12", and the code is not URL-encoded.
        if (INVITE_CODE.equals("")) {
            return "";
        }
        return "&invite_code=" + INVITE_CODE;
    }

    private static void buyVip() {
        // Only registers a listener with LmsyPayHelp. Both success and error refresh the profile
        // with isBuy true, so USER_VIP_CHANGED is posted either way, and then the message is
        // toasted.
        LmsyPayHelp.setVipPayLisener(new LuomaPayCallBack() {
            @Override
            public void PaySuccess(String msg, int type) {
                LTool.checkUserInfo(true);
                Sys.toast(msg);
            }

            @Override
            public void PayError(String error) {
                super.PayError(error);
                LTool.checkUserInfo(true);
                Sys.toast(error);
            }
        });
    }

    public static void buyVipTips() {
        // Defaults isBuy to true, so a non-VIP user is sent to the purchase screen.
        buyVipTips(true);
    }

    public static void buyVipTips(boolean isBuy) {
        // A null message means a non-VIP caller with isBuy false goes straight to buyVip, without
        // a confirmation dialog.
        buyVipTips(isBuy, null);
    }

    public static void buyVipTips(boolean isBuy, String vipMsg) {
        // Current VIPs get a renewal dialog built from the server's price and expiry. Non-VIPs
        // either open BuyVipActivity, see a confirmation dialog quoting vipMsg, or, when vipMsg is
        // empty, have the payment listener registered directly.
        if (ConfigHelper.isVip()) {
            Api.getObj(VipPricePojo.class, "luoma/api/users/getUserVipInfo", new OnApiObjCallback<VipPricePojo>() {
                @Override
                public void onObj(VipPricePojo s) {
                    showVpiBugDialog(s.getVip(), s.getVip_expired_at());
                }

                @Override
                public void onError(int code, String msg) {
                    // On failure only a toast is shown and no dialog appears.
                    Sys.toast("用户信息查询失败");
                }
            });
        } else {
            if (isBuy) {
                BuyVipActivity.start();
            } else {
                if (!StringUtils.isEmpty(vipMsg)) {
                    // buyVip runs only on the positive button; cancel just closes the dialog.
                    MaterialDialog buyDialog = new MaterialDialog.Builder(Sys.context).title("购买提示").content("会员价格:" + vipMsg + "\n" + "是否购买确认购买?").positiveText("购买").negativeText("取消").cancelable(false).positiveColorRes(R.color.color_tab_line).negativeColorRes(R.color.color_hint).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            buyVip();
                        }
                    }).build();
                    if (buyDialog.getWindow() != null) {
                        buyDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                    }
                    buyDialog.show();
                } else {
                    buyVip();
                }
            }
        }
    }

    private static void showVpiBugDialog(String vip, String vipTime) {
        // Same layout as the purchase confirmation, but showing price and expiry; only the renew
        // button leads to buyVip.
        MaterialDialog buyDialog = new MaterialDialog.Builder(Sys.context)
                .title("续费提示")
                .content("会员价格:" + vip + "\n" +
                        "到期时间:" + vipTime)
                .positiveText("续费")
                .negativeText("取消")
                .cancelable(false)
                .positiveColorRes(R.color.color_tab_line)
                .negativeColorRes(R.color.color_hint)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        buyVip();
                    }
                })
                .build();
        if (buyDialog.getWindow() != null) {
            buyDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        }
        buyDialog.show();
    }


    public static void checkUserInfo(boolean isBuy) {
        // Refreshes cached profile data. Expiry, avatar and nick name go to ConfigHelper, while
        // integral, login days, identity and tid are written to SPUtils under the keys shown.
        Api.getObj(LmsyUserInfo.class, "luoma/api/users/show", new OnApiObjCallback<LmsyUserInfo>() {
            @Override
            public void onObj(LmsyUserInfo s) {
                ConfigHelper.getConfig().setVip_expired_at(s.getVip_expired_at());
                SPUtils.getInstance().put("intergray", s.getIntegral());
                SPUtils.getInstance().put("days", s.getLogindays());
                SPUtils.getInstance().put("play_role", s.getIdentity());
                SPUtils.getInstance().put("ddzx_session_id", s.getTid());
                ConfigHelper.getConfig().setAvatar(s.getAvatar());
                ConfigHelper.getConfig().setNickName(s.getNick_name());
                ConfigHelper.save();
                // Only purchase-related refreshes announce a VIP change; a plain refresh updates
                // storage silently, and errors are ignored.
                if (isBuy) {
                    EventBus.getDefault().post(new ActivityEvent("USER_VIP_CHANGED"));
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    public static void checkUserInfo() {
        checkUserInfo(false);
    }


    /**
     * 记录登录天数
     */
    public static void submitLogin() {
        // Reports the login to the server and discards both the result and any error.
        Api.getObj(LmsyUserInfo.class, "luoma/api/users/totalloginday", new OnApiObjCallback<LmsyUserInfo>() {
            @Override
            public void onObj(LmsyUserInfo info) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }


    public static void getKefuAccount() {
        // Stores the support account id under "kefu", the key startKf reads; a failed request
        // leaves any earlier value in place.
        Api.getObj(Integer.class, "expert/api/Expert/getKfInfo", new OnApiObjCallback<Integer>() {
            @Override
            public void onObj(Integer i) {
                SPUtils.getInstance().put("kefu", i);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 把秒转为时间显示
     */
    public static String convertSecToTimeString(int sec) {
        // Hours are not capped at 24, so 3725 gives "01:02:05" and 90000 gives "25:00:00", and
        // more than 99 hours prints extra digits.
        long hours = sec / 3600;
        long remainder = sec % 3600;
        long second = remainder % 60;
        long minute = remainder / 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minute, second);
    }


    // 抖动动画列表
    public static void shakeView(View view) {
        // A null view throws NullPointerException here.
        Animation animation = AnimationUtils.loadAnimation(Sys.context, R.anim.item_plan_shake);
        Objects.requireNonNull(view).startAnimation(animation);
    }

    /**
     * Return the friendly time span by now.
     *
     * @param millis    The milliseconds.
     * @param precision The precision of time span.
     *                  <ul>
     *                  <li>precision = 0, return null</li>
     *                  <li>precision = 1, return 天</li>
     *                  <li>precision = 2, return 天, 小时</li>
     *                  <li>precision = 3, return 天, 小时, 分钟</li>
     *                  <li>precision = 4, return 天, 小时, 分钟, 秒</li>
     *                  </ul>
     * @return the friendly time span string
     */
    public static String millis2FitTimeSpan(long millis, int precision) {
        // Keeps the day part in the output.
        return millis2FitTimeSpan(millis, precision, true);
    }

    /**
     * Return the friendly time span by now.
     *
     * @param millis    The milliseconds.
     * @param precision The precision of time span.
     *                  <ul>
     *                  <li>precision = 0, return null</li>
     *                  <li>precision = 1, return 天</li>
     *                  <li>precision = 2, return 天, 小时</li>
     *                  <li>precision = 3, return 天, 小时, 分钟</li>
     *                  <li>precision = 4, return 天, 小时, 分钟, 秒</li>
     *                  </ul>
     * @param addPrefix Whether to include the day part or not
     * @return the friendly time span string
     */
    public static String millis2FitTimeSpan(long millis, int precision, boolean addPrefix) {
        // Precision 0 or less gives null, and values above 4 are treated as 4. Zero millis returns
        // one digit and the last unit for that precision, for example "0 " at precision 4 or "0天"
        // at precision 1.
        if (precision <= 0) return null;
        precision = Math.min(precision, 4);
        String[] units = {"天", ":", ":", " "};
        if (millis == 0) return "0" + units[precision - 1];
        StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            sb.append("-");
            millis = -millis;
        }
        // Each step takes whole days, hours, minutes and seconds in turn and subtracts them,
        // padding all but days to two digits. At precision 4, 90061000 ms gives "1天01:01:01 ", and
        // with addPrefix false "01:01:01 ". Dropped days are not folded into hours, so two days
        // show as "00:00:00 ", and negative input gets a leading "-".
        int[] unitLen = {86400000, 3600000, 60000, 1000};
        for (int i = 0; i < precision; i++) {
            long mode = millis / unitLen[i];
            millis -= mode * unitLen[i];
            String unit = String.valueOf(mode);
            if (mode < 10 && i != 0) {
                unit = "0" + unit;
            }
            if (addPrefix) {
                sb.append(unit).append(units[i]);
            } else if (i > 0) {
                sb.append(unit).append(units[i]);
            }
        }
        return sb.toString();
    }

    //解析标签
    public static List<String> filedAllTags(String tags) {
        // Only the whole string is trimmed before splitting on commas, so "a, b" gives "a" and "
        // b". In "a,,b," the empty middle item is kept but the trailing one is dropped by split.
        // Null or "" gives an empty list.
        List<String> list = new ArrayList<>();
        if (tags != null && !tags.equals("")) {
            String[] tag = new String[0];
            try {
                tag = tags.trim().split(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.addAll(Arrays.asList(tag));
        }
        return list;
    }

    /**
     * 获取指定图片的缓存路径，失败时回调 onError
     *
     * @param url 网络地址
     */

    public static void getCachedImagePath(String url, OnCachedImageListener listener) {
        // The Glide request is built on the main thread through HandlerUtil. The listener passes
        // the cached file's path to onPath or calls onError, and both callbacks return false, so
        // Glide's own handling of the result continues afterwards.
        HandlerUtil.runOnUiThread(new Runnable() {
            @SuppressLint("CheckResult")
            @Override
            public void run() {
                RequestBuilder<File> request = Glide.with(Sys.context).downloadOnly();
                request.load(url);
                request.submit(200, 200);
                request.listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Sys.out(" CACHE = PATH = ERROR");
                        listener.onError();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        String path = resource.getPath();
                        listener.onPath(path);
                        Sys.out(" CACHE = PATH = " + path);
                        return false;
                    }
                });
                request.preload();
            }
        });
    }

    /**
     * 就是去掉schame后传过来的url的参数
     */
    public static HashMap<String, String> paramToMap(String query) throws Exception {
        // Parsing starts one character after the marker, skipping its separator.
        // "...webpage_play_video_action?id=5&url=a=b" yields id "5" and url "a=b", because pieces
        // after the second "=" are joined back. Pairs without a value, such as "flag" or "key=",
        // are skipped. If the marker is absent, indexOf gives -1, so parsing starts at index 25
        // (the marker's length), or substring throws when the query is shorter than that.
        String parsm = query.substring(query.indexOf(WEBPAGE_PLAY_VIDEO_ACTION)
                        + WEBPAGE_PLAY_VIDEO_ACTION.length() + 1,
                query.length());
        Sys.out(" PAR = " + parsm);
        String[] pairs = parsm.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (String pair : pairs) {
            String[] param = pair.split("=");
            if (param.length < 2) {
                continue;
            }
            String key = param[0];
            String value = new StringBuilder(param[1]).toString();
            for (int i = 2; i < param.length; i++) {
                value += "=" + param[i];
            }
            Sys.out(" PUT KEY = " + key + " / VALUE = " + value);
            map.put(key, value);
        }
        return map;
    }

    public static View getViewByLayout(Context context, int layoutId) {
        // A null context returns an empty placeholder View, on which findViewById returns null.
        // Inflating with a null parent means the layout root's layout_* attributes are not
        // applied.
        if (context == null) {
            return new View(Sys.context);
        }
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static List<String> getTestData() {
        // Produces ten items, "测试数据0" through "测试数据9".
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("测试数据" + i);
        }
        return list;
    }

    /**
     * Marker that paramToMap searches for; the text after it, minus one separator character, is
     * parsed as parameters.
     */
    public static final String WEBPAGE_PLAY_VIDEO_ACTION = "webpage_play_video_action";



    public static String getIntegerInString(String amount) {

        // Null or empty input gives "0". Otherwise every non-digit is removed, so "¥12.50" gives
        // "1250", and "abc" gives "" rather than "0".
        if (TextUtils.isEmpty(amount)) {
            return "0";
        } else {
            try {
                String regEx = "[^0-9]";
                Pattern pattern = Pattern.compile(regEx);
                Matcher m = pattern.matcher(amount);
                return m.replaceAll("").trim();
            } catch (Exception e) {
                System.out.print("erro" + "---");
            }
        }
        return "0";
    }


    /**
     * 函数描述 在子线程 发起toast, 子线程 发起toast 会报错哟
     */

    public static void showToast(final String msg) {
        // Showing a toast needs a Looper, so the toast is posted to the main thread, which has one.
        HandlerUtil.runOnUiThread(() -> ToastUtils.showShort(msg));
    }

    public static void showToast(final int msg) {
        // Resolves the string resource through Sys.context, then posts the toast on the main
        // thread like the String overload.
        showToast(Sys.context.getString(msg));
    }

}
