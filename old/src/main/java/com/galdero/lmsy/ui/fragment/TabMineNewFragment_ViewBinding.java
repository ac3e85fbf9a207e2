/*
 * Binds the views of a fragment's inflated layout to that fragment's fields and routes clicks on
 * thirteen of them to its single onViewClicked handler, then undoes all of it in unbind. The
 * constructor looks up each view by id under the given root and casts it to the field's type; a
 * missing or wrongly typed view makes the lookup throw, with the quoted description in the
 * message. Each clickable view is also kept in a field of this object, so unbind can still detach
 * its listener after the fragment's fields are cleared. Build it on the UI thread once the layout
 * exists, and call unbind only once.
 */
package com.galdero.lmsy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TabMineNewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private TabMineNewFragment target;

  /**
   * Each Clickable field holds the same view object as the matching fragment field, but stays
   * reachable here after unbind has nulled the fragment's copy, so its listener can then be
   * removed.
   */
  private View tvMyProfileClickable;
  private View llNoLoginUiClickable;
  private View tvMineCourseClickable;
  private View tvMinePackageClickable;
  private View rlMineMessageClickable;
  private View llOpenVipClickable;
  private View tvPersonFileClickable;
  private View tvOrderRecordClickable;
  private View tvMineVipClickable;
  private View llShareClickable;
  private View tvSettiingClickable;
  private View rlPersonSuggestClickable;
  private View llCourseItemClickable;

  /**
   * source must be the root of the fragment's inflated layout; every id below has to exist under
   * it, because none of the lookups are optional.
   */
  @UiThread
  public TabMineNewFragment_ViewBinding(final TabMineNewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, then cast into the fragment field
    // and stored in the Clickable field, so both refer to one object.
    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvUsernmae = Utils.findRequiredViewAsType(source, R.id.tv_usernmae, "field 'tvUsernmae'", TextView.class);
    target.tvVipExpired = Utils.findRequiredViewAsType(source, R.id.tv_vip_expired, "field 'tvVipExpired'", TextView.class);
    // The description text only feeds the exception message if the id is missing; it names both
    // the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_my_profile, "field 'tvMyProfile' and method 'onViewClicked'");
    target.tvMyProfile = Utils.castView(view, R.id.tv_my_profile, "field 'tvMyProfile'", TextView.class);
    tvMyProfileClickable = view;
    // A debouncing listener ignores a further click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same fragment method with the clicked view as p0, so the
        // fragment has to tell the callers apart from that view.
        target.onViewClicked(p0);
      }
    });
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvDaysTips = Utils.findRequiredViewAsType(source, R.id.tv_days_tips, "field 'tvDaysTips'", TextView.class);
    target.tvMeter = Utils.findRequiredViewAsType(source, R.id.tv_meter, "field 'tvMeter'", TextView.class);
    target.llUiLogin = Utils.findRequiredViewAsType(source, R.id.ll_ui_login, "field 'llUiLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_no_login_ui, "field 'llNoLoginUi' and method 'onViewClicked'");
    // The layout must declare ll_no_login_ui as a ConstraintLayout or a subclass of it; any other
    // type makes the cast throw with the given description.
    target.llNoLoginUi = Utils.castView(view, R.id.ll_no_login_ui, "field 'llNoLoginUi'", ConstraintLayout.class);
    llNoLoginUiClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_course, "field 'tvMineCourse' and method 'onViewClicked'");
    target.tvMineCourse = Utils.castView(view, R.id.tv_mine_course, "field 'tvMineCourse'", TextView.class);
    tvMineCourseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_package, "field 'tvMinePackage' and method 'onViewClicked'");
    target.tvMinePackage = Utils.castView(view, R.id.tv_mine_package, "field 'tvMinePackage'", TextView.class);
    tvMinePackageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineMessage = Utils.findRequiredViewAsType(source, R.id.tv_mine_message, "field 'tvMineMessage'", TextView.class);
    // Plain binding with no listener: the fragment gets the view but clicks on it go to whatever
    // the layout or the fragment sets itself.
    target.tabUnreadCount = Utils.findRequiredViewAsType(source,
        R.id.tab_unread_count, "field 'tabUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_message, "field 'rlMineMessage' and method 'onViewClicked'");
    // As with ll_no_login_ui, this id must be a ConstraintLayout in the layout, whatever the
    // field's rl prefix suggests.
    target.rlMineMessage = Utils.castView(view, R.id.rl_mine_message, "field 'rlMineMessage'", ConstraintLayout.class);
    rlMineMessageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_vip, "field 'llOpenVip' and method 'onViewClicked'");
    target.llOpenVip = Utils.castView(view, R.id.ll_open_vip, "field 'llOpenVip'", LinearLayout.class);
    llOpenVipClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_file, "field 'tvPersonFile' and method 'onViewClicked'");
    target.tvPersonFile = Utils.castView(view, R.id.tv_person_file, "field 'tvPersonFile'", TextView.class);
    tvPersonFileClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_record, "field 'tvOrderRecord' and method 'onViewClicked'");
    target.tvOrderRecord = Utils.castView(view, R.id.tv_order_record, "field 'tvOrderRecord'", TextView.class);
    tvOrderRecordClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_vip, "field 'tvMineVip' and method 'onViewClicked'");
    target.tvMineVip = Utils.castView(view, R.id.tv_mine_vip, "field 'tvMineVip'", TextView.class);
    tvMineVipClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settiing, "field 'tvSettiing' and method 'onViewClicked'");
    target.tvSettiing = Utils.castView(view, R.id.tv_settiing, "field 'tvSettiing'", TextView.class);
    tvSettiingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShareTips = Utils.findRequiredViewAsType(source, R.id.tvShareTips, "field 'tvShareTips'", TextView.class);
    // The field rlUserUi is bound to the id fr_user_ui as a FrameLayout, so renaming the field or
    // the id means updating this line and the matching null in unbind.
    target.rlUserUi = Utils.findRequiredViewAsType(source, R.id.fr_user_ui, "field 'rlUserUi'", FrameLayout.class);
    target.tvSuggestUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_suggest_unread_count, "field 'tvSuggestUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_person_suggest, "field 'rlPersonSuggest' and method 'onViewClicked'");
    // Unlike the other clickable containers this one is cast to RelativeLayout, so its layout type
    // must match exactly that class or a subclass.
    target.rlPersonSuggest = Utils.castView(view, R.id.rl_person_suggest, "field 'rlPersonSuggest'", RelativeLayout.class);
    rlPersonSuggestClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'tvTeamNum'", TextView.class);
    // Last clickable binding; each clickable view added here needs a Clickable field, a listener,
    // and a matching pair of lines at the end of unbind.
    view = Utils.findRequiredView(source, R.id.ll_course_item, "field 'llCourseItem' and method 'onViewClicked'");
    target.llCourseItem = Utils.castView(view, R.id.ll_course_item, "field 'llCourseItem'", LinearLayout.class);
    llCourseItemClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Callers overriding this must call through, since it clears every reference this binding
   * created.
   */
  @Override
  @CallSuper
  public void unbind() {
    TabMineNewFragment target = this.target;
    // A second call fails fast here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so that even if a later step throws, the binding counts as
    // already unbound.
    this.target = null;

    // Nulling each fragment field drops its hold on the old view hierarchy, so the views can be
    // collected while the fragment itself lives on.
    target.ivAvatar = null;
    target.tvUsernmae = null;
    target.tvVipExpired = null;
    target.tvMyProfile = null;
    target.tvDays = null;
    target.tvDaysTips = null;
    target.tvMeter = null;
    target.llUiLogin = null;
    target.llNoLoginUi = null;
    target.tvMineCourse = null;
    target.tvMinePackage = null;
    target.tvMineMessage = null;
    target.tabUnreadCount = null;
    target.rlMineMessage = null;
    target.tvOpenVip = null;
    target.llOpenVip = null;
    target.tvPersonFile = null;
    target.tvOrderRecord = null;
    target.tvMineVip = null;
    target.llShare = null;
    target.tvSettiing = null;
    target.tvShareTips = null;
    target.rlUserUi = null;
    target.tvSuggestUnreadCount = null;
    target.rlPersonSuggest = null;
    target.tvTeamNum = null;
    target.llCourseItem = null;

    // Each listener captures the fragment through the final target parameter, so removing it stops
    // these views from keeping the fragment reachable; the view references are then dropped too.
    tvMyProfileClickable.setOnClickListener(null);
    tvMyProfileClickable = null;
    llNoLoginUiClickable.setOnClickListener(null);
    llNoLoginUiClickable = null;
    tvMineCourseClickable.setOnClickListener(null);
    tvMineCourseClickable = null;
    tvMinePackageClickable.setOnClickListener(null);
    tvMinePackageClickable = null;
    rlMineMessageClickable.setOnClickListener(null);
    rlMineMessageClickable = null;
    llOpenVipClickable.setOnClickListener(null);
    llOpenVipClickable = null;
    tvPersonFileClickable.setOnClickListener(null);
    tvPersonFileClickable = null;
    tvOrderRecordClickable.setOnClickListener(null);
    tvOrderRecordClickable = null;
    tvMineVipClickable.setOnClickListener(null);
    tvMineVipClickable = null;
    llShareClickable.setOnClickListener(null);
    llShareClickable = null;
    tvSettiingClickable.setOnClickListener(null);
    tvSettiingClickable = null;
    rlPersonSuggestClickable.setOnClickListener(null);
    rlPersonSuggestClickable = null;
    llCourseItemClickable.setOnClickListener(null);
    llCourseItemClickable = null;
  }
}
