/*
 * Binds one answer option to a row, showing its name and a background that shows whether it is
 * selected.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.CourseExamQuestionAnswer;

import java.util.List;

/**
 * 选项列表item适配器
 */

public class AnswersItemAdapter extends BaseQuickAdapter<CourseExamQuestionAnswer, BaseViewHolder> {

    public AnswersItemAdapter(@LayoutRes int layoutResId, @Nullable List<CourseExamQuestionAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestionAnswer item) {
        // An empty name leaves the text view as it was.
        if (!TextUtils.isEmpty(item.name)) {
            ((TextView) helper.getView(R.id.tv_answer)).setText(item.name);
        }
        // The background is set in both branches, so a recycled row always matches the current
        // isSelected value.
        if (item.isSelected) {
            helper.getView(R.id.tv_answer).setBackground(
                    mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));

        } else {
            helper.getView(R.id.tv_answer).setBackground(
                    mContext.getResources().getDrawable(R.drawable.answer_select_bg));

        }

    }
}
