/*
 * Shows the detail screen for one expert, taken from the launching Intent's "pass_object" extra;
 * the screen closes at once if the extra is absent. onCreate binds the views, pushes the toolbar
 * below the status bar and fills the header image and text sections from the record. An
 * AppBarLayout offset listener then swaps the header between a light style (expanded) and a dark
 * style (collapsed). The isBarDark flag makes each swap run once per threshold crossing rather
 * than on every scroll frame. Optional sections are shown only when their field is non-empty or
 * their flag equals 1.
 */
package com.galdero.lmsy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.chat.ExpertListPojo;
import com.galdero.lmsy.ui.custom.RichTextView;
import com.galdero.lmsy.utils.LTool;
import com.gyf.barlibrary.ImmersionBar;

public class ExpertTrackRecordActivity extends AppCompatActivity {
    @BindView(R.id.iv_cover)
    AppCompatImageView ivCover;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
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
    @BindView(R.id.tv_sign_commend)
    TextView tvSignCommend;
    @BindView(R.id.tv_sign_term)
    TextView tvSignTerm;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.layout_tags)
    LinearLayout layoutTags;
    @BindView(R.id.tv_im_times)
    TextView tvImTimes;
    @BindView(R.id.tv_profile_tips)
    TextView tvProfileTips;
    @BindView(R.id.tv_profile_content)
    RichTextView tvProfileContent;
    @BindView(R.id.line_3)
    View line3;
    @BindView(R.id.tv_expert_record_tips)
    TextView tvExpertRecordTips;
    @BindView(R.id.tv_expert_record_content)
    RichTextView tvExpertRecordContent;
    @BindView(R.id.iv_sign)
    AppCompatImageView ivSign;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;

    /**
     * Record passed in by the caller; every later step in onCreate and the offset listener reads
     * it, and it is non-null once the null check in onCreate has passed.
     */
    private ExpertListPojo expertListPojo;

    /**
     * Which header style is applied: true means black icons, a title and a dark status-bar font.
     * The offset listener fires on every scroll step, so this flag lets it skip repeat work.
     */
    private boolean isBarDark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_track_record);
        ButterKnife.bind(this);
        // Lets content draw under the status bar, which is why the toolbar is given a top margin
        // of the status bar height further down.
        ImmersionBar.with(this).init();
        setSupportActionBar(toolbar);

        expertListPojo = (ExpertListPojo) getIntent().getSerializableExtra("pass_object");

        ivBack.setOnClickListener(v -> {
            onBackPressed();
        });

        // Without the extra, every later line would dereference null, so the activity finishes and
        // returns before touching the record.
        if(null==expertListPojo){
            finish();
            return;
        }

        // The same height is used twice: once as the toolbar's top margin, and once as the
        // collapse threshold in the listener below.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        setMarginToTop(statusBarHeight);

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            // verticalOffset is 0 when fully expanded and grows negative while collapsing.
            // Example: with a status bar of 72 px, an offset of -80 gives 80 > 72 and switches to
            // the dark style; -40 gives 40 ≤ 72 and goes back to the light style.
            if (Math.abs(verticalOffset) > statusBarHeight) {
                if (isBarDark) {
                    return;
                }
                isBarDark = true;
                // The collapsing layout is given a blank title while the name is shown through
                // tvTitle, and only in the collapsed state.
                collapsingToolbarLayout.setTitle(" ");
                ivBack.setImageResource(R.drawable.ic_back_black);
                ivShare.setImageResource(R.drawable.ic_share_black);
                tvTitle.setText(expertListPojo.getExperts_name());

                // Dark status-bar text stays legible over the white scrim set below, matching the
                // black back and share icons.
                ImmersionBar.with(ExpertTrackRecordActivity.this).statusBarDarkFont(true).init();
            } else {
                if (!isBarDark) {
                    return;
                }
                isBarDark = false;
                collapsingToolbarLayout.setTitle(" ");
                tvTitle.setText("");
                ivBack.setImageResource(R.drawable.ic_back_white);
                ivShare.setImageResource(R.drawable.ic_share_white);

                ImmersionBar.with(ExpertTrackRecordActivity.this).statusBarDarkFont(false).init();
            }
        });

        // White fill shown once the header collapses; this is the background the dark style is
        // chosen for.
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.white));

        Glide.with(this)
                .load(expertListPojo.getPic_url())
                .apply(LTool.glideOptions())
                .into(ivCover);

        // When auth text exists, it replaces tv_content's text and may wrap to at most 10 lines at
        // 14sp.
        if (!TextUtils.isEmpty(expertListPojo.getAuth())) {
            ((TextView) findViewById(R.id.tv_content)).setText(expertListPojo.getAuth());
            ((TextView) findViewById(R.id.tv_content)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) findViewById(R.id.tv_content)).setMaxLines(10);
            ((TextView) findViewById(R.id.tv_content)).setSingleLine(false);
        }

        // The tags row is hidden on this screen whatever the record holds.
        findViewById(R.id.layout_tags).setVisibility(View.GONE);

        // The field list is prefixed with a Chinese "good at" label and may wrap to at most 10
        // lines.
        if (!TextUtils.isEmpty(expertListPojo.getField())) {
            ((TextView) findViewById(R.id.tv_good_at)).setText("擅长：" + expertListPojo.getField());
            ((TextView) findViewById(R.id.tv_good_at)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ((TextView) findViewById(R.id.tv_good_at)).setSingleLine(false);
            ((TextView) findViewById(R.id.tv_good_at)).setMaxLines(10);
        }

        // Each badge shows only when its flag is exactly 1; any other value, such as 0 or 2, hides
        // it.
        if (expertListPojo.getStrong_recommend() != 1) {
            findViewById(R.id.tv_sign_commend).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_sign_commend).setVisibility(View.VISIBLE);
        }

        if (expertListPojo.getCurrent_instructor() != 1) {
            findViewById(R.id.tv_sign_term).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_sign_term).setVisibility(View.VISIBLE);
        }

        // The IM count row is hidden on this screen whatever the record holds.
        findViewById(R.id.tv_im_times).setVisibility(View.GONE);

        // The introduction is rendered as HTML by RichTextView, and its heading is shown only
        // together with it.
        if (!TextUtils.isEmpty(expertListPojo.getPersonal_introduction())) {
            tvProfileContent.setHtml(expertListPojo.getPersonal_introduction());
            tvProfileContent.setVisibility(View.VISIBLE);
            tvProfileTips.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(expertListPojo.getExperts_name())){
            tvTeacherName.setText(expertListPojo.getExperts_name());
        }

        // The story is set as plain text; its heading, content and separator line appear only when
        // a story exists.
        if (!TextUtils.isEmpty(expertListPojo.getTeacher_story())) {
            tvExpertRecordContent.setText(expertListPojo.getTeacher_story());
            tvExpertRecordContent.setVisibility(View.VISIBLE);
            tvExpertRecordTips.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        }

        layoutTags.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state this activity set up in onCreate and in the offset
        // listener.
        ImmersionBar.with(this).destroy();
    }

    /**
     * The cast requires the toolbar's parent to be a CollapsingToolbarLayout. The params are set
     * back on the toolbar so the new top margin takes effect in layout.
     */
    public void setMarginToTop(int marginTop) {
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.topMargin = marginTop;
        toolbar.setLayoutParams(params);
    }
}
