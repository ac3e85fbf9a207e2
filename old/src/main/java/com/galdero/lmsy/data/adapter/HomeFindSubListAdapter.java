/*
 * Binds a list of HomeListPojoInfo.HomeListNormalItem entries, each drawn with one of four
 * registered card layouts chosen from the item's style_id. The constructor sets up a
 * MultiTypeDelegate that maps style_id to a view type and registers a layout per type. convert
 * first fills the shared title and cover, then switches on the holder's view type to set the
 * per-layout flags, captions and prices, and finally attaches a click handler. Inside each layout,
 * the content type field (1, 2 or 4) decides which flags and captions show. Each click, unless
 * Sys.isFastClick() returns true, builds a ContentDetailBean from the item and passes it with that
 * type to LTool.startActivity.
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
import com.galdero.lmsy.data.pojo.home.HomeListPojoInfo;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

public class HomeFindSubListAdapter extends BaseQuickAdapter<HomeListPojoInfo.HomeListNormalItem, BaseViewHolder> {
    public HomeFindSubListAdapter() {
        // Passing null starts the adapter with no data and no single layout id, so each row's
        // layout comes from the types registered below.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojoInfo.HomeListNormalItem>() {
            @Override
            protected int getItemType(HomeListPojoInfo.HomeListNormalItem item) {

                // A style_id of 0 is treated as 1, so an item whose int field keeps Java's default
                // 0 gets view type 1 instead of 0.
                return item.style_id == 0 ? 1 : item.style_id;
            }
        });

        // SINGLE_VIP_ITEM and SINGLE_VIP_ITEM_ELSE share the same card layout, so the two differ
        // only in how convert fills it below.
        getMultiTypeDelegate().registerItemType(HomeListPojoInfo.SINGLE_BIG_PIC, R.layout.item_home_top_layout_card)
                .registerItemType(HomeListPojoInfo.SINGLE_NORMAL_ITEM, R.layout.item_home_nomal_list_layout_card)
                .registerItemType(HomeListPojoInfo.SINGLE_VIP_ITEM, R.layout.item_home_vip_list_layout_card)
                .registerItemType(HomeListPojoInfo.SINGLE_VIP_ITEM_ELSE, R.layout.item_home_vip_list_layout_card);

    }


    @Override
    protected void convert(BaseViewHolder helper, final HomeListPojoInfo.HomeListNormalItem item) {


        // A null or empty title is written as "" rather than skipped, so a recycled holder never
        // keeps the previous row's title.
        if (!TextUtils.isEmpty(item.title))
            helper.setText(R.id.title, item.title);
        else
            helper.setText(R.id.title, "");


        // The cast requires that the layout for every registered type holds an AppCompatImageView
        // with id iv_cover, because all four layouts pass through this line.
        Glide.with(mContext).load(item.pic_url).apply(LTool.glideOptions(8))
                .into((AppCompatImageView) helper.getView(R.id.iv_cover));


        int type = item.type;

        // The switch runs on the holder's view type, which is the value getItemType derived from
        // style_id, not on item.type; item.type only chooses what is shown inside each case.
        switch (helper.getItemViewType()) {
            case HomeListPojoInfo.SINGLE_BIG_PIC:
                View iv_play_flag = helper.getView(R.id.iv_play_flag);

                // Visibility is set in each known branch because holders are recycled: a holder
                // last used for type 4 (flag INVISIBLE) must be made VISIBLE again for types 1 and
                // 2. Any other type leaves the flag as the holder last had it.
                if (item.type == 4) {
                    iv_play_flag.setVisibility(View.INVISIBLE);
                } else if (item.type == 1) {
                    iv_play_flag.setVisibility(View.VISIBLE);
                } else if (item.type == 2) {
                    iv_play_flag.setVisibility(View.VISIBLE);
                }
                break;


            case HomeListPojoInfo.SINGLE_NORMAL_ITEM:
                View ll_type_flag_normal = helper.getView(R.id.ll_type_flag);

                // Type 4 hides the flag, type 1 shows the video_time text in it, and type 2 shows
                // the fixed "课程包" label.
                if (item.type == 4) {
                    ll_type_flag_normal.setVisibility(View.INVISIBLE);
                } else

                    //1是视频4是图文

                    if (item.type == 1) {
                        ll_type_flag_normal.setVisibility(View.VISIBLE);


                        if (!TextUtils.isEmpty(item.video_time))
                            ((TextView) helper.getView(R.id.tv_type_name)).setText(item.video_time);
                        else
                            ((TextView) helper.getView(R.id.tv_type_name)).setText("");


                    } else if (item.type == 2) {

                        ll_type_flag_normal.setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.tv_type_name)).setText("课程包");


                    }

                break;

            // The original price gets the strike-through flag OR-ed into its paint flags, so
            // repeating this on every bind keeps that flag set once and leaves the other paint
            // flags intact.
            case HomeListPojoInfo.SINGLE_VIP_ITEM:

                ((TextView) helper.getView(R.id.tv_course_price)).getPaint().setFlags(((TextView) helper.getView(R.id.tv_course_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                View ll_type_flag = helper.getView(R.id.ll_type_flag);


                // For type 4 the info line and both price views become GONE and give up their
                // space. Types 1 and 2 set them back to VISIBLE at the end of their branches,
                // since a recycled holder may arrive with them gone.
                if (type == 4) {
                    ll_type_flag.setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_course_info).setVisibility(View.GONE);
                    helper.getView(R.id.tv_course_price).setVisibility(View.GONE);
                    helper.getView(R.id.tv_course_price_vip).setVisibility(View.GONE);
                } else {

                    // Type 1 shows video_time in the flag and builds the info line from read_count
                    // followed by "人观看", e.g. read_count 120 gives "120人观看".
                    if (type == 1) {
                        ll_type_flag.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(item.video_time))
                            ((TextView) helper.getView(R.id.tv_type_name)).setText(item.video_time);
                        else
                            ((TextView) helper.getView(R.id.tv_type_name)).setText("");


                        ((TextView) helper.getView(R.id.tv_course_info)).setText(item.read_count + "人观看");


                        // Original and retail prices are shown as given, with no formatting; a
                        // null or empty value becomes "".
                        if (!TextUtils.isEmpty(item.money_origin))
                            ((TextView) helper.getView(R.id.tv_course_price)).setText(item.money_origin);
                        else
                            ((TextView) helper.getView(R.id.tv_course_price)).setText("");

                        if (!TextUtils.isEmpty(item.money_retail))
                            ((TextView) helper.getView(R.id.tv_course_price_vip)).setText(item.money_retail);
                        else
                            ((TextView) helper.getView(R.id.tv_course_price_vip)).setText("");


                        helper.getView(R.id.tv_course_info).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_course_price).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_course_price_vip).setVisibility(View.VISIBLE);

                    } else if (type == 2) {

                        // Type 2 builds its info line from videocount and read_count_sum, e.g.
                        // videocount 12 and read_count_sum 300 give "12集  |  300人观看".
                        ll_type_flag.setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.tv_type_name)).setText("课程包");

                        ((TextView) helper.getView(R.id.tv_course_info)).setText(item.videocount + "集  |  " + item.read_count_sum + "人观看");


                        if (!TextUtils.isEmpty(item.money_origin))
                            ((TextView) helper.getView(R.id.tv_course_price)).setText(item.money_origin);
                        else
                            ((TextView) helper.getView(R.id.tv_course_price)).setText("");

                        if (!TextUtils.isEmpty(item.money_retail))
                            ((TextView) helper.getView(R.id.tv_course_price_vip)).setText(item.money_retail);
                        else
                            ((TextView) helper.getView(R.id.tv_course_price_vip)).setText("");


                        helper.getView(R.id.tv_course_info).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_course_price).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_course_price_vip).setVisibility(View.VISIBLE);

                    }
                }


                break;


            // Unlike SINGLE_VIP_ITEM, this case uses count and read_count for the info line and
            // writes both prices into tv_course_price joined by one space, e.g. "99 49". It
            // applies no strike-through and sets no visibility on the info or price views.
            case HomeListPojoInfo.SINGLE_VIP_ITEM_ELSE:

                View ll_type_flag_4 = helper.getView(R.id.ll_type_flag);

                if (item.type == 4) {
                    ll_type_flag_4.setVisibility(View.INVISIBLE);
                } else if (item.type == 1) {
                    ll_type_flag_4.setVisibility(View.VISIBLE);
                } else if (item.type == 2) {
                    ll_type_flag_4.setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_type_name)).setText("课程包");
                }

                ((TextView) helper.getView(R.id.tv_course_info)).setText(item.count + "集 | " + item.read_count + "人观看");


                ((TextView) helper.getView(R.id.tv_course_price)).setText(item.money_origin + " " + item.money_retail);


                break;

        }


        // The listener is replaced on every bind, so it always refers to the item currently shown
        // in this holder.
        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick()) return;


                // Only content_id and pic_url are copied into the new bean, and
                // LTool.startActivity receives item.type alongside it.
                HomeListPojo.ContentDetailBean bean = new HomeListPojo.ContentDetailBean();
                bean.setId(item.content_id);
                bean.setPic_url(item.pic_url);

                LTool.startActivity(item.type, bean);
            }
        });

    }
}
