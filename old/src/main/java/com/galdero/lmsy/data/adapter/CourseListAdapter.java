/*
 * Shows course rows with a title, a retail price, either a play-time tip or a struck-through
 * original price, an optional episode count and a cover image. Tapping a row opens CourseActivity.
 * The adapter-wide mType stands in for the item's type when the item's own type is 0, both for
 * showing the episode count and when opening the course. updateDuration lets a caller write a
 * played time into one matching row and rebind only that row.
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

public class CourseListAdapter extends BaseQuickAdapter<HomeListPojo.ContentDetailBean, BaseViewHolder> {

    /**
     * This is the list-level type given at construction. It shows the episode count for type-0
     * items only when it is 2, and it is passed to CourseActivity in place of a type-0 item's own
     * type.
     */
    private int mType = 0;

    public CourseListAdapter(int type, @Nullable List<HomeListPojo.ContentDetailBean> data) {
        super(R.layout.item_mine_course, data);
        mType = type;
    }

    public CourseListAdapter(int type) {
        super(R.layout.item_mine_course);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListPojo.ContentDetailBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.vip_money, item.getMoney_retail());
        TextView price = helper.getView(R.id.money);
        // The strike flag is set or cleared explicitly on each bind because the TextView is
        // recycled and may still carry the flag from an earlier item. A tip is shown plain, while
        // the original price is shown struck through.
        if (item.getPlay_time_tips() != null) {
            price.getPaint().setFlags(price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.money, item.getPlay_time_tips());
        } else {
            price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price.setText(item.getMoney_origin());
        }

        TextView tv_size = helper.getView(R.id.tv_size);
        // Type 2 items always show "共N集". Type 0 items show it only when mType is 2, so a type-0
        // item with count 12 in an mType-2 list reads "共12集". All other cases use INVISIBLE, which
        // keeps the row's spacing.
        if (item.getType() == 0) {
            if (mType == 2) {
                tv_size.setVisibility(View.VISIBLE);
                tv_size.setText("共" + item.getCount() + "集");
            } else {
                tv_size.setVisibility(View.INVISIBLE);
            }
        } else if (item.getType() == 2) {
            tv_size.setVisibility(View.VISIBLE);
            tv_size.setText("共" + item.getCount() + "集");
        } else {
            tv_size.setVisibility(View.INVISIBLE);
        }

        Glide.with(mContext)
                .load(item.getPic_url())
                .apply(LTool.defaultGlideOptions)
                .into((AppCompatImageView) helper.getView(R.id.iv_cover));

        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click returns early whenever Sys.isFastClick reports true.
                if (Sys.isFastClick()) return;
                // A type-0 item opens with the adapter's mType; any other item opens with its own
                // type.
                if (item.getType() == 0) {
                    CourseActivity.start(mType, item.getId(), item.getPic_url(), item.getTitle());
                } else {
                    CourseActivity.start(item.getType(), item.getId(), item.getPic_url(), item.getTitle());
                }
            }
        });
    }

    /**
     * Finds the first row whose content id, or id when content id is 0, equals contentId. It stores
     * the played time there and refreshes only that row. No match leaves the list unchanged.
     */
    public void updateDuration(int contentId, String played_time) {
        for (int i = 0; i < mData.size(); i++) {
            int model_id = mData.get(i).getContent_id();
            if (model_id == 0) {
                model_id = mData.get(i).getId();
            }
            if (model_id == contentId) {
                mData.get(i).setPlay_time(played_time);
                notifyItemChanged(i);
                return;
            }
        }
    }

}
