/*
 * Connects five views from the inflated layout to the fields of a TabHomeNewFragment and
 * disconnects them again. The constructor looks up each view by id and assigns it to the target's
 * field. unbind() forgets the target and sets those same five fields back to null. Between those
 * two calls the fragment can use the fields; after unbind() they must not be touched.
 */
package com.galdero.lmsy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.custom.StopScrollViewPager;

public class TabHomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); a null value here marks the bindings as already
   * cleared.
   */
  private TabHomeNewFragment target;

  @UiThread
  public TabHomeNewFragment_ViewBinding(TabHomeNewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, so a layout without any one of these five views fails right away.
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mainTabLayout'", TabLayout.class);
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", StopScrollViewPager.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeNewFragment target = this.target;
    // A second unbind() call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so any later unbind() call hits the
    // check above.
    this.target = null;

    target.tvMessageNum = null;
    target.toolbar = null;
    target.mainTabLayout = null;
    target.mainViewPager = null;
    target.mainView = null;
  }
}
