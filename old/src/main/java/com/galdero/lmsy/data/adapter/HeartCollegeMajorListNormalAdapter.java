/*
 * Binds college or major cards into a caller-supplied layout, each card holding an icon, a name
 * and one subtitle line with a leading icon. A type of 2 shows the tag name with a heart icon; any
 * other type shows the address with an address icon.
 */
package com.galdero.lmsy.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;

import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;

import java.util.List;

public class HeartCollegeMajorListNormalAdapter extends BaseQuickAdapter<ToDetailData, BaseViewHolder> {

    public HeartCollegeMajorListNormalAdapter(int layoutResId, List<ToDetailData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToDetailData item) {
        // The collect icon is hidden on every card.
        helper.getView(R.id.iv_collect).setVisibility(View.INVISIBLE);
        // The placeholder is set as a default option on this request manager and shows while the
        // thumb loads.
        Glide.with(mContext)
                .setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.icon_default))
                .load(item.thumb)
                .into((ImageView) helper.getView(R.id.iv_icon));

        ((TextView) helper.getView(R.id.tv_name)).setText(item.name + "");

        // Both the text and the leading drawable are set in each branch, so a recycled card never
        // keeps the other branch's icon.
        if (item.type == 2) {
            ((TextView) helper.getView(R.id.tv_sub_info)).setText(item.tag_name + "");
            ((TextView) helper.getView(R.id.tv_sub_info)).setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_major_heart), null, null, null);
        } else {
            ((TextView) helper.getView(R.id.tv_sub_info)).setText(item.address + "");
            ((TextView) helper.getView(R.id.tv_sub_info)).setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_address), null, null, null);
        }
    }

}
