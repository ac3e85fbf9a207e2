/*
 * Connects the three view fields of EditNickNameActivity to views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view. Each lookup is required,
 * so a missing id or a view of the wrong type fails while the binding is built.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;

public class EditNickNameActivity_ViewBinding implements Unbinder {
    private EditNickNameActivity target;

    @UiThread
    public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNickNameActivity_ViewBinding(EditNickNameActivity target, View source) {
        // The target is kept so that unbind can clear the same fields later.
        this.target = target;

        target.etClear = Utils.findRequiredViewAsType(source, R.id.et_clear, "field 'etClear'", AppCompatImageView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNickNameActivity target = this.target;
        // A second unbind call fails here because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above rejects any repeated call.
        this.target = null;

        target.etClear = null;
        target.etNickName = null;
        target.btnLogin = null;
    }
}
