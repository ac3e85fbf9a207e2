/*
 * Binds home-page course entries in two row styles chosen per item: entries whose isTop() is true
 * use a top layout, others a list layout, and the constructor's type picks between plain layouts
 * (above 0) and card layouts (0 or below). The item's own getType() then decides what each row
 * shows: in list rows 1 and 2 fill the type label, viewing info and prices while 4 hides them, and
 * in top rows only type 1 shows the play mark. Taps go through LTool.startActivity with that item
 * type and the item.
 */
package com.galdero.lmsy.data.adapter;

import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;

public class HomeListVipCourseAdapter extends BaseQuickAdapter<HomeListPojo.ContentDetailBean, BaseViewHolder> {

    /**
     * View-type keys returned by the delegate and matched in convert; each maps to one registered
     * layout.
     */
    private static final int ITEM_TOP = 1;
    private static final int ITEM_NOMAL_LIST = 2;
    private int type;

    public HomeListVipCourseAdapter(int layoutResId, int type, List<HomeListPojo.ContentDetailBean> data) {
        super(layoutResId, data);
        this.type = type;
        //多类型
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo.ContentDetailBean>() {
            @Override
            protected int getItemType(HomeListPojo.ContentDetailBean homeList) {

                // Each item gets exactly one of the two keys, decided by isTop() alone.
                if (homeList.isTop()) {
                    return ITEM_TOP;
                } else {
                    return ITEM_NOMAL_LIST;
                }
            }
        });

        // Example: type 1 gives item_home_top_layout and item_home_vip_list_layout, while type 0
        // gives the _card variants of both.
        getMultiTypeDelegate()
                .registerItemType(ITEM_TOP, type > 0 ? R.layout.item_home_top_layout : R.layout.item_home_top_layout_card)
                .registerItemType(ITEM_NOMAL_LIST, type > 0 ? R.layout.item_home_vip_list_layout : R.layout.item_home_vip_list_layout_card);
    }

    /**
     * Same delegate and layout setup as the constructor above, with no initial data list.
     */
    public HomeListVipCourseAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
        //多类型
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo.ContentDetailBean>() {
            @Override
            protected int getItemType(HomeListPojo.ContentDetailBean homeList) {

                if (homeList.isTop()) {
                    return ITEM_TOP;
                } else {
                    return ITEM_NOMAL_LIST;
                }
            }
        });

        getMultiTypeDelegate()
                .registerItemType(ITEM_TOP, type > 0 ? R.layout.item_home_top_layout : R.layout.item_home_top_layout_card)
                .registerItemType(ITEM_NOMAL_LIST, type > 0 ? R.layout.item_home_vip_list_layout : R.layout.item_home_vip_list_layout_card);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeListPojo.ContentDetailBean item) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title, item.getTitle());
            // Types 1 and 2 get one title line, and other types get up to two. Both calls run on
            // every bind with a title, and an empty title clears the text below.
            if (item.getType() == 1 || item.getType() == 2) {
                ((TextView) helper.getView(R.id.title)).setMaxLines(1);
                ((TextView) helper.getView(R.id.title)).setSingleLine(true);
            } else {
                ((TextView) helper.getView(R.id.title)).setMaxLines(2);
                ((TextView) helper.getView(R.id.title)).setSingleLine(false);
            }

        } else {
            helper.setText(R.id.title, "");
        }

        // The cover loads for both row styles, before the style-specific branch.
        Glide.with(mContext).load(item.getPic_url()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_cover));
        // Captured as final so the click listener below uses the type seen at bind time.
        final int itemType = item.getType();
        //多样式
        switch (helper.getItemViewType()) {
            // List rows: the original price gets a strike-through on every bind, and OR-ing the
            // flag keeps the paint's other flags.
            case ITEM_NOMAL_LIST:
                ((TextView) helper.getView(R.id.tv_course_price)).getPaint().setFlags(((TextView) helper.getView(R.id.tv_course_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                View llTypeFlag = helper.getView(R.id.ll_type_flag);
                // Type 4 shows no label or prices; the label area goes INVISIBLE and keeps its
                // space, while info and both prices go GONE and give theirs up.
                if (itemType == 4) {
                    llTypeFlag.setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_course_info).setVisibility(View.GONE);
                    helper.getView(R.id.tv_course_price).setVisibility(View.GONE);
                    helper.getView(R.id.tv_course_price_vip).setVisibility(View.GONE);
                } else if (itemType == 1) {
                    // For type 1 the label shows the video time and the info line the read count,
                    // e.g. a read count of 300 gives 300人观看; empty time or prices clear their
                    // views so a recycled row shows nothing stale.
                    llTypeFlag.setVisibility(View.VISIBLE);
                    //类型名称
                    if (!TextUtils.isEmpty(item.getVideo_time())) {
                        ((TextView) helper.getView(R.id.tv_type_name)).setText(item.video_time);
                    } else {
                        ((TextView) helper.getView(R.id.tv_type_name)).setText("");
                    }

                    //课程信息
                    ((TextView) helper.getView(R.id.tv_course_info)).setText(item.getRead_count() + "人观看");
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
                    // Visibility is set again on each bind because a recycled row may last have
                    // shown a type 4 item that hid these views.
                    helper.getView(R.id.tv_course_info).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_course_price).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_course_price_vip).setVisibility(View.VISIBLE);
                } else if (itemType == 2) {
                    // For type 2 the label is fixed and the info joins video count and total read
                    // count, e.g. 12 and 300 give 12集  |  300人观看.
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
                    // Set visible again for the same reason as in the type 1 branch.
                    helper.getView(R.id.tv_course_info).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_course_price).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_course_price_vip).setVisibility(View.VISIBLE);
                }
                break;
            case ITEM_TOP:
                // Top rows change only the play mark: shown for type 1, hidden for types 2 and 4.
                View ivPlayFlag = helper.getView(R.id.iv_play_flag);
                if (itemType == 4) {
                    //图片（隐藏掉播放按钮）imageview中的播放键
                    ivPlayFlag.setVisibility(View.INVISIBLE);
                } else if (itemType == 1) {
                    ivPlayFlag.setVisibility(View.VISIBLE);
                } else if (itemType == 2) {
                    //课程包
                    ivPlayFlag.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // A new listener replaces the old one on each bind, so a recycled row acts on its current
        // item.
        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            //item点击事件
            @Override
            public void onClick(View v) {
                // Repeated taps that Sys.isFastClick() flags are dropped.
                if (Sys.isFastClick()) {
                    return;
                }

                // Where the tap leads is decided by LTool.startActivity from the captured type and
                // the whole item.
                LTool.startActivity(itemType, item);
            }
        });
    }
}
