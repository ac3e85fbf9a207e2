/*
 * Caches each row view found by id, so later lookups skip findViewById; setText goes through that
 * cache and returns the holder so calls can be chained.
 */
package com.galdero.groupadapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a GroupedRecyclerViewAdapter row: finds a row's views by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        // A null here means the id was never looked up or had no view, so an id with no view is
        // searched for again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // The view under viewId must be a TextView, because the result of get is assigned to one.
        TextView view = get(viewId);
        view.setText(text);
        return this;
    }
}
