/*
 * Flattens groups into one RecyclerView list by walking the subclass's counts. Each group takes
 * one row for a header, one per child and one for a footer, and a list position becomes a group
 * and an offset by summing group sizes from the start. Subclass view types are paired with the row
 * kind and stored in an index table, so header, child and footer types never collide. getItemCount
 * also saves each group's child count, so removals can be reported at the positions the list last
 * knew.
 */
package com.galdero.groupadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdero.groupadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over groups: each group is an optional header, its children and an
 * optional footer, in that order. Subclasses give the counts, layouts and bindings; positions in
 * the list are worked out from them.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Row kinds, also used as the default subclass view types.
     */
    private static final int HEADER = 0;
    private static final int FOOTER = 1;
    private static final int CHILD = 2;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    /** The RecyclerView view types handed out so far: each is a {kind, subclass view type} pair. */
    private final List<int[]> mViewTypes = new ArrayList<>();
    /** The children count of each group when the list was last counted. */
    private int[] mCountedChildren = new int[0];

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return CHILD;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int groups = getGroupCount();
        // Saved on every count so that notifyChildrenRemoved can place rows the subclass has
        // already dropped.
        mCountedChildren = new int[groups];
        int count = 0;
        for (int g = 0; g < groups; g++) {
            mCountedChildren[g] = getChildrenCount(g);
            count += sizeOfGroup(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int group = getGroupPositionForPosition(position);
        // Example: a group starts at 10 and has a header, so position 12 gives offset 2, which is
        // child 1.
        int offset = position - getPositionForGroup(group);
        int kind;
        int type;
        if (hasHeader(group) && offset == 0) {
            kind = HEADER;
            type = getHeaderViewType(group);
        } else if (hasFooter(group) && offset == sizeOfGroup(group) - 1) {
            kind = FOOTER;
            type = getFooterViewType(group);
        } else {
            kind = CHILD;
            type = getChildViewType(group, offset - (hasHeader(group) ? 1 : 0));
        }
        // Linear lookup of the pair. The table only grows, so an index once returned keeps meaning
        // the same pair. For example, a first header of type 0 gets 0 and a first child of type 0
        // gets 1.
        for (int i = 0; i < mViewTypes.size(); i++) {
            if (mViewTypes.get(i)[0] == kind && mViewTypes.get(i)[1] == type) {
                return i;
            }
        }
        mViewTypes.add(new int[]{kind, type});
        return mViewTypes.size() - 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses the table lookup to pick the layout from the row kind and the subclass type.
        int kind = mViewTypes.get(viewType)[0];
        int type = mViewTypes.get(viewType)[1];
        int layout = kind == HEADER ? getHeaderLayout(type) : kind == FOOTER ? getFooterLayout(type) : getChildLayout(type);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        int offset = position - getPositionForGroup(group);
        // The kind comes from the holder's view type, which getItemViewType set for this same
        // position.
        int kind = mViewTypes.get(holder.getItemViewType())[0];
        if (kind == HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHeaderClickListener != null) {
                        // The group is resolved at click time so it follows moves. A detached
                        // holder gives NO_POSITION, which is -1, and so group -1.
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder,
                                getGroupPositionForPosition(holder.getAdapterPosition()));
                    }
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (kind == FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            onBindChildViewHolder(holder, group, offset - (hasHeader(group) ? 1 : 0));
        }
    }

    /** The group that the list position falls in, or -1 when none does. */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            start += sizeOfGroup(g);
            // Negative positions never match, and a position past the last group falls out as -1.
            if (position >= 0 && position < start) {
                return g;
            }
        }
        return -1;
    }

    /** The list position where the group starts (its header when it has one). */
    public int getPositionForGroup(int groupPosition) {
        int position = 0;
        // Stops at the group count, so a group past the end gives the total row count.
        for (int g = 0; g < groupPosition && g < getGroupCount(); g++) {
            position += sizeOfGroup(g);
        }
        return position;
    }

    /** The list position of the group's header, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasHeader(groupPosition)) {
            return -1;
        }
        return getPositionForGroup(groupPosition);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** The group's children are now there (getChildrenCount gives them). */
    public void notifyChildrenInserted(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        // Zero new children reports nothing, so no empty range is sent.
        if (count > 0) {
            notifyItemRangeInserted(firstChildPosition(groupPosition), count);
        }
    }

    /** The children the group had when last counted are gone. */
    public void notifyChildrenRemoved(int groupPosition) {
        // Uses the counts saved by the last getItemCount, since the subclass's data no longer has
        // the removed children. A group that was never counted gives 0.
        int count = groupPosition < mCountedChildren.length ? mCountedChildren[groupPosition] : 0;
        if (count > 0) {
            int start = 0;
            for (int g = 0; g < groupPosition; g++) {
                start += (hasHeader(g) ? 1 : 0) + mCountedChildren[g] + (hasFooter(g) ? 1 : 0);
            }
            // Example: group 0 with a header, 3 children and a footer takes rows 0 to 4. Removing
            // group 1's 2 children, which follow its header, reports range start 6 with count 2.
            notifyItemRangeRemoved(start + (hasHeader(groupPosition) ? 1 : 0), count);
        }
    }

    private int firstChildPosition(int groupPosition) {
        return getPositionForGroup(groupPosition) + (hasHeader(groupPosition) ? 1 : 0);
    }

    /**
     * Queries the subclass each time. Every position lookup above sums these, so the cost grows
     * with the group count.
     */
    private int sizeOfGroup(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }
}
