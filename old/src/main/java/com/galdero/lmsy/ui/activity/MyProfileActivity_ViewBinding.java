/*
 * Assigns each @BindView field of MyProfileActivity to the view with its id and clears those
 * fields again in unbind. The one-argument constructor uses the window's decor view as the root to
 * search. Each lookup through Utils.findRequiredViewAsType either finds a view of the given class
 * or fails, naming the quoted field. unbind nulls the stored target before the fields, so a second
 * call throws IllegalStateException.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zgxyzx.nim.uikit.base.ui.custom.AutoLoadRecyclerView;

public class MyProfileActivity_ViewBinding implements Unbinder {
    private MyProfileActivity target;

    @UiThread
    public MyProfileActivity_ViewBinding(MyProfileActivity target) {
        // The activity's content view must already be set, because views are searched under the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
        this.target = target;

        // The quoted "field '...'" text identifies the field in the failure message when its id is
        // missing or has another view type.
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", AutoLoadRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileActivity target = this.target;
        // The target is set to null only after this check, so bindings can be cleared once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBack = null;
        target.tvNickName = null;
        target.ivAvatar = null;
        target.tvPhone = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.btnEdit = null;
    }
}
