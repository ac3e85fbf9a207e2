/*
 * Binds the option buttons of one plan section and keeps each option's is_selected flag in the
 * data beans. With a select count above 1 a tap toggles that option alone; otherwise a tap marks
 * one position and a full rebind clears every other option. In the sex section each row shows an
 * icon, male for option id 1 and female for id 2.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.mine.PlanPojo;

import java.util.List;

public class PlanDataInnerAdapter extends BaseQuickAdapter<PlanPojo.CateDataBean, BaseViewHolder> {

    private boolean mSex;
    /**
     * -1 until the first single-select tap, then the position of the chosen option.
     */
    private int lastSelectPos = -1;
    /**
     * While false, single-select rows show the is_selected values from the data as given.
     */
    private boolean initDone = false;
    private int mSelectCount;
    private String mTitle;

    public PlanDataInnerAdapter(boolean mSex, List<PlanPojo.CateDataBean> data, int selectCount, String title) {
        super(R.layout.item_plan_inner, data);
        this.mSex = mSex;
        this.mSelectCount = selectCount;
        this.mTitle = title;
    }

    private boolean isMultiSelect() {
        return mSelectCount > 1;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PlanPojo.CateDataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        if (mSex) {
            AppCompatImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ivAvatar.setVisibility(mSex ? View.VISIBLE : View.GONE);

            //男性
            if (item.getId() == 1) {
                ivAvatar.setImageResource(R.drawable.ic_sex_male);
            }
            if (item.getId() == 2) {
                ivAvatar.setImageResource(R.drawable.ic_sex_female);
            }
        }

        final View btnItem = helper.getView(R.id.btn_item);
        // Example: select count 1, tap position 2 of 3; lastSelectPos becomes 2,
        // notifyDataSetChanged rebinds, position 2 gets 1 and positions 0 and 1 get 0.
        if (!isMultiSelect() && initDone) {
            if (lastSelectPos == helper.getAdapterPosition()) {
                item.setIs_selected(1);
            } else {
                item.setIs_selected(0);
            }
        }
        btnItem.setSelected(item.getIs_selected() == 1);

        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMultiSelect()) {
                    // Multi-select updates only this view, with no rebind.
                    item.setIs_selected(item.getIs_selected() == 1 ? 0 : 1);
                    btnItem.setSelected(item.getIs_selected() == 1);
                } else {
                    initDone = true;
                    item.setIs_selected(1);
                    lastSelectPos = helper.getAdapterPosition();
                    notifyDataSetChanged();
                }
            }
        });
    }
}
