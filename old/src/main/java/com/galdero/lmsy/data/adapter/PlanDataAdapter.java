/*
 * Lays out a plan form from PlanPojo sections: a section with non-empty cate_data becomes a
 * selector row holding a nested, non-scrolling grid of options, and any other section becomes a
 * free-text row. Option choices live in the data beans through PlanDataInnerAdapter, and typed
 * text is written back into each PlanPojo as the user edits, so the list itself holds the form's
 * current answers.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.mine.PlanPojo;

public class PlanDataAdapter extends BaseQuickAdapter<PlanPojo, BaseViewHolder> {

    private final static int TYPE_SELECTOR = 1;
    private final static int TYPE_CONTENT = 2;

    public PlanDataAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<PlanPojo>() {
            @Override
            protected int getItemType(PlanPojo bean) {
                // A null cate_data and an empty one both give TYPE_CONTENT.
                return bean.getCate_data() != null && !bean.getCate_data().isEmpty() ? TYPE_SELECTOR : TYPE_CONTENT;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(TYPE_SELECTOR, R.layout.item_plan_selector)
                .registerItemType(TYPE_CONTENT, R.layout.item_plan_content);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final PlanPojo item) {
        helper.setText(R.id.tv_title, item.getCate_title());
        switch (helper.getItemViewType()) {
            case TYPE_SELECTOR:
                RecyclerView rv = helper.getView(R.id.recyclerView);
                // The sex section uses two columns and all others three; scrolling is turned off
                // so the grid sits inside the outer list without scrolling on its own.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, item.getTag().equals("sex") ? 2 : 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;//禁止滑动
                    }
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;//禁止滑动
                    }
                };
                rv.setLayoutManager(layoutManager);
                // A new inner adapter is built on each bind, so its own selection state starts
                // fresh, while is_selected stays in the option beans it is given.
                PlanDataInnerAdapter mPlanDataInnerAdapter = new PlanDataInnerAdapter(item.getTag().equals("sex"), item.getCate_data(), item.getCate_selected_count(), item.getCate_title());
                rv.setAdapter(mPlanDataInnerAdapter);
                // The hint appears only for non-sex sections whose selected count is above 1;
                // otherwise a single space fills the view.
                helper.setText(R.id.tv_select, item.getTag().equals("sex") || item.getCate_selected_count() <= 1 ? " " : "(请至少选择1个)");
                break;
            case TYPE_CONTENT:
                final EditText etContent = helper.getView(R.id.et_content);
                // The previous watcher is kept in a tag keyed by R.id.et_content; removing it
                // first stops a recycled EditText from writing into the item it was bound to
                // before.
                Object oldWatcher = etContent.getTag(R.id.et_content);
                if (oldWatcher instanceof TextWatcher) {
                    etContent.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // Text is set before the new watcher is added, so loading the saved content does
                // not fire it.
                etContent.setText(item.getContent());
                etContent.setHint(item.getHit());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change stores the trimmed text, e.g. " abc " is saved as "abc".
                        item.setContent(etContent.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                etContent.addTextChangedListener(watcher);
                etContent.setTag(R.id.et_content, watcher);
                break;
        }
    }
}
