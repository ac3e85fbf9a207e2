/*
 * Binds each purchased VIP item into a row of the home VIP list layout: a cover image, a
 * struck-through original price, the title, a type flag, a view count and both prices, plus a tap
 * that opens the course page. The type field chooses which visibility and text branch convert
 * runs. The same value is passed to CourseActivity.start together with the item's id, cover and
 * title, so the row and the page it opens use the same kind of content.
 */
package com.galdero.lmsy.data.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.mine.BuyVipPojo;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;

//我的已购列表(vip)
public class MineVipBuyInnerAdapter extends BaseQuickAdapter<BuyVipPojo.ContentBean.DataBean, BaseViewHolder> {

    /**
     * Always 1 in this class, so every row is bound as a video and opens the course page with type
     * 1.
     */
    private int type = 1;

    /**
     * The list may be null, as the annotation allows, and rows are inflated from one fixed layout
     * because this adapter registers no other item types.
     */
    public MineVipBuyInnerAdapter(@Nullable List<BuyVipPojo.ContentBean.DataBean> data) {
        // Reuses the home VIP list layout, so the ids looked up below must stay present in it.
        super(R.layout.item_home_vip_list_layout, data);
    }

    /**
     * Runs on every bind of a possibly recycled row, so each view below is set on each call rather
     * than only when a value is present.
     */
    @Override
    protected void convert(BaseViewHolder helper, final BuyVipPojo.ContentBean.DataBean item) {
        // The cover is requested on every bind, so a recycled row gets this item's image instead
        // of keeping the one from the row it last showed.
        Glide.with(mContext).load(item.getPic_url()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_cover));
        ((TextView) helper.getView(R.id.tv_course_price)).getPaint().setFlags(((TextView) helper.getView(R.id.tv_course_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A null or empty title writes an empty string, so no earlier title is left behind in a
        // reused row.
        if (!TextUtils.isEmpty(item.getTitle())) {
            ((TextView) helper.getView(R.id.title)).setText(item.getTitle());
        } else {
            ((TextView) helper.getView(R.id.title)).setText("");
        }

        // This view is looked up once before the branches because each branch sets its visibility.
        View llTypeFlag = helper.getView(R.id.ll_type_flag);
        // Visibility rules follow the home list: the image type hides the flag, info and both
        // prices.
        if (type == 4) {
            //图片
            llTypeFlag.setVisibility(View.INVISIBLE);
            // GONE takes these three views out of the layout so the row closes up around them,
            // while the flag above uses INVISIBLE and still takes its space.
            helper.getView(R.id.tv_course_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_course_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_course_price_vip).setVisibility(View.GONE);
        } else if (type == 1) {
            //视频
            llTypeFlag.setVisibility(View.VISIBLE);
            //类型名称
            if (!TextUtils.isEmpty(item.getVideo_time())) {
                ((TextView) helper.getView(R.id.tv_type_name)).setText(item.getVideo_time());
            } else {
                ((TextView) helper.getView(R.id.tv_type_name)).setText("");
            }
            //课程信息
            ((TextView) helper.getView(R.id.tv_course_info)).setText(item.getRead_count_sum() + "人观看");
            //原价
            if (!TextUtils.isEmpty(item.getMoney_origin())) {
                ((TextView) helper.getView(R.id.tv_course_price)).setText(item.getMoney_origin());
            } else {
                ((TextView) helper.getView(R.id.tv_course_price)).setText("");
            }
            //vip会员价
            if (!TextUtils.isEmpty(item.getMoney_retail())) {
                ((TextView) helper.getView(R.id.tv_course_price_vip)).setText(item.getMoney_retail());
            } else {
                ((TextView) helper.getView(R.id.tv_course_price_vip)).setText("");
            }
            // Set back to VISIBLE because a recycled row may have had these views hidden.
            helper.getView(R.id.tv_course_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_course_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_course_price_vip).setVisibility(View.VISIBLE);
        } else if (type == 2) {
            //课程包
            llTypeFlag.setVisibility(View.VISIBLE);
            //类型名称
            ((TextView) helper.getView(R.id.tv_type_name)).setText("课程包");
            //课程信息
            ((TextView) helper.getView(R.id.tv_course_info)).setText(item.getVideocount() + "集" + "  |  " +
                    item.getRead_count_sum() + "人观看");
            //原价
            if (!TextUtils.isEmpty(item.getMoney_origin())) {
                ((TextView) helper.getView(R.id.tv_course_price)).setText(item.getMoney_origin());
            } else {
                ((TextView) helper.getView(R.id.tv_course_price)).setText("");
            }
            //vip会员价
            if (!TextUtils.isEmpty(item.getMoney_retail())) {
                ((TextView) helper.getView(R.id.tv_course_price_vip)).setText(item.getMoney_retail());
            } else {
                ((TextView) helper.getView(R.id.tv_course_price_vip)).setText("");
            }
            // This is the same reset as in the video branch: without it, a row reused from an
            // image item would keep the package's info and prices hidden.
            helper.getView(R.id.tv_course_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_course_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_course_price_vip).setVisibility(View.VISIBLE);
        }

        // A new listener replaces the old one on each bind, so a tap always uses the item bound to
        // the row at that moment and never a recycled one.
        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            //item点击事件
            @Override
            public void onClick(View v) {
                // Ignores taps that come too quickly after the last one.
                if(Sys.isFastClick()){
                    return;
                }
                // The adapter's type field is sent, not a type read from the item, so the page
                // opens as the kind of content this adapter binds.
                CourseActivity.start(type, item.getId(), item.getPic_url(), item.getTitle());
            }
        });
    }
}
