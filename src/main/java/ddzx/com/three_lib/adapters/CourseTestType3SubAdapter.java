/*
 * Renders one answer option as a text label whose colours show its state, and hides the shared
 * layout's index label for every option. Three styles are picked in order: selected and used,
 * selected only, and neither.
 */
package ddzx.com.three_lib.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CourseExamQuestionAnswer;

import java.util.List;

public class CourseTestType3SubAdapter extends BaseQuickAdapter<CourseExamQuestionAnswer, BaseViewHolder> {
    public CourseTestType3SubAdapter(int layoutResId, @Nullable List<CourseExamQuestionAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestionAnswer item) {

        // The row layout is shared with other question lists; here only the answer text is meant
        // to show.
        helper.getView(R.id.tv_subject_index).setVisibility(View.GONE);
        ((TextView) helper.getView(R.id.tv_subjectd_answer)).setText(item.name);
        // This case must be tested before plain isSelected, or an item with both flags would take
        // the green style. Every branch sets both the text colour and the background, so a
        // recycled view never keeps another option's look.
        if (item.isSelected && item.isUsed) {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(getContext().getResources().getColor(R.color.white));
            helper.getView(R.id.tv_subjectd_answer).setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));

        } else if (item.isSelected) {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(getContext().getResources().getColor(R.color.white));
            helper.getView(R.id.tv_subjectd_answer).setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_green));
        } else {
            ((TextView) helper.getView(R.id.tv_subjectd_answer)).setTextColor(getContext().getResources().getColor(R.color.color_info));
            helper.getView(R.id.tv_subjectd_answer).setBackground(getContext().getResources().getDrawable(R.drawable.normal_submit_btn_gray));

        }

    }

}
