/*
 * Binds content entries (HomeListPojo.ContentDetailBean) in two row styles, a top item and a
 * normal list item, chosen per entry by isTop(). The type passed to either constructor only picks
 * which pair of layouts is registered: plain layouts when it is above zero, card layouts
 * otherwise. convert fills the title and cover, sets the play or type flag from the entry's own
 * getType() (1, 2 or 4), and sends taps to LTool.startActivity with that type and the entry.
 */
package com.galdero.lmsy.data.adapter;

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

public class HomeListNormalAdapter extends BaseQuickAdapter<HomeListPojo.ContentDetailBean, BaseViewHolder> {
    private static final int ITEM_TOP = 1;
    private static final int ITEM_NOMAL_LIST = 2;

    private int type;


    /**
     * layoutResId goes to the base class, but rows are inflated from the layouts registered on the
     * delegate below for ITEM_TOP and ITEM_NOMAL_LIST.
     */
    public HomeListNormalAdapter(int layoutResId, int type, List<HomeListPojo.ContentDetailBean> data) {
        super(layoutResId, data);
        this.type = type;
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo.ContentDetailBean>() {
            @Override
            protected int getItemType(HomeListPojo.ContentDetailBean entity) {
                return entity.isTop() ? ITEM_TOP : ITEM_NOMAL_LIST;
            }
        });


        // A type of 1 or more registers the plain layouts; 0 or any negative value registers the
        // card layouts.
        getMultiTypeDelegate().registerItemType(ITEM_TOP, (type > 0 ? R.layout.item_home_top_layout : R.layout.item_home_top_layout_card))
                .registerItemType(ITEM_NOMAL_LIST,type > 0 ? R.layout.item_home_nomal_list_layout : R.layout.item_home_nomal_list_layout_card);

    }



    /**
     * Same delegate and layout choice as the constructor above, but with no initial data.
     */
    public HomeListNormalAdapter(int layoutResId,int type) {
        super(layoutResId);
        this.type = type;
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo.ContentDetailBean>() {
            @Override
            protected int getItemType(HomeListPojo.ContentDetailBean entity) {
                return entity.isTop() ? ITEM_TOP : ITEM_NOMAL_LIST;
            }
        });


        getMultiTypeDelegate().registerItemType(ITEM_TOP, (type > 0 ? R.layout.item_home_top_layout : R.layout.item_home_top_layout_card))
                .registerItemType(ITEM_NOMAL_LIST,type > 0 ? R.layout.item_home_nomal_list_layout : R.layout.item_home_nomal_list_layout_card);

    }



    @Override
    protected void convert(BaseViewHolder helper, final HomeListPojo.ContentDetailBean item) {


        if (!TextUtils.isEmpty(item.getTitle()))
            helper.setText(R.id.title, item.getTitle());
        else
            helper.setText(R.id.title, "");


        Glide.with(mContext).load(item.getPic_url()).apply(LTool.defaultGlideOptions)
                .into((AppCompatImageView) helper.getView(R.id.iv_cover));


        // Captured as final so the click listener below uses this entry's own type.
        final int itemType = item.getType();

        switch (helper.getItemViewType()) {

            case ITEM_TOP:

                View iv_play_flag = helper.getView(R.id.iv_play_flag);
                if (itemType == 4) {
                    iv_play_flag.setVisibility(View.INVISIBLE);
                } else if (itemType == 1) {
                    iv_play_flag.setVisibility(View.VISIBLE);
                } else if (itemType == 2) {
                    iv_play_flag.setVisibility(View.VISIBLE);
                }
                break;
            case ITEM_NOMAL_LIST:
                View ll_type_flag = helper.getView(R.id.ll_type_flag);
                // Type 4 hides the whole flag. Type 1 shows the flag and hides only the label when
                // video_time is empty, and type 2 shows the fixed "课程包" label. Both set the
                // label's visibility again because a recycled holder may carry an INVISIBLE label
                // from an earlier type 1 row with no video_time.
                if (itemType == 4) {
                    ll_type_flag.setVisibility(View.INVISIBLE);
                } else if (itemType == 1) {
                    ll_type_flag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getVideo_time())) {
                        ((TextView) helper.getView(R.id.tv_type_name)).setText(item.getVideo_time());
                        helper.getView(R.id.tv_type_name).setVisibility(View.VISIBLE);

                    } else {
                        helper.getView(R.id.tv_type_name).setVisibility(View.INVISIBLE);

                    }
                } else if (itemType == 2) {
                    ll_type_flag.setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_type_name)).setText("课程包");
                    helper.getView(R.id.tv_type_name).setVisibility(View.VISIBLE);

                }
                break;
        }


        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Sys.isFastClick())
                    return;


                LTool.startActivity(itemType, item);
            }
        });

    }
}
