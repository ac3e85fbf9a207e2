/*
 * Shows one course, either a single video or a course package, chosen by the TYPE extra, and
 * switches its screen between bought and not-bought states from the server's answer. onCreate
 * binds the views, builds either the package header or the video player, sets up three tabs, and
 * then calls loadVideo. loadVideo's response fills courseNew and the fallback cover, title and
 * share text, and decides whether the video plays or the buy bar and price countdown show. A paid
 * purchase reloads through loadVideo. onPause/onResume measure time on the page, and onDestroy
 * reports the playback position and releases the player, orientation listener and timer.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.events.CheckOpenRoomChatEvent;
import com.galdero.lmsy.data.pojo.course.CollectionPojo;
import com.galdero.lmsy.data.pojo.course.CoursePojo;
import com.galdero.lmsy.ui.fragment.TabCourseCommentsv2Fragment;
import com.galdero.lmsy.ui.fragment.TabCourseInfoFragment;
import com.galdero.lmsy.ui.fragment.TabCourseListFragment;
import com.galdero.lmsy.ui.player.SampleVideo;
import com.galdero.lmsy.ui.player.SwitchVideoModel;
import com.galdero.lmsy.ui.player.VideoSizePojo;
import com.galdero.lmsy.utils.CourseManager;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.LTool;
import com.galdero.lmsy.utils.ShareUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.zgxyzx.nim.uikit.api.CloseTeamChatLisener;
import com.zgxyzx.nim.uikit.base.OnApiListCallback;
import com.zgxyzx.nim.uikit.base.Pojo;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;
import com.zgxyzx.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.zgxyzx.nim.uikit.common.activity.UI;
import com.zgxyzx.nim.uikit.common.util.string.StringUtil;
import com.zgxyzx.nim.uikit.impl.customization.DefaultTeamSessionCustomization;

import ddzx.lmsy.pay.beans.GoodsType;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;
import ddzx.lmsy.pay.liserners.LuomaPayCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情（可能是视频，也可能是课程包）
 */

public class CourseActivity extends UI {
    private static final String TYPE = "TYPE";
    private static final String ID = "ID";

    public static void start(int type, int id, String url, String title) {
        start(type, id);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because Sys.context is used to start the activity, and it
     * may not be an Activity context.
     */
    public static void start(int type, int id) {
        Intent intent = new Intent(Sys.context, CourseActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }
    private TeamMessageFragment fragment;

    /**
     * Only the "show" path honours the purchase gate. While the buy button is visible, the user
     * gets a toast prompt built from the button's current label, and the chat is not opened.
     */
    public void showChatView(boolean show) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", SessionTypeEnum.Team);
        bundle.putString("account", SPUtils.getInstance().getString("ddzx_session_id"));
        bundle.putBoolean("hide_fragment_title", false);
        bundle.putSerializable("customization", new DefaultTeamSessionCustomization());
        // A new fragment is built on every call but kept only when it is shown. The close listener
        // and onActivityResult both act on the fragment last shown.
        final TeamMessageFragment chatFragment = new TeamMessageFragment();
        chatFragment.setArguments(bundle);
        chatFragment.setCloseTeamChatLisener(new CloseTeamChatLisener() {
            @Override
            public void onCloseLisener() {
                FragmentUtils.hide(chatFragment);
            }
        });
        // The buy button is visible only after loadVideo found the course not bought, so a request
        // that comes before the response passes this check.
        if (show) {
            if (btnBuy.getVisibility() == View.VISIBLE) {
                Sys.toast("请" + btnBuy.getText().toString());
                return;
            }
            // The field is assigned before the replace so that a later hide request and
            // onActivityResult reach this instance rather than an earlier one.
            fragment = chatFragment;
            FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.rl_chat, R.anim.dialog_in, R.anim.dialog_out);
        } else if (fragment != null) {
            FragmentUtils.hide(fragment);
        }
    }

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.viewTab)
    SmartTabLayout viewTab;
    //课程ID
    private int mId;
    //课程类型：1 视频；2 课程包
    private int mType;
    private String mCover;
    @BindView(R.id.iv_cover)
    AppCompatImageView ivCover;
    @BindView(R.id.nim_tv_title)
    TextView nimTvTitle;
    @BindView(R.id.type_package)
    RelativeLayout typePackage;//课程包
    @BindView(R.id.player)
    SampleVideo player;
    @BindView(R.id.type_single)
    RelativeLayout typeSingle;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.layout_root)
    public LinearLayout layoutRoot;
    @BindView(R.id.layout_view_paper)
    LinearLayout layoutViewPaper;
    @BindView(R.id.layout_top_btn)
    RelativeLayout layoutTopBtn;
    @BindView(R.id.iv_special)
    View ivSpecial;
    @BindView(R.id.money_special)
    TextView moneySpecial;
    @BindView(R.id.time_special)
    TextView timeSpecial;
    @BindView(R.id.money_origin)
    TextView moneyOrigin;
    @BindView(R.id.money_retail)
    TextView moneyRetail;
    @BindView(R.id.iv_collection)
    AppCompatImageView ivCollection;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_bottom_parent)
    RelativeLayout layoutBottomParent;
    @BindView(R.id.ddzx_iv_back)
    AppCompatImageView ddzxIvBack;
    @BindView(R.id.ddzx_iv_close)
    AppCompatImageView ddzxIvClose;
    @BindView(R.id.cover_not_buy)
    AppCompatImageView coverNotBuy;
    @BindView(R.id.layout_not_buy)
    RelativeLayout layoutNotBuy;
    @BindView(R.id.iv_share)
    AppCompatImageView ivShare;
    @BindView(R.id.layout_money)
    LinearLayout layoutMoney;
    @BindView(R.id.layout_buy)
    LinearLayout layoutBuy;
    @BindView(R.id.layout_special)
    RelativeLayout layoutSpecial;
    /**
     * Holds the last getVideoMain response. It is null until the first response arrives, which
     * getCoin allows for.
     */
    private CoursePojo courseNew;
    private FragmentPagerItemAdapter adapter;
    /**
     * Resume point in seconds taken from the server's play_time; play multiplies it by 1000 for
     * the player.
     */
    private int duration = 0;
    /**
     * True only after a bought single video starts loading; onConfigurationChanged forwards
     * rotation to the player only then.
     */
    private boolean canPlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        CourseManager.getInstance().addActivity(this);

        // A missing extra defaults both type and id to 1. Any type other than 2 is handled as a
        // single video throughout.
        mType = getIntent().getIntExtra(TYPE, 1);
        mId = getIntent().getIntExtra(ID, 1);
        // Binding must happen before setMarginToTop and initPackage/initSingle, because they use
        // the bound views.
        ButterKnife.bind(this);
        ImmersionBar.with(this).keyboardEnable(true).init();
        setMarginToTop(ImmersionBar.getStatusBarHeight(this));
        // start does not put URL or TITLE extras, so these are often null here. loadVideo then
        // fills mCover and mTitle from the response, and mContent stays null until a description
        // arrives.
        mCover = getIntent().getStringExtra("URL");
        mTitle = getIntent().getStringExtra("TITLE");  //可能没有title
        mContent = mTitle;
        if (mType == 2) {
            initPackage();
        } else {
            initSingle();
        }
        // The page order here must match the tab label switch below, which labels positions 0, 1
        // and 2 directly.
        FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(this);
        fragmentPagerItems = getPagerItems(fragmentPagerItems);

        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        //自定义tab view
        viewTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_course_tab_view, container, false);
                View tabLine = view.findViewById(R.id.tab_line);
                //设置文字
                TextView textView = view.findViewById(R.id.tab_text);
                switch (position) {
                    case 0:
                        textView.setText("课程说明");
                        break;
                    case 1:
                        textView.setText(mType == 2 ? "课程目录" : "相关课程");
                        break;
                    case 2:
                        textView.setText("课程评价");
                        break;
                }
                return view;
            }
        });
        viewTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Only a quick repeat tap on the tab already shown posts the scroll-to-top event;
                // a tap that changes tabs just switches pages.
                if (viewPager.getCurrentItem() == position && Sys.isFastClick()) {
                    EventBus.getDefault().post(new ActivityEvent("LMSY_SCROLL_TO_TOP"));
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewTab.setViewPager(viewPager);
        // The limit equals the page count (three), so every tab fragment stays alive and none is
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0);

        loadVideo();

        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collecting is allowed only for a user logged in by phone; otherwise the tap does
                // nothing here.
                if (LTool.isLoginByPhone())
                    setCollection();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick())
                    return;
                shareDialog();
            }
        });
        ddzxIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick())
                    return;
                finish();
            }
        });
        ddzxIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick())
                    return;
                // CourseManager registered this activity in onCreate and unregisters it in
                // onDestroy; this button passes the exit to it.
                CourseManager.getInstance().finishAllActivity(true, "exit_all");
            }
        });
        // The close button shows only when CourseManager reports it is needed. Back only finishes
        // this screen.
        ddzxIvClose.setVisibility(CourseManager.getInstance().isNeedClose() ? View.VISIBLE : View.GONE);

        // The purchase UI starts hidden so nothing shows before the server says whether the course
        // is bought; loadVideo reveals the parts that apply.
        layoutBottom.setVisibility(View.GONE);
        layoutSpecial.setVisibility(View.GONE);
        layoutBuy.setVisibility(View.GONE);
        layoutMoney.setVisibility(View.GONE);
        // The original price is drawn struck through, next to the retail price.
        moneyOrigin.getPaint().setFlags(moneyOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick())
                    return;
                if (LTool.isLoginByPhone()) {
                    // Type 1 buys a single course and anything else buys a package. A successful
                    // payment re-runs loadVideo, which moves the screen to the bought state and
                    // removes this listener.
                    LmsyPayHelp.setPayLiserner(mType == 1 ? GoodsType.GOODS_TYPE_COURSE : GoodsType.GOODS_TYPE_COURSE_PACKAGE, mId + "", new LuomaPayCallBack() {
                        @Override
                        public void PaySuccess(String s, int i) {
                            loadVideo();
                            Sys.out("PaySuccess = " + s);
                        }

                        @Override
                        public void PayError(String s) {

                            Sys.toast(s + "");

                        }
                    });
                }
            }
        });

        //创建播放器
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        player.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Fires once the remaining time drops below 10 seconds. For example, with duration
                // 600000 ms and position 591000 ms, 9000 < 10000 and the check passes.
                // isFirstJifen limits the award request to one per activity instance.
                if (duration - currentPosition < 10 * 1000) {
                    if (isFirstJifen) {
                        isFirstJifen = false;
                        if (!TextUtils.isEmpty(ConfigHelper.getConfig().getPhone())) {
                            getCoin();
                        }
                    }
                }
            }
        });
    }

    //播放接近结束时为已绑定手机的用户增加积分
    private void getCoin() {
        TreeMap<String, String> data = new TreeMap<>();
        // If the course response has not arrived yet, difficulty is sent as "0".
        data.put("difficulty", courseNew != null ? String.valueOf(courseNew.getDifficulty()) : "0");
        data.put("type", String.valueOf(mType));
        data.put("con_id", String.valueOf(mId));
        Api.getObj(String.class, "luoma/api/integral/give", data, new OnApiObjCallback<String>() {
            @Override
            public void onObj(String bean) {
                // The server's reply string is shown in the points dialog, and the user info is
                // then checked again. Errors are silent.
                LTool.showJifenDialog(bean + "");
                LTool.checkUserInfo();
            }

            @Override
            public void onError(int errorCode, String errorString) {
            }
        });
    }

    private void loadVideo() {
        TreeMap<String, String> data = new TreeMap<>();
        data.put("type", mType + "");
        data.put("id", mId + "");
        // The team session id is sent only when one is stored, so the server can report the
        // classroom chat flag for it.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("ddzx_session_id"))) {
            data.put("tid", SPUtils.getInstance().getString("ddzx_session_id"));
        }
        Api.getObj(CoursePojo.class, "luoma/api/videos/getVideoMain", data, new OnApiObjCallback<CoursePojo>() {
            @Override
            public void onObj(CoursePojo pojo) {
                courseNew = pojo;

                Sys.out(" buy = popo ");

                // Leftover animations are cleared before visibilities change, so an animation
                // still running cannot override the new state.
                layoutBottom.clearAnimation();
                layoutSpecial.clearAnimation();
                layoutBuy.clearAnimation();
                layoutMoney.clearAnimation();

                // Posts whether the cloud classroom chat is open, taken from checkCloudClassRoom
                // == 1.
                EventBus.getDefault().post(new CheckOpenRoomChatEvent(pojo.getCheckCloudClassRoom() == 1));
                // A package only shows its episode count here. A single video is marked playable
                // and its stored position and URL go into loadVideoData.
                if (pojo.getHasBuy() == 1) {
                    if (mType == 2) {
                        tvSize.setText("共" + pojo.getCount() + "集");
                    } else {
                        canPlay = true;
                        layoutNotBuy.setVisibility(View.GONE);
                        duration = pojo.getPlay_time();
                        String videourl = pojo.getUrl();
                        String vtitle = pojo.getTitle();
                        loadVideoData(videourl, vtitle);
                    }

                    Sys.out(" HasBUY = 11111");
                    //已购买
                    btnBuy.clearAnimation();
                    // The listener is removed and the button disabled as well as hidden, so a
                    // bought course cannot start another payment.
                    btnBuy.setOnClickListener(null);
                    btnBuy.setEnabled(false);
                    btnBuy.setVisibility(View.GONE);

                    ivSpecial.setVisibility(View.GONE);
                    moneySpecial.setVisibility(View.GONE);
                    timeSpecial.setVisibility(View.GONE);
                    layoutSpecial.setVisibility(View.GONE);
                    moneyOrigin.setVisibility(View.GONE);
                    moneyRetail.setVisibility(View.GONE);
                    layoutBuy.setVisibility(View.GONE);

                    layoutBottom.setVisibility(View.GONE);


                } else {
                    // Not bought: the cover is drawn over the player area, and for a single video
                    // the overlay stays visible so taps only give the not-bought toast.
                    Glide.with(getApplicationContext()).load(pojo.getPic_url()).apply(LTool.glideOptions()).into(coverNotBuy);

                    if (mType == 2) {
                        tvSize.setText("共" + pojo.getCount() + "集");
                    } else {
                        canPlay = false;
                        layoutNotBuy.setVisibility(View.VISIBLE);
                        duration = pojo.getPlay_time();
                    }

                    Sys.out(" HasBUY = 0");
                    //未购买
                    layoutBottom.setVisibility(View.VISIBLE);
                    layoutBottom.postInvalidate();
                    // Money type 2 shows both prices with a buy label, type 1 hides the prices and
                    // shows a free-claim label, and any other value leaves the buy rows hidden.
                    if (pojo.getMoney_type() == 2) {
                        Sys.out(" HasBUY = 付费");
                        layoutBuy.setVisibility(View.VISIBLE);
                        layoutMoney.setVisibility(View.VISIBLE);

                        moneyOrigin.setText(pojo.getMoney_origin());
                        moneyRetail.setText(pojo.getMoney_retail());
                        btnBuy.setText("立即购买");
                    } else if (pojo.getMoney_type() == 1) {
                        Sys.out(" HasBUY = 免费");
                        layoutBuy.setVisibility(View.VISIBLE);
                        layoutMoney.setVisibility(View.GONE);
                        btnBuy.setText("免费领取");
                    }

                    // A special price shows its row only when an end time is given. end_time is
                    // taken as remaining seconds for countDownBuy; an empty value hides the row
                    // again.
                    if (!pojo.getMoney_special().equals("")) {
                        Sys.out(" HasBUY = 特殊价格");

                        layoutSpecial.setVisibility(View.VISIBLE);
                        moneySpecial.setText(pojo.getMoney_special());
                        if (TextUtils.isEmpty(pojo.getEnd_time())) {
                            layoutSpecial.setVisibility(View.GONE);
                        } else {
                            countDownBuy(Long.parseLong(pojo.getEnd_time()));
                        }

                    } else {
                        Sys.out(" HasBUY = 没有特水价格");
                        layoutSpecial.setVisibility(View.GONE);
                    }

                }

                // The whole response is posted after the local UI has been updated, in both the
                // bought and not-bought cases.
                EventBus.getDefault().post(pojo);
                ivCollection.setSelected(pojo.getIs_collects() == 1);

                layoutBottomParent.postInvalidate();
                layoutBottomParent.requestLayout();

                // The cover is taken from the response only when the intent gave none. The type
                // decides the target views, so loadSingleCover runs only where initSingle created
                // thumbImage.
                if (StringUtil.isEmpty(mCover)) {
                    mCover = pojo.getPic_url();
                    if (mType == 2) {
                        loadPackageCover(pojo.getPic_url());
                    } else {
                        loadSingleCover(pojo.getPic_url());
                    }
                }
                if (StringUtil.isEmpty(mTitle)) {
                    nimTvTitle.setText(pojo.getTitle());
                    mTitle = pojo.getTitle();
                }
                if (!TextUtils.isEmpty(pojo.getDescription())) {
                    // Long descriptions are cut to 99 characters: a 150-character text becomes 99,
                    // while one of exactly 100 is kept whole.
                    if (pojo.getDescription().length() > 100) {
                        mContent = pojo.getDescription().substring(0, 99);
                    } else {
                        mContent = pojo.getDescription();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorString) {
                // Load errors only toast, and the screen keeps its initial hidden purchase state.
                Sys.toast("" + errorString);
            }
        });
    }

    /**
     * Holds the latest special-price timer so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    private void countDownBuy(long totalTime) {
        // totalTime is in seconds and ticks come each second. For example, 3600 gives 3,600,000
        // ms, so the label counts down an hour and the special row hides at the end.
        countDownTimer = new CountDownTimer(totalTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeSpecial.setText("距离结束还剩 " + LTool.millis2FitTimeSpan(millisUntilFinished, 4));
            }

            @Override
            public void onFinish() {
                layoutSpecial.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * All three pages get the same arguments bundle with type and id, so each tab loads data for
     * this course on its own.
     */
    private FragmentPagerItems getPagerItems(FragmentPagerItems fragmentPagerItems) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, mType);
        bundle.putInt(ID, mId);
        fragmentPagerItems.add(FragmentPagerItem.of("课程说明", TabCourseInfoFragment.class, bundle));    //详情
        fragmentPagerItems.add(FragmentPagerItem.of(mType == 2 ? "课程目录" : "相关课程", TabCourseListFragment.class, bundle));   //目录
        fragmentPagerItems.add(FragmentPagerItem.of("课程评价", TabCourseCommentsv2Fragment.class, bundle));    //评价

        return fragmentPagerItems;
    }


    private void setCollection() {
        TreeMap<String, String> data = new TreeMap<>();
        data.put("type", mType + "");
        data.put("relevant_id", mId + "");
        // The endpoint toggles the collection. The icon's selected state follows the returned
        // is_collects rather than a local flip, and the analytics event tags the title with the
        // content kind.
        Api.getObj(CollectionPojo.class, "luoma/api/collects/addOrDelete", data, new OnApiObjCallback<CollectionPojo>() {
            @Override
            public void onObj(CollectionPojo pojo) {
                Sys.toast(pojo.getTips());
                ivCollection.setSelected(pojo.getIs_collects() == 1);
                HashMap<String, Object> mapCount = new HashMap<>();
                mapCount.put("收藏", (mType == 2 ? "课程包_" : "视频_") + mTitle);
                JEventUtils.onCountEvent(Sys.context, "content_relate", mapCount);
            }

            @Override
            public void onError(int errorCode, String errorString) {
                Sys.toast(errorString);
            }
        });
    }


    /**
     * Reset to false after the first near-end progress callback, so points are requested at most
     * once per screen.
     */
    private boolean isFirstJifen = true;

    private void loadSingleCover(String cover) {
        Sys.out(" loadSingleCover = " + cover);
        // thumbImage is created only in initSingle, so this must run only for non-package courses,
        // the same condition that selects initSingle.
        Glide.with(this).load(cover).apply(LTool.glideOptions()).into(thumbImage);

    }

    /**
     * Package background; loadPackageCover draws a blurred copy of the cover here and a plain one
     * into ivCover.
     */
    @BindView(R.id.iv_cover_bg)
    AppCompatImageView ivCoverBg;

    private void loadPackageCover(String cover) {
        Sys.out(" loadPackageCover = " + cover);
        Glide.with(this).load(cover).apply(LTool.glideBlurOptions()).into(ivCoverBg);
        Glide.with(this).load(cover).apply(LTool.defaultGlideOptions).into(ivCover);
    }

    private void play(List<SwitchVideoModel> switchVideoModels, String title) {

        // duration holds seconds, so the player gets milliseconds: a play_time of 90 seeks to
        // 90000 ms.
        player.setSeekOnStart(duration * 1000);
        player.setUp(switchVideoModels, false, null, title);
    }

    /**
     * Asks for the available quality versions of the source URL. An empty list or an error still
     * calls play, with getModelList's single placeholder entry, so the player is always set up.
     */
    private void loadVideoData(String videoUrl, final String title) {
        TreeMap<String, String> data = new TreeMap<>();
        data.put("origin_url", videoUrl);
        com.zgxyzx.nim.uikit.base.Api.getList(VideoSizePojo.class, "base/api/qiniu/getVideoUrl", data, new OnApiListCallback<VideoSizePojo>() {
            @Override
            public void onList(List<VideoSizePojo> list) {
                if (list != null && !list.isEmpty()) {
                    play(getModelList(list), title);
                } else {
                    play(getModelList(new ArrayList<VideoSizePojo>()), title);
                }
            }

            @Override
            public void onError(int errorCode, String errorString) {
                play(getModelList(new ArrayList<VideoSizePojo>()), title);
            }
        });
    }

    /**
     * Each returned quality becomes one switchable model, with its title as the label and its URL
     * as the source, in server order.
     */
    private List<SwitchVideoModel> getModelList(List<VideoSizePojo> list) {
        List<SwitchVideoModel> models = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            models.add(new SwitchVideoModel(list.get(i).getTitle(), list.get(i).getUrl()));
        }
        //没有可用清晰度时放入占位项
        if (models.isEmpty()) {
            models.add(new SwitchVideoModel("VIDEO_URL", "VIDEO_URL"));
        }
        return models;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a started playback (position above 0) is reported. The position is sent in seconds
        // and posted so other screens can update their watched time, for example 125000 ms becomes
        // play_time 125.
        if (player != null) {
            if (player.getCurrentPositionWhenPlaying() > 0) {
                TreeMap<String, String> data = new TreeMap<>();
                data.put("video_id", mId + "");
                data.put("play_time", player.getCurrentPositionWhenPlaying() / 1000 + "");
                Api.getObj(Pojo.class, "luoma/api/records/addVideoRecord", data, new OnApiObjCallback<Pojo>() {
                    @Override
                    public void onObj(Pojo obj) {
                    }

                    @Override
                    public void onError(int errorCode, String errorString) {
                    }
                });

                //更新页面上已看时长
                ActivityEvent activityEvent = new ActivityEvent();
                activityEvent.setClassName("VIDEO_UPDATE_DURATION");
                activityEvent.setId(mId);
                activityEvent.setValue("已观看 " + LTool.convertSecToTimeString(player.getCurrentPositionWhenPlaying() / 1000));
                EventBus.getDefault().post(activityEvent);

            }


        }
        // Listeners and players are released after the record request is built, since that request
        // reads the player position first.
        ImmersionBar.with(this).destroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        GSYVideoManager.releaseAllVideos();

        CourseManager.getInstance().finishActivity(this);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        doBack();

    }

    /**
     * In fullscreen video mode, back returns to portrait instead of leaving; packages and
     * non-fullscreen videos close normally.
     */
    private void doBack() {
        if (mType == 1 && player != null && orientationUtils != null
                && player.getCurrentPlayer().isIfCurrentIsFullscreen()) {  //全屏状态
            orientationUtils.backToProtVideo();
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only single videos drive the shared video manager; package pages leave it alone.
        if (mType == 1) {
            GSYVideoManager.onPause();
        }
        JAnalyticsInterface.onPageEnd(getApplicationContext(), mType == 2 ? "课程包" : "视频");
        long mEndTime = System.currentTimeMillis();
        // times is set in onResume, so this reports the seconds since the last resume: a pause
        // 45300 ms after resume sends 45.
        JEventUtils.onBrowseEvent(this, String.valueOf(mId), mTitle, mType == 2 ? "课程包" : "视频", (mEndTime - times) / 1000, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mType == 1) {
            GSYVideoManager.onResume();
        }
        // Restarts the browse timer that onPause reads.
        times = System.currentTimeMillis();
        JAnalyticsInterface.onPageStart(getApplicationContext(), mType == 2 ? "课程包" : "视频");
    }


    /**
     * mCover may still be null here; loadVideo loads the cover from the response when the intent
     * gave none.
     */
    private void initPackage() {
        typePackage.setVisibility(View.VISIBLE);
        // mCover表示intent携带封面图
        loadPackageCover(mCover);
        nimTvTitle.setText(mTitle);
    }

    private OrientationUtils orientationUtils;
    private AppCompatImageView thumbImage;

    /**
     * Runs only for single videos, and creates thumbImage and orientationUtils, which
     * loadSingleCover, doBack and the fullscreen handlers depend on.
     */
    private void initSingle() {
        typeSingle.setVisibility(View.VISIBLE);

        player.setMarginToTop(ImmersionBar.getStatusBarHeight(this));
        //增加封面
        thumbImage = new AppCompatImageView(this);
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImage.setImageResource(R.drawable.default_empty);
        player.setThumbImageView(thumbImage);

        player.setRotateViewAuto(false);
        player.setShowFullAnimation(false);
        player.setNeedShowWifiTip(true);
        player.setNeedLockFull(true);

        player.setDismissControlTime(5 * 1000);
        // Automatic rotation is disabled, so orientation changes only through the fullscreen
        // button and the back handlers below.
        orientationUtils = new OrientationUtils(this, player);
        orientationUtils.setEnable(false);
        player.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {       //进入全屏
                Sys.out(" onEnterFullscreen ");
                // Entering fullscreen posts an event enabling the quality switch, and leaving
                // fullscreen posts one disabling it.
                EventBus.getDefault().post(new ActivityEvent("VIDEO_SWITCH_SIZE_ENABLE"));
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                Sys.out(" onQuitFullscreen ");

                EventBus.getDefault().post(new ActivityEvent("VIDEO_SWITCH_SIZE_DISABLE"));
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
        layoutNotBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick())
                    return;
                Sys.toast(R.string.txt_not_buy);
            }
        });
        player.setBackFromFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.backToProtVideo();
            }
        });
        // The fullscreen button toggles itself: from fullscreen it returns to portrait, otherwise
        // it rotates by click.
        player.getCurrentPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                    orientationUtils.backToProtVideo();
                } else {
                    orientationUtils.resolveByClick();

                }
            }
        });
        // The player's own back button goes through doBack, so it behaves like the system back
        // key.
        player.getCurrentPlayer().getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        loadSingleCover(mCover);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is forwarded only for a single video that is bought and loading, so an unbought
        // or package screen ignores it.
        if (mType == 1) { //单个视频
            if (null != player) {
                if (canPlay) {
                    player.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
                }
            }
        }
    }

    /**
     * The top button row is pushed below the status bar. Its layout params must be RelativeLayout
     * ones, because the cast here requires it.
     */
    public void setMarginToTop(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutTopBtn.getLayoutParams();
        layoutParams.topMargin = margin;
        layoutTopBtn.setLayoutParams(layoutParams);
    }


    private DialogPlus shareDialog;

    private void shareDialog() {
        // The dialog and its listeners are built once. The listeners read mTitle, mContent and
        // mCover at click time, so they pick up values filled in later by loadVideo.
        if (shareDialog == null) {
            shareDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.dialog_share_lmsy))
                    .create();
            final View vFriend = shareDialog.findViewById(R.id.btn_share_friend);
            final View vWechat = shareDialog.findViewById(R.id.btn_share_wechat);
            final View vQQ = shareDialog.findViewById(R.id.btn_share_qq);
            View vCancel = shareDialog.findViewById(R.id.btn_cancel);
            vFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick())
                        return;
                    shareDialog.dismiss();
                    ShareUtil.share(WechatMoments.Name, mTitle, mContent, LTool.getShare(mType, mId, mCover), mCover);
                    countShareCount();
                }
            });
            vWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick())
                        return;
                    shareDialog.dismiss();
                    ShareUtil.share(Wechat.Name, mTitle, mContent, LTool.getShare(mType, mId, mCover), mCover);
                    countShareCount();
                }
            });
            vQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick())
                        return;
                    shareDialog.dismiss();
                    // The cut to 40 characters applies to this QQ share only, so later WeChat
                    // shares from this screen still use the full text. A 99-character
                    // description becomes 40.
                    String qqContent = mContent;
                    if (!TextUtils.isEmpty(qqContent)) {
                        if (qqContent.length() > 40) {
                            qqContent = qqContent.substring(0, 40);
                        }
                    }
                    ShareUtil.share(QQ.Name, mTitle, qqContent, LTool.getShare(mType, mId, mCover), mCover);
                    countShareCount();
                }
            });
            vCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }
        // A repeat tap while the dialog is open does not show it again.
        if (!shareDialog.isShowing())
            shareDialog.show();
    }

    /**
     * Starts as the title and is replaced by the description, cut to 99 characters, once loadVideo
     * returns one.
     */
    private String mContent;    //分享介绍内容
    private String mTitle;  //分享标题

    /**
     * Counts each share in analytics, tagged with the content kind and the current title.
     */
    private void countShareCount() {
        HashMap<String, Object> mapCount = new HashMap<>();
        mapCount.put("分享", (mType == 2 ? "课程包_" : "视频_") + mTitle);
        JEventUtils.onCountEvent(Sys.context, "content_relate", mapCount);
    }

    private long times;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are passed to the last chat fragment shown, before the activity's own handling.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
