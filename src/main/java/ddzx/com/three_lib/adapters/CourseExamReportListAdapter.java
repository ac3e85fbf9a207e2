/*
 * Binds CourseExamReportItem entries into load-more rows showing the type name and the time the
 * report was added.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CourseExamReportItem;

import java.util.List;

public class CourseExamReportListAdapter extends BaseQuickAdapter<CourseExamReportItem, BaseViewHolder> implements
        LoadMoreModule {

    public CourseExamReportListAdapter(int layoutResId, List<CourseExamReportItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamReportItem item) {

        if (!TextUtils.isEmpty(item.type_name)) {
            ((TextView) helper.getView(R.id.type_txt)).setText(item.type_name);
        }
        // addtime is treated as seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic for TimeUtils.millis2String, e.g. 90 becomes 90000. Zero or negative values
        // skip the call and leave the time text unchanged.
        if (item.addtime > 0) {
            ((TextView) helper.getView(R.id.time_txt)).setText(TimeUtils.millis2String(item.addtime * 1000L));
        }

    }
}
