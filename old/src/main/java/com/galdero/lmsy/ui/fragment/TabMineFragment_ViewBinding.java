/*
 * Connects twelve views from the inflated "mine" layout to the fields of a TabMineFragment and
 * disconnects them again. The constructor assigns each view it finds by id to the matching field.
 * unbind() forgets the target and sets all twelve fields back to null. TabMineFragment calls
 * unbind() in onDestroyView, so its async callbacks have to check views such as recyclerView for
 * null afterwards.
 */
package com.galdero.lmsy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;

public class TabMineFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind(); a null value means the bindings are
   * already cleared.
   */
  private TabMineFragment target;

  @UiThread
  public TabMineFragment_ViewBinding(TabMineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class. A layout missing
    // any of these views therefore fails as soon as the fragment binds.
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.layoutProfile = Utils.findRequiredViewAsType(source, R.id.layout_profile, "field 'layoutProfile'", RelativeLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", AppCompatImageView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", RelativeLayout.class);
    // Bound as a plain View with no type check, since the fragment only sets a click listener on
    // it.
    target.btnVipMore = Utils.findRequiredView(source, R.id.btn_vip_more, "field 'btnVipMore'");
    target.tvVipRenew = Utils.findRequiredViewAsType(source, R.id.tv_vip_renew, "field 'tvVipRenew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMineFragment target = this.target;
    // A repeated unbind() fails here, so each binding object can release its fragment once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any use of the fields, including from a late network callback, needs a
    // null check.
    target.layoutBtn = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.layoutProfile = null;
    target.ivVip = null;
    target.tvVipTime = null;
    target.tvVipTitle = null;
    target.recyclerView = null;
    target.layoutVip = null;
    target.btnVipMore = null;
    target.tvVipRenew = null;
  }
}
