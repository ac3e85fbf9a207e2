/*
 * Shows MajorParant groups as expandable headers. Each expanded group holds a single child row
 * that draws all of its MajorChild entries as selectable tags in a TagFlowLayout. The expansion
 * flag, header selection circle and selected tag positions are all read from the MajorParant
 * objects on each bind. A tag tap is passed to OnFlowLayoutClick with the group and tag positions.
 * setNewData swaps both the list and the selection limit given to each flow layout.
 */
package com.galdero.lmsy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.galdero.groupadapter.flow.FlowLayout;
import com.galdero.groupadapter.flow.TagAdapter;
import com.galdero.groupadapter.flow.TagFlowLayout;
import com.galdero.groupadapter.flow.TagView;
import com.galdero.groupadapter.holder.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.MajorChild;
import com.galdero.lmsy.data.MajorParant;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

public class CheckOptionMajorExpandableAdapter extends GroupedRecyclerViewAdapter {
    private List<MajorParant> mGroups;
    private OnFlowLayoutClick mFlowLayoutClick;
    /**
     * Passed to every flow layout on bind; it is changed only by setNewData.
     */
    private int maxSelect = 0;

    public interface OnFlowLayoutClick {
        /**
         * Receives the group position and the tag's position within that group's child list.
         */
        void setTagClick(int parent, int child);
    }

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

    public CheckOptionMajorExpandableAdapter(Context context, List<MajorParant> groups) {
        super(context);
        this.mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        if (this.mGroups == null) {
            return 0;
        }
        return this.mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An expanded group always has exactly one child row, however many majors it holds. For
        // example, five majors give one row with five tags.
        if (isExpand(groupPosition)) {
            return 1;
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
     * group's child is reported as inserted; otherwise the whole adapter refreshes.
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
     * Mirror of expandGroup: the flag is cleared first, then the child is reported removed or the
     * whole adapter refreshes.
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
        return R.layout.item_check_option_expand_head;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        MajorParant bean = this.mGroups.get(groupPosition);
        holder.setText(R.id.tv_head_name, bean.getMajorTypeName());
        ImageView rightArrow = holder.get(R.id.iv_arrow);
        CircleImageView civ = holder.get(R.id.civ_select);
        rightArrow.setVisibility(View.VISIBLE);
        if (bean.isExpand()) {
            rightArrow.setImageResource(R.drawable.icon_down_arrow_gray);
        } else {
            rightArrow.setImageResource(R.drawable.icon_right_arrow_gray);
        }
        // Unlike the option list, the circle here follows the group's isSelect flag.
        if (bean.isSelect()) {
            civ.setVisibility(View.VISIBLE);
        } else {
            civ.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_check_option_flow_child;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, int childPosition) {
        // A fresh TagAdapter is built on every bind, so the only tag selection carried over comes
        // from getSelList.
        final List<MajorChild> list = this.mGroups.get(groupPosition).getChild();
        final TagFlowLayout flowLayout = holder.get(R.id.flow_layout);
        final LayoutInflater mInflater = LayoutInflater.from(this.mContext);
        // The limit is applied on each bind, so a change from setNewData reaches recycled rows.
        flowLayout.setMaxSelectCount(this.maxSelect);
        TagAdapter<MajorChild> mAdapter = new TagAdapter<MajorChild>(list) {
            @Override
            public View getView(FlowLayout parent, int position, MajorChild majorChild) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tv, flowLayout, false);
                tv.setText(majorChild.getMajorTypeName());
                return tv;
            }

            @Override
            public void onSelected(int position, TagView tv) {
                super.onSelected(position, tv);
            }

            @Override
            public void unSelected(int position, TagView tv) {
                super.unSelected(position, tv);
            }
        };
        // Selection is restored from the group's stored positions before the adapter is attached
        // to the layout.
        mAdapter.setSelectedList(this.mGroups.get(groupPosition).getSelList());
        flowLayout.setAdapter(mAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The listener is used without a null check, so setOnFlowLayoutClick must be
                // called before any tag can be tapped. groupPosition is captured from this bind.
                mFlowLayoutClick.setTagClick(groupPosition, position);
                return false;
            }
        });
    }

    /**
     * Replaces the list and the selection limit together, then refreshes everything.
     */
    public void setNewData(List<MajorParant> groups, int max) {
        this.mGroups = groups;
        this.maxSelect = max;
        notifyDataSetChanged();
    }

    public void setOnFlowLayoutClick(OnFlowLayoutClick onFlowLayoutClick) {
        this.mFlowLayoutClick = onFlowLayoutClick;
    }
}
