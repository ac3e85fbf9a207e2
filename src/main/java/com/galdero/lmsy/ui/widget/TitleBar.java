/*
 * Title bar that inflates a fixed layout of back button, title, optional title image, right icon,
 * right text and underline, and sets them up from TitleBar XML attributes in its constructor. By
 * default the back button finishes the hosting Activity, which is found by unwrapping the context.
 * Public setters let callers replace click handlers, the title and icons afterwards. In
 * layout-editor preview nothing is inflated, so the child view fields stay null.
 */
package com.galdero.lmsy.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdero.lmsy.R;
import com.galdero.educationbaselib.utils.ClickUtilsKtKt;
import com.galdero.lmsy.utils.UtilsKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TitleBar extends RelativeLayout {

  private Context mContext;
  private ImageView mBtBack;
  public ImageView mBtCustom;
  private TextView mTvTitle;
  public View mLine;
  public ImageView mIvTitle;
  public TextView mTvCustome;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (context == null) return;

    // The default back handler needs mContext to be an Activity. That holds only for an Activity,
    // or a chain of wrappers around one; otherwise mContext stays null.
    Context base = context;
    while (!(base instanceof Activity) && base instanceof ContextWrapper) {
      base = ((ContextWrapper) base).getBaseContext();
    }
    if (base instanceof Activity) {
      mContext = base;
    }

    if (isInEditMode()) {
      return;
    }
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.title_bar, this);
    mBtBack = findViewById(R.id.bt_back);
    mBtCustom = findViewById(R.id.iv_custom);
    mTvTitle = findViewById(R.id.tv_title);
    mLine = findViewById(R.id.view_line);
    mIvTitle = findViewById(R.id.iv_title);
    mTvCustome = findViewById(R.id.tv_custom);

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
    String titleText = attributes.getString(R.styleable.TitleBar_mainTitle);
    boolean backShow = attributes.getBoolean(R.styleable.TitleBar_backShow, false);
    boolean bt_customShow = attributes.getBoolean(R.styleable.TitleBar_customShow, false);
    boolean showLine = attributes.getBoolean(R.styleable.TitleBar_showUnderLine, false);
    boolean iv_title = attributes.getBoolean(R.styleable.TitleBar_showTitleImage, false);
    // -1 marks an attribute that was not set, and in that case the icon keeps the image from the
    // layout.
    int bt_customBackgroud = attributes.getResourceId(R.styleable.TitleBar_customSrc, -1);
    int bt_backgroud = attributes.getResourceId(R.styleable.TitleBar_backSrc, -1);
    // The right text colour defaults to R.color.color_black_666; the value is a colour resource
    // id, resolved below through getResources().
    int tv_rightColor = attributes.getResourceId(R.styleable.TitleBar_tvRightTextColor,R.color.color_black_666);
    String mTv_rightTtitle = attributes.getString(R.styleable.TitleBar_tvRightText);
    attributes.recycle();
    mTvTitle.setText(titleText);
    mTvTitle.requestFocus();
    mBtBack.setVisibility(backShow ? VISIBLE : INVISIBLE);
    // mOnBackButtonPressed has a field initializer, and Java runs that before the constructor
    // body, so it is already non-null here.
    mBtBack.setOnClickListener(mOnBackButtonPressed);
    mBtCustom.setVisibility(bt_customShow ? VISIBLE : INVISIBLE);
    mLine.setVisibility(showLine ? VISIBLE : INVISIBLE);
    mIvTitle.setVisibility(iv_title ? VISIBLE : GONE);
    if (bt_customBackgroud != -1)
      mBtCustom.setImageResource(bt_customBackgroud);
    if (bt_backgroud != -1)
      mBtBack.setImageResource(bt_backgroud);
    mTvCustome.setTextColor(getResources().getColor(tv_rightColor));
    mTvCustome.setText(mTv_rightTtitle);
    // Non-empty right text takes precedence: the custom icon is hidden even when customShow is
    // true.
    if (!TextUtils.isEmpty(mTvCustome.getText())){
      mBtCustom.setVisibility(INVISIBLE);
    }

  }

  public void setBtCustomOnClickListener(OnClickListener listener) {
    mBtCustom.setOnClickListener(listener);
  }

  /**
   * Null listeners are ignored, so the default finish-Activity handler can't be cleared through
   * this method.
   */
  public void setOnBackButtonPressed(OnClickListener onBackButtonPressed) {
    if (mBtBack != null && onBackButtonPressed != null) {
      mBtBack.setOnClickListener(onBackButtonPressed);
    }
  }

  /**
   * Default back handler: it drops fast repeat taps, and otherwise calls UtilsKt.closeIMS and then
   * finishes the Activity found in the constructor; if no Activity was found it only tracks the
   * click.
   */
  public OnClickListener mOnBackButtonPressed = new OnClickListener() {
    @Override public void onClick(View v) {
      if (ClickUtilsKtKt.isFastClick()){
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }
      // 默认的返回按钮行为，销毁当前的 Activity
      if (mContext instanceof Activity) {
        Activity act = (Activity) mContext;
        UtilsKt.closeIMS(act);
        act.finish();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  };

  public void setTitle(String title) {
    mTvTitle.setText(title);
  }

  public void setTitleColor(int color) {
    mTvTitle.setTextColor(color);
  }

  public String getTitle() {
    return mTvTitle.getText().toString();
  }

  public void setBack(boolean isShow) {
    mBtBack.setVisibility(isShow ? VISIBLE : INVISIBLE);
  }

  public void setBackClickEnable(boolean enable) {
    mBtBack.setClickable(enable);
  }

  public void setBackIcon(int id) {
    mBtBack.setImageResource(id);
  }

  public void setCustomIcon(int id) {
    // Forces the icon visible, overriding both customShow and the hiding caused by right text.
    mBtCustom.setVisibility(VISIBLE);
    mBtCustom.setImageResource(id);
  }

  /**
   * @param isShow mBtCustom的显示
   */
  public void setCustmIconVisible(boolean isShow) {
    // Unlike setBack, this changes clickability together with visibility.
    mBtCustom.setVisibility(isShow ? VISIBLE : INVISIBLE);
    mBtCustom.setClickable(isShow);
  }
  public void setOnRightTextPressed(OnClickListener onRightTextPressed) {
    if (mTvCustome != null && onRightTextPressed != null) {
      mTvCustome.setOnClickListener(onRightTextPressed);
    }
  }
}
