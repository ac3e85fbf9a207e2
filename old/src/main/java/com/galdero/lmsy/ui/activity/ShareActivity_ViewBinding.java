/*
 * ButterKnife binding for ShareActivity. The constructor looks up the two texts and the button by
 * id, fails if any of them is missing, and assigns them to the activity's fields. unbind sets
 * those fields to null and releases the target, so a second call throws.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;

public class ShareActivity_ViewBinding implements Unbinder {
	private ShareActivity target;

	@UiThread
	public ShareActivity_ViewBinding(ShareActivity target) {
		// With no root view given, the window's decor view is used, so the ids are searched across
		// the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShareActivity_ViewBinding(ShareActivity target, View source) {
		this.target = target;

		target.tvShare1 = Utils.findRequiredViewAsType(source, R.id.tv_share_1, "field 'tvShare1'", TextView.class);
		target.tvShare2 = Utils.findRequiredViewAsType(source, R.id.tv_share_2, "field 'tvShare2'", TextView.class);
		target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShareActivity target = this.target;
		// target is set to null below, so this check turns a second unbind into an explicit error.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvShare1 = null;
		target.tvShare2 = null;
		target.btnShare = null;
	}
}
