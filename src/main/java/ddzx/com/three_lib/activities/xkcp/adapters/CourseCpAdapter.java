/*
 * Binds each CourseExamReportItem to a row by writing its title and created_at into two TextViews.
 * Either view is cleared when its field is empty, so a recycled row never keeps the previous
 * item's text. Implementing LoadMoreModule lets the owning list use the base adapter's load-more
 * support.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CourseExamReportItem;

import java.util.List;

public class CourseCpAdapter extends BaseQuickAdapter<CourseExamReportItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Hands the row layout and the item list to the base adapter unchanged.
     */
    public CourseCpAdapter(int layoutResId, List<CourseExamReportItem> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseExamReportItem item) {
        // An empty field clears the text the view already shows.
        if(!TextUtils.isEmpty(item.title)){
            ((TextView)helper.getView(R.id.type_txt)).setText(item.title);
        } else {
            ((TextView)helper.getView(R.id.type_txt)).setText("");
        }
        if(!TextUtils.isEmpty(item.created_at)){
            ((TextView)helper.getView(R.id.time_txt)).setText(item.created_at);
        } else {
            ((TextView)helper.getView(R.id.time_txt)).setText("");
        }

    }
}
