/*
 * Shows course entries as single cards with a title and cover from the item_plan_course_singale
 * layout. A tap opens CourseActivity for that item unless Sys.isFastClick() reports a fast click.
 * The type stored at construction goes unchanged to CourseActivity.start, with the item's id,
 * picture URL and title. PlanListAdapter builds this adapter with type 1 for its horizontal course
 * carousel.
 */
package com.galdero.lmsy.data.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.bookstore.PlanListPojo;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;

public class PlanInnerCourseSingleAdapter extends BaseQuickAdapter<PlanListPojo.DataBean, BaseViewHolder> {

    /**
     * Course type passed on click; it has no effect on how rows are drawn.
     */
    private int mType;

    public PlanInnerCourseSingleAdapter(int type, @Nullable List<PlanListPojo.DataBean> data) {
        super(R.layout.item_plan_course_singale, data);

        mType = type;
    }

    public PlanInnerCourseSingleAdapter(int type) {
        super(R.layout.item_plan_course_singale);

        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlanListPojo.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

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
