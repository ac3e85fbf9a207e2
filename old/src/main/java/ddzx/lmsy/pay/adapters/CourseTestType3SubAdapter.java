/*
 * Binds one answer option in a question's nested list, hiding the index label and styling the text
 * for one of three states.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.CourseExamQuestionAnswer;

import java.util.List;

public class CourseTestType3SubAdapter extends BaseQuickAdapter<CourseExamQuestionAnswer, BaseViewHolder> {
    public CourseTestType3SubAdapter(@LayoutRes int layoutResId, @Nullable List<CourseExamQuestionAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestionAnswer item) {
        // The index label is hidden for every option.
        helper.getView(R.id.tv_subject_index).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_subjectd_answer)).setText(item.name);
        // The combined test has to come first, because otherwise the plain isSelected branch would
        // catch selected-and-used options. Selected and used gives white text on deep gray,
        // selected only gives white on green, and anything else, including used but not selected,
        // gives the info color on gray.
        if (item.isSelected && item.isUsed) {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
        } else if (item.isSelected) {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
        } else {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(mContext.getResources().getColor(R.color.color_info));
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray));
        }
    }
}
