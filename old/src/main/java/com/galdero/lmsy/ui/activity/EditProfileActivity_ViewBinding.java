/*
 * ButterKnife binding for EditProfileActivity. The constructors find the six views by id under the
 * given root and assign them to the activity's fields; findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind sets those fields back to null.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Defaults the root to the window's decor view, so setContentView has to run before binding or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.btnAvatar = Utils.findRequiredViewAsType(source, R.id.btn_avatar, "field 'btnAvatar'", RelativeLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.btnNickName = Utils.findRequiredViewAsType(source, R.id.btn_nick_name, "field 'btnNickName'", RelativeLayout.class);
    target.tvPlayName = Utils.findRequiredViewAsType(source, R.id.tv_play_name, "field 'tvPlayName'", TextView.class);
    target.btnPlayName = Utils.findRequiredViewAsType(source, R.id.btn_play_name, "field 'btnPlayName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // unbind works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.btnAvatar = null;
    target.tvNickName = null;
    target.btnNickName = null;
    target.tvPlayName = null;
    target.btnPlayName = null;
  }
}
