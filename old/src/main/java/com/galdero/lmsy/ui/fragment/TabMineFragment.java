package com.galdero.lmsy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.MineVipOnlyAdapter;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.data.pojo.mine.ShareSettingsPojo;
import com.galdero.lmsy.ui.activity.MyCourseActivity;
import com.galdero.lmsy.ui.activity.MyProfileActivity;
import com.galdero.lmsy.ui.activity.SettingsActivity;
import com.galdero.lmsy.ui.activity.ShareActivity;
import com.galdero.lmsy.ui.activity.TutorPlanProfileActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;
import com.zgxyzx.nim.uikit.common.util.sys.ScreenUtil;

import ddzx.lmsy.pay.liserners.LmsyPayHelp;

import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds the "mine" tab from the stored user config. It shows the avatar, nickname and phone, plus
 * a VIP banner with a grid of VIP-only videos when the user is VIP. Below that is a column of menu
 * rows, each opening another screen. onCreateView binds the views, registers with EventBus and
 * calls initView. initView fills the profile, adds the rows and starts loading the share tips.
 * USER_INFO_CHANGED and USER_VIP_CHANGED events reload the profile from ConfigHelper.
 * onDestroyView unbinds and unregisters. The two network callbacks check for null views, because
 * they can arrive after unbind().
 */
public class TabMineFragment extends Fragment {
    @BindView(R.id.iv_vip)
    AppCompatImageView ivVip;
    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;
    @BindView(R.id.tv_vip_renew)
    TextView tvVipRenew;
    Unbinder unbinder;
    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.layout_profile)
    RelativeLayout layoutProfile;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_vip)
    RelativeLayout layoutVip;
    @BindView(R.id.btn_vip_more)
    View btnVipMore;
    /**
     * Found by hand in initView rather than bound by ButterKnife, so unbind() never clears it.
     */
    private TextView tvShareTips;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_mine, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration comes after binding, so an event handled on the main thread always finds
        // the views set. Each onCreateView registers again, which is why onDestroyView must
        // unregister.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    /**
     * Always refreshes avatar, nickname and phone from the config. The VIP section is rebuilt only
     * when isVip is true, so setInfo(false) leaves it as it was.
     */
    private void setInfo(boolean isVip) {
        setAvatar(ConfigHelper.getConfig().getAvatar());
        tvNickName.setText(ConfigHelper.getConfig().getNickName());
        tvPhone.setText(ConfigHelper.getConfig().getPhone());
        if (isVip) {
            setVip();
        }
    }

    private void setVip() {
        Sys.out(" setVip = " + ConfigHelper.isVip());
        ViewGroup.LayoutParams layoutParams = ivVip.getLayoutParams();
        // The banner height depends on the VIP state: 255dp for VIP users and 100dp otherwise,
        // each converted to pixels by ScreenUtil.dip2px.
        layoutParams.height = ScreenUtil.dip2px(ConfigHelper.isVip() ? 255 : 100);
        ivVip.setLayoutParams(layoutParams);
        if (ConfigHelper.isVip()) {
            layoutVip.setVisibility(View.VISIBLE);
            // Shows the expiry value from the config followed by "到期".
            tvVipTime.setText(ConfigHelper.getConfig().getVip_expired_at() + "到期");
            Glide.with(this).load(R.drawable.mine_vip_yes).into(ivVip);
            TreeMap<String, String> map = new TreeMap<>();
            // Sent as the "limit" parameter of the vipOnly request, with the value 2.
            map.put("limit", "2");
            Api.getList(HomeListPojo.ContentDetailBean.class, "luoma/api/videos/vipOnly", map, new OnApiListCallback<HomeListPojo.ContentDetailBean>() {
                @Override
                public void onList(List<HomeListPojo.ContentDetailBean> bean) {
                    // The response can arrive after unbind() has cleared recyclerView, and then it
                    // is dropped.
                    if (recyclerView != null) {
                        recyclerView.setAdapter(new MineVipOnlyAdapter(1, bean));
                    }
                }

                // On failure the grid keeps whatever adapter it already had.
                @Override
                public void onError(int code, String error) {

                }
            });
        } else {
            // Non-VIP users get no VIP section and the "no VIP" banner image. No video request is
            // made.
            layoutVip.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.mine_vip_no).into(ivVip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)    //在ui线程执行
    public void onVip(ActivityEvent activityEvent) {
        // The event's class name is used as the event key. USER_VIP_CHANGED reloads the profile
        // and rebuilds the VIP section. USER_INFO_CHANGED reloads only the avatar, nickname and
        // phone. Any other name is ignored.
        if (activityEvent == null) {
            return;
        }
        if (activityEvent.getClassName().equals("USER_INFO_CHANGED") || activityEvent.getClassName().equals("USER_VIP_CHANGED")) {
            if (activityEvent.getClassName().equals("USER_INFO_CHANGED")) {
                setInfo(false);
            }
            if (activityEvent.getClassName().equals("USER_VIP_CHANGED")) {
                setInfo(true);
            }
        }
    }

    private void initView() {
        setInfo(true);
        // Two columns for the VIP-only video grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        tvVipRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Sys.isFastClick() returns true the tap is ignored. The same guard is used
                // on each click handler in this class.
                if (Sys.isFastClick()) return;
                LTool.buyVipTips();
            }
        });
        btnVipMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                LTool.buyVipTips();
            }
        });
        layoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                MyProfileActivity.start();
            }
        });
        // The rows stack in the order they are added. Their callbacks need no fast-click check,
        // because createItem already applies one.
        layoutBtn.addView(createItem("我的消息", new OnItemClick() {
            @Override
            public void onClick(String title) {
                LmsyPayHelp.startNotice();
            }
        }));
        layoutBtn.addView(createItem("我的课程", new OnItemClick() {
            @Override
            public void onClick(String title) {
                MyCourseActivity.start();
            }
        }));
        layoutBtn.addView(createItem("我的余额", new OnItemClick() {
            @Override
            public void onClick(String title) {
                LmsyPayHelp.startBalance();
            }
        }));
        layoutBtn.addView(createItem("交易记录", new OnItemClick() {
            @Override
            public void onClick(String title) {
                LmsyPayHelp.startTransRecords();
            }
        }));
        layoutBtn.addView(createItem("资料管理", new OnItemClick() {
            @Override
            public void onClick(String title) {
                TutorPlanProfileActivity.start();
            }
        }));
        View viewShare = createItem("分享好友", new OnItemClick() {
            @Override
            public void onClick(String title) {
                ShareActivity.show();
            }
        });
        // The share row is the only row with a visible tips view. loadShareSettings fills in its
        // text later.
        tvShareTips = viewShare.findViewById(R.id.item_tips);
        tvShareTips.setVisibility(View.VISIBLE);
        layoutBtn.addView(viewShare);
        layoutBtn.addView(createItem("设置", new OnItemClick() {
            @Override
            public void onClick(String title) {
                SettingsActivity.start();
            }
        }));
        // Called only after tvShareTips is assigned, so the callback has a view to write into.
        loadShareSettings();
    }

    private void loadShareSettings() {
        Api.getObj(ShareSettingsPojo.class, "luoma/api/setShares/edit", new OnApiObjCallback<ShareSettingsPojo>() {
            @Override
            public void onObj(ShareSettingsPojo bean) {
                // Skips the update when the response is empty or the view is gone.
                if (bean != null && tvShareTips != null) {
                    tvShareTips.setText(bean.getTips());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (tvShareTips != null) {
                    // A failed request leaves the tips row blank rather than showing stale text.
                    tvShareTips.setText("");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() sets every bound view to null. Late network callbacks depend on that when they
        // check for null.
        unbinder.unbind();
        // Pairs with the register call in onCreateView. Without it the next onCreateView would
        // register this fragment a second time.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one menu row with the given title. A tap passes the title to onItemClick, unless it
     * is a fast repeat or onItemClick is null. The row is inflated with no parent, so its root
     * layout attributes are dropped and layoutBtn.addView gives it the container's defaults.
     */
    private View createItem(String title, OnItemClick onItemClick) {
        View view = getLayoutInflater().inflate(R.layout.item_tab_mine_btn, null, false);
        TextView textView = view.findViewById(R.id.item_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                if (onItemClick != null)
                    onItemClick.onClick(title);
            }
        });
        textView.setText(title);
        return view;
    }

    private void setAvatar(String url) {
        // requireNonNull throws if the fragment has no context, so setAvatar may only run while
        // the fragment is attached.
        Glide.with(Objects.requireNonNull(getContext()))
                .load(url)
                .apply(LTool.avatarOptions())
                .into(ivAvatar);
    }

    /**
     * Only logs; the profile is not refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Sys.out(" onResume  ddddd");
    }

    /**
     * Callback for a menu row tap; it receives the row's title.
     */
    private interface OnItemClick {
        void onClick(String title);
    }

}
