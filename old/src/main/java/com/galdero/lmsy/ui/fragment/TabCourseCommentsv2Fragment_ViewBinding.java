/*
 * Looks up the two views the v2 comments fragment binds by id and assigns them to its fields, then
 * clears them on unbind. findRequiredViewAsType fails if an id is missing from the layout or the
 * view has another type.
 */
package com.galdero.lmsy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;

public class TabCourseCommentsv2Fragment_ViewBinding implements Unbinder {
  private TabCourseCommentsv2Fragment target;

  @UiThread
  public TabCourseCommentsv2Fragment_ViewBinding(TabCourseCommentsv2Fragment target, View source) {
    this.target = target;

    target.btnDdzxImSearch = Utils.findRequiredViewAsType(source, R.id.btn_ddzx_im_search, "field 'btnDdzxImSearch'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabCourseCommentsv2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of silently clearing the fields
    // again.
    this.target = null;

    target.btnDdzxImSearch = null;
    target.layoutBottom = null;
  }
}
