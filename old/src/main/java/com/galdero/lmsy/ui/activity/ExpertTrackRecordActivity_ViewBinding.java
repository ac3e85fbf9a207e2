/*
 * Connects each view field of ExpertTrackRecordActivity to the matching view id in its layout, and
 * later releases them. The one-argument constructor searches the activity's window; the
 * two-argument one searches the given root view. Each lookup is checked against the field's type,
 * so a missing id or wrong view class fails at bind time with the field named in the message.
 * unbind nulls every field and can run only once.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.custom.RichTextView;

public class ExpertTrackRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it stays set until unbind, and null marks the bindings as
   * already cleared.
   */
  private ExpertTrackRecordActivity target;

  @UiThread
  public ExpertTrackRecordActivity_ViewBinding(ExpertTrackRecordActivity target) {
    // The decor view covers the whole window, so ids from the content view are found; the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertTrackRecordActivity_ViewBinding(ExpertTrackRecordActivity target, View source) {
    this.target = target;

    // Each of these 22 lookups throws if its id is absent under source or the view is not of the
    // stated class; the quoted field text identifies the culprit in the error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", AppCompatImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvSignCommend = Utils.findRequiredViewAsType(source, R.id.tv_sign_commend, "field 'tvSignCommend'", TextView.class);
    target.tvSignTerm = Utils.findRequiredViewAsType(source, R.id.tv_sign_term, "field 'tvSignTerm'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.layoutTags = Utils.findRequiredViewAsType(source, R.id.layout_tags, "field 'layoutTags'", LinearLayout.class);
    target.tvImTimes = Utils.findRequiredViewAsType(source, R.id.tv_im_times, "field 'tvImTimes'", TextView.class);
    target.tvProfileTips = Utils.findRequiredViewAsType(source, R.id.tv_profile_tips, "field 'tvProfileTips'", TextView.class);
    target.tvProfileContent = Utils.findRequiredViewAsType(source, R.id.tv_profile_content, "field 'tvProfileContent'", RichTextView.class);
    // line3 is declared as a plain View, so it uses the untyped lookup with no class check.
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvExpertRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_expert_record_tips, "field 'tvExpertRecordTips'", TextView.class);
    target.tvExpertRecordContent = Utils.findRequiredViewAsType(source, R.id.tv_expert_record_content, "field 'tvExpertRecordContent'", RichTextView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", AppCompatImageView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertTrackRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the instance reads as unbound from this point
    // on.
    this.target = null;

    // Dropping every view reference means the activity's views are no longer held through these
    // fields after unbind.
    target.ivCover = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.tvSignCommend = null;
    target.tvSignTerm = null;
    target.tvContent = null;
    target.tvGoodAt = null;
    target.layoutTags = null;
    target.tvImTimes = null;
    target.tvProfileTips = null;
    target.tvProfileContent = null;
    target.line3 = null;
    target.tvExpertRecordTips = null;
    target.tvExpertRecordContent = null;
    target.ivSign = null;
    target.nsv = null;
    target.rootLayout = null;
    target.tvTeacherName = null;
  }
}
