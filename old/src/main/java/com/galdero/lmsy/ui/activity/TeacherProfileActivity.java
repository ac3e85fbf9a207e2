/*
 * Shows one expert's profile: a collapsing cover header, a detail header inside the comment list,
 * and buttons to chat with the expert or with customer service. start packs the profile into
 * intent extras, and onCreate wires the views and then fires two independent requests. loadInfo
 * fills newProfile and the header through setInfo, while getCommends fills the comment list and
 * its footer. newProfile stays null until loadInfo answers, so the chat and track-record handlers
 * open nothing before then. An app bar offset listener swaps icons, title and status bar font as
 * the header collapses, and onResume/onPause time each visit for analytics.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.galdero.api.base.ApiBaseCountList;
import com.galdero.api.base.OnApiCountListCallback;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.ImCommendAdapter;
import com.galdero.lmsy.data.pojo.chat.ExpertListPojo;
import com.galdero.lmsy.data.pojo.comment.CommentTeacher;
import com.galdero.lmsy.ui.custom.RichTextView;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.LTool;
import com.gyf.barlibrary.ImmersionBar;
import com.zgxyzx.nim.uikit.IM;
import com.zgxyzx.nim.uikit.base.Api;
import com.zgxyzx.nim.uikit.base.OnApiObjCallback;
import com.zgxyzx.nim.uikit.base.Sys;

import ddzx.lmsy.pay.liserners.PerfectClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class TeacherProfileActivity extends AppCompatActivity {
    @BindView(R.id.iv_cover)
    AppCompatImageView ivCover;
    @BindView(R.id.iv_share)
    AppCompatImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.iv_sign)
    AppCompatImageView ivSign;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.ll_im_custom)
    LinearLayout llImCustom;
    @BindView(R.id.ll_im_teacher)
    LinearLayout llImTeacher;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;

    /**
     * Wall-clock start of the current visit, set in onResume and subtracted in onPause.
     */
    private long times;

    /**
     * Profile returned by loadInfo; null until that request succeeds, and stays null if it fails.
     */
    private ExpertListPojo newProfile;
    private ImCommendAdapter imCommendAdapter;
    private View headerView;

    /**
     * ID is read back later with getIntExtra and a default of 0 by loadInfo, getCommends, onPause
     * and the footer click. FLAG_ACTIVITY_NEW_TASK lets the start run from Sys.context, which need
     * not be an Activity.
     */
    public static void start(ExpertListPojo profile) {
        Intent intent = new Intent(Sys.context, TeacherProfileActivity.class);
        intent.putExtra("TITLE", profile.getExperts_name());
        intent.putExtra("URL", profile.getPic_url());
        intent.putExtra("INFO", profile.getAccid());
        intent.putExtra("ID", profile.getId());
        intent.putExtra("DATA", JSON.toJSONString(profile));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    /**
     * Tracks which icon and status bar set is applied, so the offset listener changes the views
     * only when the state flips, not on every scroll pixel.
     */
    private boolean isBarDark = false;
    /**
     * Starts as the TITLE extra and is replaced by the server's name in setInfo; it feeds the
     * collapsed toolbar title and the analytics events.
     */
    private String name;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();

        setSupportActionBar(toolbar);
        name = getIntent().getStringExtra("TITLE");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The toolbar gets a top margin equal to the status bar height, and the same height is the
        // collapse threshold in the listener below.
        final int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        setMarginToTop(statusBarHeight);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                // Offset is 0 when fully expanded and turns negative as the bar collapses. With a
                // 60 px status bar, an offset of -80 gives 80 > 60 and switches to the dark look,
                // while -40 keeps the light one.
                if (Math.abs(offset) > statusBarHeight) {
                    if (isBarDark) {
                        return;
                    }
                    isBarDark = true;
                    // A single space keeps the collapsing layout's own title blank, so the name
                    // shows only through tvTitle.
                    collapsingToolbarLayout.setTitle(" ");
                    ivBack.setImageResource(R.drawable.ic_back_black);
                    ivShare.setImageResource(R.drawable.ic_share_black);
                    tvTitle.setText(name);
                    ImmersionBar.with(TeacherProfileActivity.this).statusBarDarkFont(true).init();
                } else {
                    if (!isBarDark) {
                        return;
                    }
                    isBarDark = false;
                    collapsingToolbarLayout.setTitle(" ");
                    tvTitle.setText("");
                    ivBack.setImageResource(R.drawable.ic_back_white);
                    ivShare.setImageResource(R.drawable.ic_share_white);
                    ImmersionBar.with(TeacherProfileActivity.this).statusBarDarkFont(false).init();
                }
            }
        });
        // The collapsed scrim is white, which is why the collapsed state uses black icons and a
        // dark status bar font.
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.white));
        // Shows the cover from the launch extras at once; setInfo loads the server's picture over
        // it later.
        Glide.with(this).load(getIntent().getStringExtra("URL")).into(ivCover);

        llImTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) {
                    return;
                }
                // The event is counted before the newProfile check, so a tap before loadInfo
                // answers is still recorded but opens no chat.
                if (LTool.isLoginByPhone()) {
                    HashMap<String, String> event = new HashMap<>();
                    event.put("提问", name);
                    JEventUtils.onCountEvent(Sys.context, "expert_deal", event);
                    if (newProfile == null) {
                        return;
                    }
                    // Chat target is the accid from the loaded profile, not the INFO extra.
                    IM.start(getApplicationContext(), newProfile.getAccid());
                }
            }
        });

        llImCustom.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LTool.startKf();
            }
        });

        imCommendAdapter = new ImCommendAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(imCommendAdapter);
        // The expert detail layout becomes the list's header; setInfo and getCommends look up its
        // child views by id later.
        headerView = LTool.getViewByLayout(this, R.layout.layout_expert_detail);
        headerView.findViewById(R.id.tv_im_times).setVisibility(View.GONE);

        imCommendAdapter.addHeaderView(headerView);

        // Footer stays invisible until getCommends answers, then shows either a "more comments"
        // link or the "no reviews" text.
        recycleBottomMore = new TextView(this);
        recycleBottomMore.setVisibility(View.INVISIBLE);
        recycleBottomMore.setText("查看更多评论>");
        recycleBottomMore.setTextColor(getResources().getColor(R.color.color_date));
        recycleBottomMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Padding is in raw pixels, while the bottom margin below is converted from dp.
        recycleBottomMore.setPadding(16, 10, 16, 10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = ConvertUtils.dp2px(16);
        recycleBottomMore.setLayoutParams(layoutParams);

        imCommendAdapter.addFooterView(recycleBottomMore);

        recycleBottomMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", "" + getIntent().getIntExtra("ID", 0));
                // Forwards this screen's own launch extras (TITLE, URL, INFO, ID, DATA) to the
                // comment list screen.
                ActivityUtils.startActivity(getIntent().getExtras(), MoreExpertCommentActivity.class);
            }
        });

        headerView.findViewById(R.id.tv_expert_track_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newProfile == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // putSerializable requires ExpertListPojo to be Serializable; the whole loaded
                // profile is passed to the track record screen.
                bundle.putSerializable("pass_object", newProfile);
                ActivityUtils.startActivity(bundle, ExpertTrackRecordActivity.class);
            }
        });

        // Same chat flow as llImTeacher, reached from the header's contact row.
        headerView.findViewById(R.id.rl_im_style_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) {
                    return;
                }
                if (LTool.isLoginByPhone()) {
                    HashMap<String, String> event = new HashMap<>();
                    event.put("提问", name);
                    JEventUtils.onCountEvent(Sys.context, "expert_deal", event);
                    if (newProfile == null) {
                        return;
                    }
                    IM.start(getApplicationContext(), newProfile.getAccid());
                }
            }
        });

        // The two requests run independently and may answer in either order; they write to
        // different header views, so their order does not matter.
        loadInfo();
        getCommends();
    }


    /**
     * Requests the full profile for the ID extra (0 if absent). On error nothing is shown and
     * newProfile stays null.
     */
    private void loadInfo() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", "" + getIntent().getIntExtra("ID", 0));
        Api.getObj(ExpertListPojo.class, "expert/api/Expert/getUserInfo", params, new OnApiObjCallback<ExpertListPojo>() {
            @Override
            public void onObj(ExpertListPojo data) {
                // A screen left before the answer came is not filled; Glide refuses a destroyed one.
                if (isDestroyed()) {
                    return;
                }
                // Setting newProfile here is what enables the chat and track-record handlers.
                newProfile = data;
                setInfo(data);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private TextView recycleBottomMore;

    /**
     * Loads the first page of comments for this expert and sets the footer and the header count
     * from the result.
     */
    private void getCommends() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("expert_id", "" + getIntent().getIntExtra("ID", 0));
        params.put("application_id", "1");
        com.galdero.api.base.Api.getCountList(CommentTeacher.class, "expert/api/Evaluate/getEvaluateList", params, new OnApiCountListCallback<CommentTeacher>() {
            @Override
            public void onList(List<CommentTeacher> data, ApiBaseCountList.DataBean page) {
                imCommendAdapter.setNewData(data);
                // The header count uses page.getTotal(), not the list size: 3 comments shown with
                // a total of 25 gives a tip formatted with "25".
                if (data != null && data.size() > 0) {
                    recycleBottomMore.setVisibility(View.VISIBLE);
                    ((TextView) headerView.findViewById(R.id.tv_parent_say_tips)).setText(String.format(getString(R.string.parent_nums), String.valueOf(page.getTotal())));
                } else {
                    // Empty or null list: the footer turns into a larger "no reviews" notice with
                    // a 100 px minimum height, and the count shows "0".
                    recycleBottomMore.setText("暂无评价");
                    recycleBottomMore.setVisibility(View.VISIBLE);
                    recycleBottomMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    recycleBottomMore.setMinHeight(100);
                    ((TextView) headerView.findViewById(R.id.tv_parent_say_tips)).setText(String.format(getString(R.string.parent_nums), "0"));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request is shown the same way as an empty list.
                recycleBottomMore.setVisibility(View.VISIBLE);
                recycleBottomMore.setText("暂无评价");
                recycleBottomMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                recycleBottomMore.setMinHeight(100);
                ((TextView) headerView.findViewById(R.id.tv_parent_say_tips)).setText(String.format(getString(R.string.parent_nums), "0"));
            }
        });
    }

    /**
     * Fills the header from the server profile. Sections whose text is empty keep the visibility
     * set in the layout file.
     */
    private void setInfo(ExpertListPojo data) {
        Glide.with(this).load(data.getPic_url()).into(ivCover);
        // The refreshed name is what the collapsed toolbar title and later analytics events use.
        name = data.getExperts_name();
        ((TextView) headerView.findViewById(R.id.tv_teacher_name)).setText(name + "");
        RichTextView richTextView = headerView.findViewById(R.id.tv_teacher_say_content);
        // The teacher's statement, its heading and its divider are revealed only when that text is
        // non-empty; the text is rendered as HTML.
        if (!TextUtils.isEmpty(data.getTeacher_said())) {
            richTextView.setHtml(data.getTeacher_said());
            headerView.findViewById(R.id.tv_teacher_say_tips).setVisibility(View.VISIBLE);
            richTextView.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.line_2).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(data.getAuth())) {
            ((TextView) headerView.findViewById(R.id.tv_content)).setText(data.getAuth());
            ((TextView) headerView.findViewById(R.id.tv_content)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) headerView.findViewById(R.id.tv_content)).setMaxLines(10);
            ((TextView) headerView.findViewById(R.id.tv_content)).setSingleLine(false);
        }
        ((TextView) headerView.findViewById(R.id.tv_years)).setText(data.getDuration_employ() + "年");
        ((TextView) headerView.findViewById(R.id.tv_im_times_teacher)).setText(data.getHelp_people() + "次");
        // Tapping an image in the statement only writes a log line.
        richTextView.setOnImageClickListener(new RichTextView.ImageClickListener() {
            @Override
            public void onImageClick(String imageUrl, String[] imageUrls, int currentIndex) {
                LogUtils.w("dyc", imageUrl + "..." + imageUrls + "----" + currentIndex);
            }
        });

        headerView.findViewById(R.id.layout_tags).setVisibility(View.GONE);

        if (!TextUtils.isEmpty(data.getField())) {
            ((TextView) headerView.findViewById(R.id.tv_good_at)).setText("擅长：" + data.getField());
            ((TextView) headerView.findViewById(R.id.tv_good_at)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) headerView.findViewById(R.id.tv_good_at)).setSingleLine(false);
            ((TextView) headerView.findViewById(R.id.tv_good_at)).setMaxLines(10);
        }
        // Only a value of exactly 1 shows the strong-recommendation badge; any other value hides
        // it.
        if (data.getStrong_recommend() != 1) {
            headerView.findViewById(R.id.tv_sign_commend).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.tv_sign_commend).setVisibility(View.VISIBLE);
        }
        // Likewise, only 1 shows the current-term instructor badge.
        if (data.getCurrent_instructor() != 1) {
            headerView.findViewById(R.id.tv_sign_term).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.tv_sign_term).setVisibility(View.VISIBLE);
        }
        ((TextView) headerView.findViewById(R.id.tv_im_times)).setText(data.getHelp_people() + "次咨询");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state created by the init calls in onCreate and the offset
        // listener.
        ImmersionBar.with(this).destroy();
    }

    /**
     * 修改标题栏的上边距
     *
     * @param topMargin 上边距
     */
    public void setMarginToTop(int topMargin) {
        // The cast requires the toolbar's parent to be the CollapsingToolbarLayout;
        // setLayoutParams then re-applies the changed margin.
        CollapsingToolbarLayout.LayoutParams mLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        mLayoutParams.topMargin = topMargin;
        toolbar.setLayoutParams(mLayoutParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        long nowTimes = System.currentTimeMillis();
        // Milliseconds since the last onResume, reported below in whole seconds: 4999 ms becomes
        // 4.
        long duration = nowTimes - times;
        JAnalyticsInterface.onPageEnd(getApplicationContext(), "导师详情");
        JEventUtils.onBrowseEvent(this, String.valueOf(getIntent().getIntExtra("ID", 0)), name, "导师详情", duration / 1000, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start time and the page name here pair with the onPageEnd and duration report in
        // onPause.
        times = System.currentTimeMillis();
        JAnalyticsInterface.onPageStart(getApplicationContext(), "导师详情");
    }
}
