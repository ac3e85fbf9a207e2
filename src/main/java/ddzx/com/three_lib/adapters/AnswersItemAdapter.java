/*
 * Shows each CourseExamQuestionAnswer as one answer TextView whose background marks whether the
 * answer is selected.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CourseExamQuestionAnswer;
import ddzx.com.three_lib.utils.Utils;

import java.util.List;

public class AnswersItemAdapter extends BaseQuickAdapter<CourseExamQuestionAnswer, BaseViewHolder> {

    public AnswersItemAdapter(int layoutResId, List<CourseExamQuestionAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestionAnswer item) {
        if (!TextUtils.isEmpty(item.name)) {
            ((TextView) helper.getView(R.id.tv_answer)).setText(item.name);
        }

        // Both backgrounds are drawable ids from Utils: the small-corner one for a selected
        // answer, the geCpSubPressBg one otherwise. The background is set on every bind, so a
        // recycled view always matches its item's isSelected.
        if (item.isSelected) {
            helper.getView(R.id.tv_answer).setBackground(getContext().getResources().getDrawable(Utils.getSmallCornerBg()));
        } else {
            helper.getView(R.id.tv_answer).setBackground(getContext().getResources().getDrawable(Utils.geCpSubPressBg()));
        }

    }
}
