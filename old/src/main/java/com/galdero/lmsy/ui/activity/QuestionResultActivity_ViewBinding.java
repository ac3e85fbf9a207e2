/*
 * Connects QuestionResultActivity's layoutHeader, layoutBottom and tvSummer fields to views in its
 * layout by id, and clears them on unbind. The one-argument constructor uses the window's decor
 * view as the search root, and each lookup requires the view to be present with the stated type.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;

public class QuestionResultActivity_ViewBinding implements Unbinder {
  private QuestionResultActivity target;

  @UiThread
  public QuestionResultActivity_ViewBinding(QuestionResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionResultActivity_ViewBinding(QuestionResultActivity target, View source) {
    this.target = target;

    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.tvSummer = Utils.findRequiredViewAsType(source, R.id.tv_summerize, "field 'tvSummer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionResultActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.layoutBottom = null;
    target.tvSummer = null;
  }
}
