package com.galdero.lmsy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.CheckTidTime;
import com.galdero.lmsy.data.pojo.mine.ShareSettingsPojo;
import com.galdero.lmsy.ui.activity.BuyVipActivity;
import com.galdero.lmsy.ui.activity.EditProfileActivity;
import com.galdero.lmsy.ui.activity.LoginActivity;
import com.galdero.lmsy.ui.activity.MainNewActivity;
import com.galdero.lmsy.ui.activity.MyCourseActivity;
import com.galdero.lmsy.ui.activity.SettingsActivity;
import com.galdero.lmsy.ui.activity.ShareActivity;
import com.galdero.lmsy.ui.activity.TutorPlanProfileActivity;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.LTool;
import com.gyf.barlibrary.ImmersionBar;
import com.netease.nimlib.sdk.team.model.Team;
import com.zgxyzx.nim.uikit.api.NimUIKit;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;
import com.zgxyzx.nim.uikit.impl.NimUIKitImpl;

import ddzx.lmsy.pay.activities.MyNoticeActivity;
import ddzx.lmsy.pay.activities.MySugguestActivity;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;
import ddzx.lmsy.pay.liserners.OnMessageUnreadStateLisener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class TabMineNewFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.tv_my_profile)
    TextView tvMyProfile;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_usernmae)
    TextView tvUsernmae;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.ll_open_vip)
    LinearLayout llOpenVip;
    @BindView(R.id.fr_user_ui)
    FrameLayout rlUserUi;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_days_tips)
    TextView tvDaysTips;
    @BindView(R.id.tv_meter)
    TextView tvMeter;
    @BindView(R.id.tv_mine_course)
    TextView tvMineCourse;
    @BindView(R.id.tv_mine_package)
    TextView tvMinePackage;
    @BindView(R.id.tv_order_record)
    TextView tvOrderRecord;
    @BindView(R.id.tv_mine_vip)
    TextView tvMineVip;
    @BindView(R.id.tv_person_file)
    TextView tvPersonFile;
    @BindView(R.id.tv_settiing)
    TextView tvSettiing;
    @BindView(R.id.ll_no_login_ui)
    ConstraintLayout llNoLoginUi;
    @BindView(R.id.rl_mine_message)
    ConstraintLayout rlMineMessage;
    @BindView(R.id.tv_mine_message)
    TextView tvMineMessage;
    @BindView(R.id.tab_unread_count)
    TextView tabUnreadCount;
    @BindView(R.id.ll_ui_login)
    LinearLayout llUiLogin;
    @BindView(R.id.rl_person_suggest)
    RelativeLayout rlPersonSuggest;
    @BindView(R.id.tv_suggest_unread_count)
    TextView tvSuggestUnreadCount;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tvShareTips)
    TextView tvShareTips;
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    @BindView(R.id.ll_course_item)
    LinearLayout llCourseItem;
    @BindView(R.id.tv_vip_expired)
    TextView tvVipExpired;

    public TabMineNewFragment() {
        // Required empty public constructor
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // Sets the same pair of layouts that setInfo sets later, so the correct one is visible
        // from the first frame.
        if (TextUtils.isEmpty(ConfigHelper.getConfig().getPhone())) {
            llNoLoginUi.setVisibility(View.VISIBLE);
            llUiLogin.setVisibility(View.GONE);
        } else {
            llUiLogin.setVisibility(View.VISIBLE);
            llNoLoginUi.setVisibility(View.GONE);
        }

        loadShareSettings();


        LTool.checkUserInfo();// 获取用户信息

        LmsyPayHelp.setOnMessageUnreadStateLisener(new OnMessageUnreadStateLisener() {
            @Override
            public void onIsShowUnreadStatus(boolean isShow) {
                // This listener only ever shows the badges. They are hidden, and their stored
                // flags cleared, when the matching entry is clicked.
                if (SPUtils.getInstance().getBoolean("notice_read_flag")) {
                    tabUnreadCount.setVisibility(View.VISIBLE);
                }
                if (SPUtils.getInstance().getBoolean("sugguest_read_flag")) {
                    tvSuggestUnreadCount.setVisibility(View.VISIBLE);
                }
            }
        });
        setInfo();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


        // Runs on every visibility change, even before onCreateView has bound the views, so the
        // team count view may still be null here.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("ddzx_session_id"))) {
            Team team = NimUIKit.getTeamProvider().getTeamById(SPUtils.getInstance().getString("ddzx_session_id"));
            if (team != null) {
                if (tvTeamNum != null) {
                    // Concatenating with "" turns the count into text; passing the int directly
                    // would make setText look it up as a string resource id.
                    tvTeamNum.setText("" + team.getMemberCount());
                }
            }
        }

        if (isVisibleToUser) {
            loadShareSettings();
            LTool.checkUserInfo(true);// 获取用户信息
        }
        // The super call comes last, after the share tips and user info fetch have been started
        // for a newly visible tab.
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPercentMsg(Object o) {
        if (o instanceof ActivityEvent) {
            ActivityEvent activityEvent = (ActivityEvent) o;
            {

                if (activityEvent.getClassName().equals("USER_VIP_CHANGED")) {// 用户VIP状态更改
                    setInfo();
                }
            }
        }
    }

    private void setInfo() {
        // A stored session id means the user has a class team. Without it, the course entry is
        // hidden and no team lookup is made.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("ddzx_session_id"))) {
            llCourseItem.setVisibility(View.VISIBLE);
            Team team = NimUIKit.getTeamProvider().getTeamById(SPUtils.getInstance().getString("ddzx_session_id"));
            if (team != null) {
                tvTeamNum.setText("" + team.getMemberCount());
            }
        } else {
            llCourseItem.setVisibility(View.GONE);
        }

        // An empty phone number in the config is treated as logged out. The two login layouts are
        // always set as a pair, so exactly one is visible.
        if (TextUtils.isEmpty(ConfigHelper.getConfig().getPhone())) {
            llNoLoginUi.setVisibility(View.VISIBLE);
            llUiLogin.setVisibility(View.GONE);
            if (getActivity() != null) {
                if (getActivity() instanceof MainNewActivity) {
                    if (((MainNewActivity) getActivity()).viewPager != null) {
                        // The status bar colour is only changed while the activity's pager is on
                        // index 2.
                        if (((MainNewActivity) getActivity()).viewPager.getCurrentItem() == 2) {
                            ImmersionBar.with(getActivity())
                                    .statusBarDarkFont(true, 0.2f)
                                    .statusBarColor(R.color.main_top_unlogin_bg)
                                    .init();
                        }
                    }
                }
            }

        } else {
            llUiLogin.setVisibility(View.VISIBLE);
            llNoLoginUi.setVisibility(View.GONE);
            if (getActivity() != null) {
                if (getActivity() instanceof MainNewActivity) {
                    if (((MainNewActivity) getActivity()).viewPager != null) {
                        if (((MainNewActivity) getActivity()).viewPager.getCurrentItem() == 2) {
                            ImmersionBar.with(getActivity())
                                    .statusBarDarkFont(true, 0.2f)
                                    .statusBarColor(R.color.color_mina_top_light)
                                    .init();
                        }
                    }
                }
            }

        }
        if (!TextUtils.isEmpty(ConfigHelper.getConfig().getAvatar())) {
            // Throws if the fragment is no longer attached to a context.
            Glide.with(Objects.requireNonNull(getContext())).load(ConfigHelper.getConfig().getAvatar())
                    .apply(LTool.avatarOptions())
                    .into(ivAvatar);
        }
        if (!TextUtils.isEmpty(ConfigHelper.getConfig().getNickName())) {
            tvUsernmae.setText(ConfigHelper.getConfig().getNickName());
        }
        // SPUtils returns -1 for a missing int key, so an unset value shows as "-1". The ""
        // concatenation avoids setText(int) treating the number as a resource id.
        tvDays.setText(SPUtils.getInstance().getInt("days") + "");
        tvMeter.setText(SPUtils.getInstance().getInt("intergray") + "");

        // A non-empty expiry string is taken as VIP. The expiry line then shows, and "open VIP" is
        // swapped for the VIP entry.
        if (!TextUtils.isEmpty(ConfigHelper.getConfig().getVip_expired_at())) {
            tvVipExpired.setText(String.format(getString(R.string.expired_tips), ConfigHelper.getConfig().getVip_expired_at()));
            tvVipExpired.setVisibility(View.VISIBLE);
            tvUsernmae.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_vip_mine), null);
            llOpenVip.setVisibility(View.GONE);
            tvMineVip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the expiry line keeps its space in the layout.
            tvVipExpired.setVisibility(View.INVISIBLE);
            tvUsernmae.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            llOpenVip.setVisibility(View.VISIBLE);
            tvMineVip.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound views are null. Pending API callbacks must check them before use.
        unbinder.unbind();
        // Registered in onCreateView, so a view made anew registers again and no event reaches
        // the unbound views.
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.tv_my_profile, R.id.tv_order_record, R.id.tv_mine_package,
            R.id.tv_mine_course, R.id.tv_mine_vip, R.id.tv_person_file, R.id.tv_settiing,
            R.id.ll_no_login_ui, R.id.ll_open_vip, R.id.rl_mine_message, R.id.rl_person_suggest, R.id.ll_share, R.id.ll_course_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_course_item:

                TreeMap<String, String> treeMap = new TreeMap<>();
                // The stored session id is sent as the team id to check.
                treeMap.put("tid", SPUtils.getInstance().getString("ddzx_session_id"));
                Api.getObj(CheckTidTime.class, "luoma/api/classroom/checktidtime", treeMap, new OnApiObjCallback<CheckTidTime>() {
                    @Override
                    public void onObj(CheckTidTime checkTidTime) {
                        // The team session opens only when the server reports isStart == 1. Any
                        // other value does nothing and shows no message.
                        if (checkTidTime.isStart == 1) {

                            NimUIKitImpl.startTeamSession(Sys.context, SPUtils.getInstance().getString("ddzx_session_id"));

                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Shows the server's error message unchanged.
                        Sys.toast(errorMsg);
                    }
                });

                break;
            case R.id.tv_my_profile:
                if (LTool.isLoginByPhone()) {
                    EditProfileActivity.start();
                }
                break;
            case R.id.ll_open_vip:
                if (LTool.isLoginByPhone()) {
                    BuyVipActivity.start();
                }
                break;
            case R.id.tv_order_record:
                if (LTool.isLoginByPhone()) {
                    LmsyPayHelp.startTransRecords();

                }
                break;
            case R.id.tv_mine_course:
                if (LTool.isLoginByPhone()) {
                    HashMap<String, String> haspmap = new HashMap<>();
                    haspmap.put("个人中心相关统计", "课程");
                    JEventUtils.onCountEvent(Sys.context, "user_percenter", haspmap);
                    MyCourseActivity.start();
                }
                break;
            case R.id.tv_mine_package:
                if (LTool.isLoginByPhone()) {
                    LmsyPayHelp.startBalance();
                    HashMap<String, String> haspmap = new HashMap<>();
                    haspmap.put("个人中心相关统计", "钱包");
                    JEventUtils.onCountEvent(Sys.context, "user_percenter", haspmap);

                }
                break;
            case R.id.tv_mine_vip:
                if (LTool.isLoginByPhone()) {
                    HashMap<String, String> haspmap = new HashMap<>();
                    haspmap.put("个人中心相关统计", "VIP");
                    JEventUtils.onCountEvent(Sys.context, "user_percenter", haspmap);
                    BuyVipActivity.start();
                }
                break;
            case R.id.tv_person_file:

                if (LTool.isLoginByPhone()) {

                    TutorPlanProfileActivity.start();

                }


                break;
            case R.id.tv_settiing:
                // Settings and login open without the phone login check, unlike the other entries.
                SettingsActivity.start();
                break;
            case R.id.ll_no_login_ui:
                LoginActivity.start();
                break;
            case R.id.rl_mine_message:
                if (LTool.isLoginByPhone()) {
                    ActivityUtils.startActivity(MyNoticeActivity.class);
                    // The badge is hidden and its flag cleared together, so the unread listener
                    // does not show it again until the flag is set once more.
                    tabUnreadCount.setVisibility(View.GONE);
                    SPUtils.getInstance().put("notice_read_flag", false);
                }

                break;
            case R.id.rl_person_suggest:
                if (LTool.isLoginByPhone()) {
                    HashMap<String, String> haspmap = new HashMap<>();
                    haspmap.put("个人中心相关统计", "意见反馈");
                    JEventUtils.onCountEvent(Sys.context, "user_percenter", haspmap);

                    // Same as for notices: clear the flag and hide the badge before opening the
                    // feedback screen.
                    SPUtils.getInstance().put("sugguest_read_flag", false);
                    tvSuggestUnreadCount.setVisibility(View.GONE);
                    ActivityUtils.startActivity(MySugguestActivity.class);
                }
                break;
            case R.id.ll_share:// 分享好友
                if (LTool.isLoginByPhone()) {
                    HashMap<String, String> haspmap = new HashMap<>();
                    haspmap.put("个人中心相关统计", "分享好友");
                    JEventUtils.onCountEvent(Sys.context, "user_percenter", haspmap);

                    ShareActivity.show();

                }
                break;
        }
    }

    private void loadShareSettings() {
        Api.getObj(ShareSettingsPojo.class, "luoma/api/setShares/edit", new OnApiObjCallback<ShareSettingsPojo>() {
            @Override
            public void onObj(ShareSettingsPojo result) {
                if (result != null) {
                    // The response can arrive after onDestroyView, when ButterKnife has set the
                    // bound fields back to null, so the view is checked first.
                    if (tvShareTips != null) {
                        tvShareTips.setText(result.getTips());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (tvShareTips != null) {
                    // A failed request blanks the tip rather than keeping an earlier value.
                    tvShareTips.setText("");
                }
            }
        });
    }
}
