/*
 * Turns a list of CheckOptionData groups into a grouped RecyclerView list. Each group has a header
 * and no footer, and its OptionChild rows appear only while the group's own expand flag is set.
 * Expand and collapse flip that flag on the data object and then notify the base adapter, so the
 * expansion state lives in the shared list rather than in the adapter. A first group with a
 * negative id is drawn as a tip header. isShowPlan shows or hides the enrollment-plan block in
 * every child row.
 */
package com.galdero.lmsy.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdero.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.galdero.groupadapter.holder.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.CheckOptionData;
import com.galdero.lmsy.data.OptionChild;
import com.galdero.educationbaselib.utils.TextViewUtilsKt;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

public class CheckOptionListExpandableAdapter extends GroupedRecyclerViewAdapter {
    private static final int TYPE_HEADER_TIP = 1;
    private static final int TYPE_HEADER_NORMAL = 2;
    /**
     * Boxed flag, unboxed in onBindChildViewHolder, so it must not be set to null.
     */
    private Boolean isShowPlan;
    /**
     * Held by reference, so addData also changes the caller's list. Only getGroupCount tolerates
     * null here; every other method indexes into it.
     */
    private List<CheckOptionData> mGroups;

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    public CheckOptionListExpandableAdapter(Context context, List<CheckOptionData> groups) {
        super(context);
        this.isShowPlan = false;
        this.mGroups = groups;
    }

    public void setShowPlan(Boolean showPlan) {
        this.isShowPlan = showPlan;
    }

    public Boolean getShowPlan() {
        return this.isShowPlan;
    }

    @Override
    public int getGroupCount() {
        // A null list reads as zero groups, so nothing is laid out.
        if (this.mGroups == null) {
            return 0;
        }
        return this.mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, so only its header is shown.
        if (isExpand(groupPosition)) {
            List<OptionChild> lists = this.mGroups.get(groupPosition).getChilds();
            if (lists == null) {
                return 0;
            }
            return lists.size();
        }
        return 0;
    }

    public boolean isExpand(int groupPosition) {
        return this.mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * The flag is set before notifying because getChildrenCount reads it. With animate, only this
     * group's children are reported as inserted; otherwise the whole adapter refreshes.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        this.mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * Mirror of expandGroup: the flag is cleared first, then the children are reported removed or
     * the whole adapter refreshes.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        this.mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Must stay in step with getHeaderViewType: any value other than TYPE_HEADER_TIP selects
        // the normal header.
        if (viewType == TYPE_HEADER_TIP) {
            return R.layout.item_check_option_expand_head_tip;
        }
        return R.layout.item_check_option_expand_head;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        CheckOptionData bean = this.mGroups.get(groupPosition);
        // A tip header only puts the group name into its own text view and returns early, so no
        // arrow or selection circle is bound for it.
        if (getHeaderViewType(groupPosition) == TYPE_HEADER_TIP) {
            holder.setText(R.id.tv_data_nums, bean.getName());
            return;
        }
        holder.setText(R.id.tv_head_name, bean.getName());
        ImageView rightArrow = holder.get(R.id.iv_arrow);
        CircleImageView civ = holder.get(R.id.civ_select);
        rightArrow.setVisibility(View.VISIBLE);
        // The arrow points down while the group is expanded and right while it is collapsed.
        if (bean.isExpand()) {
            rightArrow.setImageResource(R.drawable.icon_down_arrow_gray);
        } else {
            rightArrow.setImageResource(R.drawable.icon_right_arrow_gray);
        }
        // The selection circle is always hidden in this list.
        civ.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_check_option_expand_child;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        // Only position 0 can be a tip. For example, a group with id -1 at position 0 gets
        // TYPE_HEADER_TIP, but the same group at position 1 gets TYPE_HEADER_NORMAL.
        if (groupPosition == 0 && this.mGroups.get(groupPosition).getId() < 0) {
            return TYPE_HEADER_TIP;
        }
        return TYPE_HEADER_NORMAL;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // getChilds is non-null here because getChildrenCount returns 0 for a null list, so no
        // child position is ever bound for it.
        OptionChild bean = this.mGroups.get(groupPosition).getChilds().get(childPosition);
        TextView mOptionName = holder.get(R.id.tv_option_name);
        TextView mFirstOption = holder.get(R.id.tv_first_option);
        TextView mSecondOption = holder.get(R.id.tv_second_option);
        TextView mRequireOption = holder.get(R.id.tv_option_require);
        TextView mWenPlan = holder.get(R.id.tv_wen_plan);
        TextView mLiPlan = holder.get(R.id.tv_li_plan);
        LinearLayout mEnrollmentPlan = holder.get(R.id.ll_enrollment_plan);
        // Applied on every bind, because recycled rows keep whatever visibility they last had.
        if (this.isShowPlan) {
            mEnrollmentPlan.setVisibility(View.VISIBLE);
        } else {
            mEnrollmentPlan.setVisibility(View.GONE);
        }
        mOptionName.setText(bean.getName());
        mFirstOption.setText(TextViewUtilsKt.getColorfulContent(this.mContext, bean.getPrimary(), R.string.first_option, R.color.color_red_ff2500, 0, false));
        mSecondOption.setText(TextViewUtilsKt.getColorfulContent(this.mContext, bean.getSecond(), R.string.second_option, R.color.color_red_ff2500, 0, false));
        mRequireOption.setText(bean.getTip());
        // With no plan entries, mWenPlan shows fixed placeholder text and mLiPlan is hidden.
        if (bean.getPlay() == null || bean.getPlay().isEmpty()) {
            mWenPlan.setText("暂无该专业招生数据");
            mLiPlan.setVisibility(View.INVISIBLE);
        } else {
            mLiPlan.setVisibility(View.VISIBLE);
            // With two or more entries, entry 1 goes to mWenPlan and entry 0 to mLiPlan, and
            // entries past index 1 are not shown. Each text is the entry's title followed by the
            // enrollment_plan string, with the number coloured red.
            if (bean.getPlay().size() > 1) {
                mWenPlan.setText(TextViewUtilsKt.getColorfulContent(bean.getPlay().get(1).getNum(), bean.getPlay().get(1).getTitle() + this.mContext.getString(R.string.enrollment_plan), R.color.color_red_ff2500, 0, false));
                mLiPlan.setText(TextViewUtilsKt.getColorfulContent(bean.getPlay().get(0).getNum(), bean.getPlay().get(0).getTitle() + this.mContext.getString(R.string.enrollment_plan), R.color.color_red_ff2500, 0, false));
            } else {
                mLiPlan.setVisibility(View.INVISIBLE);
                mWenPlan.setText(TextViewUtilsKt.getColorfulContent(bean.getPlay().get(0).getNum(), bean.getPlay().get(0).getTitle() + this.mContext.getString(R.string.enrollment_plan), R.color.color_red_ff2500, 0, false));
            }
        }
    }

    /**
     * Replaces the list reference and refreshes everything. Expansion state comes from the new
     * objects' own flags.
     */
    public void setNewData(List<CheckOptionData> groups) {
        this.mGroups = groups;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the current list must be non-null and mutable.
     */
    public void addData(List<CheckOptionData> groups) {
        this.mGroups.addAll(groups);
        notifyDataSetChanged();
    }
}
