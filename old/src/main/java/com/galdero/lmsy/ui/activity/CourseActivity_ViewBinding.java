/*
 * Binds the many views of CourseActivity and releases them in unbind. These cover the tab bar and
 * pager, the share and collection icons, the cover images, the price and special-offer rows, the
 * bottom buy area and the video player. Each field is looked up in the root view passed in, by the
 * id matching its name. Nothing else happens here, so CourseActivity can use these fields only
 * after binding and must not touch them after unbind.
 */
package com.galdero.lmsy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.player.SampleVideo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CourseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private CourseActivity target;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    // Uses the decor view, so the layout must be in place when this runs; the two-argument form
    // accepts another root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type. A
    // layout change that drops or retypes any of these views therefore fails here, at bind time.
    target.viewTab = Utils.findRequiredViewAsType(source, R.id.viewTab, "field 'viewTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", AppCompatImageView.class);
    target.layoutTopBtn = Utils.findRequiredViewAsType(source, R.id.layout_top_btn, "field 'layoutTopBtn'", RelativeLayout.class);
    target.layoutNotBuy = Utils.findRequiredViewAsType(source, R.id.layout_not_buy, "field 'layoutNotBuy'", RelativeLayout.class);
    target.typeSingle = Utils.findRequiredViewAsType(source, R.id.type_single, "field 'typeSingle'", RelativeLayout.class);
    target.ivCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'ivCoverBg'", AppCompatImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", AppCompatImageView.class);
    target.coverNotBuy = Utils.findRequiredViewAsType(source, R.id.cover_not_buy, "field 'coverNotBuy'", AppCompatImageView.class);
    target.nimTvTitle = Utils.findRequiredViewAsType(source, R.id.nim_tv_title, "field 'nimTvTitle'", TextView.class);
    target.typePackage = Utils.findRequiredViewAsType(source, R.id.type_package, "field 'typePackage'", RelativeLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ddzxIvBack = Utils.findRequiredViewAsType(source, R.id.ddzx_iv_back, "field 'ddzxIvBack'", AppCompatImageView.class);
    target.ddzxIvClose = Utils.findRequiredViewAsType(source, R.id.ddzx_iv_close, "field 'ddzxIvClose'", AppCompatImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.moneySpecial = Utils.findRequiredViewAsType(source, R.id.money_special, "field 'moneySpecial'", TextView.class);
    target.timeSpecial = Utils.findRequiredViewAsType(source, R.id.time_special, "field 'timeSpecial'", TextView.class);
    target.layoutSpecial = Utils.findRequiredViewAsType(source, R.id.layout_special, "field 'layoutSpecial'", RelativeLayout.class);
    target.moneyRetail = Utils.findRequiredViewAsType(source, R.id.money_retail, "field 'moneyRetail'", TextView.class);
    target.moneyOrigin = Utils.findRequiredViewAsType(source, R.id.money_origin, "field 'moneyOrigin'", TextView.class);
    // btn_buy is bound as a TextView here, unlike the AppCompatButton with the same id in
    // BuyVipActivity. The id is shared, but the type follows each activity's own field.
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    target.layoutBuy = Utils.findRequiredViewAsType(source, R.id.layout_buy, "field 'layoutBuy'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", LinearLayout.class);
    target.layoutViewPaper = Utils.findRequiredViewAsType(source, R.id.layout_view_paper, "field 'layoutViewPaper'", LinearLayout.class);
    target.layoutBottomParent = Utils.findRequiredViewAsType(source, R.id.layout_bottom_parent, "field 'layoutBottomParent'", RelativeLayout.class);
    // ivSpecial is only checked to exist, not cast, so its field type decides how it can be used.
    target.ivSpecial = Utils.findRequiredView(source, R.id.iv_special, "field 'ivSpecial'");
    // The player is a SampleVideo from the app's player package, bound like the other views.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", SampleVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    // Reads and clears target before nulling the fields, so calling unbind twice throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any field added to the
    // constructor needs a matching line here.
    target.viewTab = null;
    target.viewPager = null;
    target.ivShare = null;
    target.ivCollection = null;
    target.layoutTopBtn = null;
    target.layoutNotBuy = null;
    target.typeSingle = null;
    target.ivCoverBg = null;
    target.ivCover = null;
    target.coverNotBuy = null;
    target.nimTvTitle = null;
    target.typePackage = null;
    target.tvSize = null;
    target.ddzxIvBack = null;
    target.ddzxIvClose = null;
    target.layoutRoot = null;
    target.moneySpecial = null;
    target.timeSpecial = null;
    target.layoutSpecial = null;
    target.moneyRetail = null;
    target.moneyOrigin = null;
    target.btnBuy = null;
    target.layoutBuy = null;
    target.layoutBottom = null;
    target.layoutMoney = null;
    target.layoutViewPaper = null;
    target.layoutBottomParent = null;
    target.ivSpecial = null;
    target.player = null;
  }
}
