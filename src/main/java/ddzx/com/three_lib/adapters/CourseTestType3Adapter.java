/*
 * Binds each exam question to a row showing its title text and a nested vertical list of answer
 * options, which CourseTestType3SubAdapter renders. A tap in the nested list goes to the shared
 * listener as a pair: the outer row position and the tapped option position. Each bind installs a
 * fresh layout manager, sub-adapter and click listener on the nested list, so a recycled row never
 * keeps the previous question's options or handler.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CourseExamQuestion;
import ddzx.com.three_lib.liseners.CourseClickPositionLisener;

import java.util.List;

public class CourseTestType3Adapter extends BaseQuickAdapter<CourseExamQuestion, BaseViewHolder> {

    private int index;
    /**
     * Receives the (question row, answer option) pair for every accepted tap and may be null, in
     * which case taps are ignored.
     */
    private CourseClickPositionLisener courseClickPositionLisener;

    /**
     * The index argument is stored as given, and the listener is kept for the click forwarding set
     * up in convert.
     */
    public CourseTestType3Adapter(int layoutResId, @Nullable List<CourseExamQuestion> data, int index , CourseClickPositionLisener courseClickPositionLisener) {
        super(layoutResId, data);
        this.courseClickPositionLisener = courseClickPositionLisener;
        this.index = index;
    }

    /**
     * The nested adapter wraps the item's answerList directly, so flags changed on those answer
     * objects show up when the sub-list is redrawn.
     */
    @Override
    protected void convert(BaseViewHolder helper, CourseExamQuestion item) {

        ((RecyclerView) helper.getView(R.id.tag_recycle)).setLayoutManager(new    LinearLayoutManager(getContext()));
        ((RecyclerView) helper.getView(R.id.tag_recycle)).setAdapter(new CourseTestType3SubAdapter(R.layout.adapter_ask_question, item.answerList));
        ((CourseTestType3SubAdapter) ((RecyclerView) helper.getView(R.id.tag_recycle)).getAdapter())
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The row position is read at tap time, not at bind time, so a row that
                        // has moved since binding reports where it is now. A position of -1 (a row
                        // no longer in the adapter) or a null listener skips the callback.
                        if (courseClickPositionLisener != null && helper.getAdapterPosition() > -1 && position > -1) {
                            courseClickPositionLisener.clickPosion(helper.getAdapterPosition(), position);
                        }
                    }
                });

        // An empty question clears the title view.
        if (!TextUtils.isEmpty(item.question)) {
            ((TextView) helper.getView(R.id.tv_subject_tittle)).setText(item.question);
        } else {
            ((TextView) helper.getView(R.id.tv_subject_tittle)).setText("");
        }
    }

}
