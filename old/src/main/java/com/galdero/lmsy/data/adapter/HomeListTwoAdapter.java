/*
 * Binds course entries into the item_home_list_two_inner row: title, member price, struck-through
 * original price and cover image, plus an episode count shown only when mType is 2. A tap on the
 * row's button opens CourseActivity with mType and the item's id, cover URL and title, unless
 * Sys.isFastClick() reports a repeated tap.
 */
package com.galdero.lmsy.data.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;

public class HomeListTwoAdapter extends BaseQuickAdapter<HomeListPojo.ContentDetailBean, BaseViewHolder> {

    /**
     * Set once in a constructor and read on every bind and tap; 2 shows the episode count, any
     * other value hides it.
     */
    private int mType;

    public HomeListTwoAdapter(int type, @Nullable List<HomeListPojo.ContentDetailBean> datas) {
        super(R.layout.item_home_list_two_inner, datas);
        mType = type;
    }

    public HomeListTwoAdapter(int type) {
        super(R.layout.item_home_list_two_inner);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListPojo.ContentDetailBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.vip_money, item.getMoney_retail());
        // OR-ing the strike flag below keeps the paint's other flags, and repeating it on a
        // recycled row leaves it set.
        TextView textView = helper.getView(R.id.money);
        //设置字体有中划线
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textView.setText(item.getMoney_origin());
        TextView tvSize = helper.getView(R.id.tv_size);
        if (mType == 2) {
            tvSize.setVisibility(View.VISIBLE);
            // For a count of 12 the text reads 共12集.
            tvSize.setText("共" + item.getCount() + "集");
        } else {
            // INVISIBLE rather than GONE keeps the space the count would take.
            tvSize.setVisibility(View.INVISIBLE);
        }

        Glide.with(mContext).load(item.getPic_url()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_cover));
        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            //item点击事件
            @Override
            public void onClick(View v) {
                // A fast repeated tap is dropped here, before any navigation.
                if (Sys.isFastClick()) {
                    return;
                }

                // Both branches make the same call, passing mType as given.
                if (mType == 2) {
                    //说明是课程包
                    CourseActivity.start(mType, item.getId(), item.getPic_url(), item.getTitle());
                } else {
                    CourseActivity.start(mType, item.getId(), item.getPic_url(), item.getTitle());
                }
            }
        });
    }
}
