/*
 * Shows the answer choices of one question and keeps at most one of them selected. The chosen
 * position lives in lastSelectPos, and the items' own flags follow it. Each bind rewrites the
 * item's select flag from that position. A tap moves the position, rebinds the list and then
 * announces the change through EventBus.
 */
package com.galdero.lmsy.data.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.home.QuestionListPojo;
import com.zgxyzx.nim.uikit.base.HandlerUtil;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionListInnerAdapter extends BaseQuickAdapter<QuestionListPojo.AnswerBean, BaseViewHolder> {
    /**
     * -1 means no answer is selected; the constructor sets it to the first item whose flag is
     * already true.
     */
    private int lastSelectPos = -1;

    public QuestionListInnerAdapter(List<QuestionListPojo.AnswerBean> data) {
        super(R.layout.item_question_inner, data);
        for (int i = 0; data != null && i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                lastSelectPos = i;
                break;
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, QuestionListPojo.AnswerBean item) {

        helper.setText(R.id.tv_title, item.getTitle());

        final View view = helper.getView(R.id.btn_item);

        // Example: with answers A, B, C and B at position 1 chosen, binding A and C clears their
        // flags and binding B sets its flag.
        if (lastSelectPos == helper.getAdapterPosition()) {
            item.setSelect(true);
        } else {
            item.setSelect(false);
        }


        view.setSelected(item.isSelect());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                lastSelectPos = helper.getAdapterPosition();
                // Rebinding all rows lets convert clear the old choice and mark the new one.
                notifyDataSetChanged();


                // The QUESTION_SELECTED_CHANGED event is posted 200 ms later on the UI thread, not
                // during the click itself.
                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ActivityEvent("QUESTION_SELECTED_CHANGED"));
                    }
                }, 200);
            }
        });

    }
}
