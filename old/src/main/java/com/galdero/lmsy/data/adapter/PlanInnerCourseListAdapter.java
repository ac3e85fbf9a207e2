/*
 * Shows the course entries of a plan section in the item_mine_course layout, with a title, member
 * price, struck-through regular price and cover image. The type given at construction applies to
 * every row. Type 2 also shows each item's count. On a tap, the type is passed with the item's id,
 * picture URL and title to open CourseActivity.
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
import com.galdero.lmsy.data.pojo.bookstore.PlanListPojo;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;

public class PlanInnerCourseListAdapter extends BaseQuickAdapter<PlanListPojo.DataBean, BaseViewHolder> {

    /**
     * Section type from the caller; PlanListAdapter passes the plan item's own type, 1 or 2.
     */
    private int mType;

    public PlanInnerCourseListAdapter(int type, @Nullable List<PlanListPojo.DataBean> data) {
        super(R.layout.item_mine_course, data);

        mType = type;
    }

    public PlanInnerCourseListAdapter(int type) {
        super(R.layout.item_mine_course);

        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlanListPojo.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.vip_money, item.getVip_money());

        TextView money = helper.getView(R.id.money);
        // OR-ing the flag keeps the paint's other flags, so binding a recycled row again leaves it
        // unchanged.
        money.getPaint().setFlags(money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        money.setText(item.getMoney());

        TextView tv_size = helper.getView(R.id.tv_size);
        if (mType == 2) {
            tv_size.setVisibility(View.VISIBLE);
            tv_size.setText(item.getCount());
        } else {
            // INVISIBLE rather than GONE keeps the size view's space in the row layout.
            tv_size.setVisibility(View.INVISIBLE);
        }

        Glide.with(mContext)
                .load(item.getPic_url())
                .apply(LTool.defaultGlideOptions)
                .into((AppCompatImageView) helper.getView(R.id.iv_cover));

        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }
                CourseActivity.start(mType, item.getId(), item.getPic_url(), item.getTitle());
            }
        });
    }
}
