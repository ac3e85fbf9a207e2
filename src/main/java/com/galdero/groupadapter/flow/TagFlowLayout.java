/*
 * Wraps each view a TagAdapter gives in a TagView frame and adds the frames in adapter order.
 * Checked positions are tracked in insertion order. setAdapter rebuilds everything and applies the
 * adapter's preselected positions. Each tap then toggles through toggle and select, which tell the
 * adapter through onSelected and unSelected before the click listener hears of it.
 */
package com.galdero.groupadapter.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of the tags a TagAdapter gives, which the user selects by tapping: a tap on a
 * selected tag unselects it; a tap on another selects it while fewer than the maximum are
 * selected (with a maximum of 1 the tap moves the selection; below 0 there is no maximum).
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    /**
     * Starts at -1, so by default there is no maximum. A value of 0 leaves nothing selectable by
     * tapping.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedPositions = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(mSelectedPositions);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        mSelectedPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView frame = new TagView(getContext());
            // Lets the inner view take its drawable state, such as pressed or checked, from the
            // frame.
            tag.setDuplicateParentStateEnabled(true);
            frame.setLayoutParams(tag.getLayoutParams() != null ? tag.getLayoutParams() : generateDefaultLayoutParams());
            // The frame takes the view's own layout params in the flow, while the view fills the
            // frame.
            tag.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(tag);
            addView(frame);
            if (adapter.getPreCheckedList().contains(i)) {
                // Preselected positions beyond the count are ignored, since only real positions
                // are checked here.
                frame.setChecked(true);
                mSelectedPositions.add(i);
                adapter.onSelected(i, frame);
            }
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(frame, position);
                    if (mOnTagClickListener != null) {
                        // Called after the toggle, whether or not the selection changed.
                        mOnTagClickListener.onTagClick(frame, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(TagView frame, int position) {
        if (frame.isChecked()) {
            frame.setChecked(false);
            mSelectedPositions.remove(position);
            mTagAdapter.unSelected(position, frame);
        } else if (mSelectedMax == 1 && mSelectedPositions.size() == 1) {
            int previous = mSelectedPositions.iterator().next();
            // The child index equals the adapter position because setAdapter adds one frame per
            // position, in order.
            TagView old = (TagView) getChildAt(previous);
            old.setChecked(false);
            mSelectedPositions.remove(previous);
            mTagAdapter.unSelected(previous, old);
            select(frame, position);
        } else if (mSelectedMax < 0 || mSelectedPositions.size() < mSelectedMax) {
            select(frame, position);
        }
    }

    private void select(TagView frame, int position) {
        frame.setChecked(true);
        mSelectedPositions.add(position);
        mTagAdapter.onSelected(position, frame);
    }
}
