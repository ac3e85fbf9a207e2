/*
 * Shows each exam question as a title above a nested list of its answer options, and reports a
 * tapped option to the listener as a pair of question position and option position. Each bind
 * builds a new CourseTestType3SubAdapter over that question's answerList. The outer adapter never
 * changes selection state itself and leaves that to the listener. Taps on the title are routed
 * through addOnClickListener to the adapter's item-child click listener.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.CourseExamQuestion;
import ddzx.lmsy.pay.liserners.CourseClickPositionLisener;

import java.util.List;

public class CourseTestType3Adapter extends BaseQuickAdapter<CourseExamQuestion, BaseViewHolder> {


    /**
     * May be null, and option taps are then ignored.
     */
    private CourseClickPositionLisener courseClickPositionLisener;

    private int index;

    public CourseTestType3Adapter(@LayoutRes int layoutResId, @Nullable List<CourseExamQuestion> data, int index, CourseClickPositionLisener courseClickPositionLisener) {
        super(layoutResId, data);
        this.courseClickPositionLisener = courseClickPositionLisener;
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestion item) {
        ((RecyclerView) helper.getView(R.id.tag_recycle)).setLayoutManager(new LinearLayoutManager(mContext));
        ((RecyclerView) helper.getView(R.id.tag_recycle)).setAdapter(new CourseTestType3SubAdapter(
                R.layout.adapter_ask_question, item.answerList));
        ((CourseTestType3SubAdapter) ((RecyclerView) helper.getView(R.id.tag_recycle)).getAdapter())
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The row position is read when the click happens, not when the row is
                        // bound, so it stays correct after items move. A value of -1 means the row
                        // is detached and the tap is dropped. For example, with no header rows,
                        // tapping the third option of the second question calls clickPosion(1, 2).
                        if (courseClickPositionLisener != null
                                && helper.getAdapterPosition() > -1
                                && position > -1)
                            courseClickPositionLisener.clickPosion(helper.getAdapterPosition(), position);
                    }
                });
        // The title is cleared when the question text is empty, so a recycled row does not keep
        // the previous question.
        if (!TextUtils.isEmpty(item.question))
            ((TextView) helper.getView(R.id.tv_subject_tittle)).setText(item.question);
        else
            ((TextView) helper.getView(R.id.tv_subject_tittle)).setText("");
        // Makes the title report clicks to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_subject_tittle);
    }
}
