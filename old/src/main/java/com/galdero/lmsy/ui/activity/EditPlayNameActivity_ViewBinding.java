/*
 * Connects the save button and the two role text views of EditPlayNameActivity to views in its
 * layout, and clears them on unbind. The one-argument constructor uses the activity's decor view
 * as the search root. Each lookup is required, so a missing id or a wrong view type fails while
 * the binding is built.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;

public class EditPlayNameActivity_ViewBinding implements Unbinder {
    private EditPlayNameActivity target;

    @UiThread
    public EditPlayNameActivity_ViewBinding(EditPlayNameActivity target) {
        // Delegates to the two-argument constructor, using the whole window content as the source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPlayNameActivity_ViewBinding(EditPlayNameActivity target, View source) {
        this.target = target;

        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
        target.tvParentPlay = Utils.findRequiredViewAsType(source, R.id.tv_parent_play, "field 'tvParentPlay'", TextView.class);
        target.tvChildPlay = Utils.findRequiredViewAsType(source, R.id.tv_child_play, "field 'tvChildPlay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPlayNameActivity target = this.target;
        // Fails on a second unbind because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the check above rejects any repeated call.
        this.target = null;

        target.btnLogin = null;
        target.tvParentPlay = null;
        target.tvChildPlay = null;
    }
}
