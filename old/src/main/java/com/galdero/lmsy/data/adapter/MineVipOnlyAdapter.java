/*
 * Binds course entries into the item_mine_vip_only row with title, member price, struck-through
 * original price and cover, plus an episode count only when mType is 2. A tap opens CourseActivity
 * with mType, preferring the item's content_id over its id, unless Sys.isFastClick() reports a
 * repeated tap.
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

public class MineVipOnlyAdapter extends BaseQuickAdapter<HomeListPojo.ContentDetailBean, BaseViewHolder> {

    private int mType;

    public MineVipOnlyAdapter(int mType, @Nullable List<HomeListPojo.ContentDetailBean> data) {
        super(R.layout.item_mine_vip_only, data);
        this.mType = mType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListPojo.ContentDetailBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.vip_money, item.getMoney_retail());
        // The strike flag is OR-ed into the paint on every bind, which leaves the other paint
        // flags intact.
        TextView textView = helper.getView(R.id.money);
        //设置字体有中划线
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textView.setText(item.getMoney_origin());

        TextView tvSize = helper.getView(R.id.tv_size);
        if (mType == 2) {
            tvSize.setVisibility(View.VISIBLE);
            // For a count of 8 this reads 共8集.
            tvSize.setText("共" + item.getCount() + "集");
        } else {
            // INVISIBLE keeps the space of the count for other types.
            tvSize.setVisibility(View.INVISIBLE);
        }
        Glide.with(mContext).load(item.getPic_url()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_cover));
        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            //item点击事件
            @Override
            public void onClick(View v) {
                // A repeated fast tap is ignored.
                if(Sys.isFastClick()){
                    return;
                }
                // A content_id of 0 falls back to id: content_id 0 with id 57 opens course 57,
                // while content_id 9 opens 9 whatever the id.
                CourseActivity.start(mType, item.getContent_id() == 0 ? item.getId() : item.getContent_id(), item.getPic_url(), item.getTitle());
            }
        });
    }
}
