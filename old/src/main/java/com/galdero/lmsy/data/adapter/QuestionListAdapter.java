package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.home.QuestionListPojo;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionListPojo, BaseViewHolder>{

    public QuestionListAdapter() {
        super(R.layout.item_question_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListPojo item) {

        helper.setText(R.id.tv_title, item.getQuestion());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The span count equals the number of answers, so all answers share one row in equal
        // columns. For example, 3 answers give 3 columns. An empty answer list gives a span count
        // of 1, since GridLayoutManager rejects a span count of 0.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, Math.max(1, item.getAnswer().size())) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // Scrolling is disabled, so the grid never scrolls inside the outer list.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new QuestionListInnerAdapter(item.getAnswer()));
    }
}
