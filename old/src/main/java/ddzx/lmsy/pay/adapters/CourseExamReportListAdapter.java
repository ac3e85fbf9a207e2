/*
 * Binds an exam report entry to a row, showing its type name and the formatted time it was added.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.CourseExamReportItem;

import java.util.List;

public class CourseExamReportListAdapter extends BaseQuickAdapter<CourseExamReportItem, BaseViewHolder> {

    public CourseExamReportListAdapter(@LayoutRes int layoutResId, @Nullable List<CourseExamReportItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamReportItem item) {
        if (!TextUtils.isEmpty(item.type_name))
            ((TextView) helper.getView(R.id.type_txt)).setText(item.type_name);
        // addtime is multiplied by 1000 because millis2String takes milliseconds, so 1500000000
        // becomes 1500000000000. Zero or negative values leave the time text as it was.
        if (item.addtime > 0)
            ((TextView) helper.getView(R.id.time_txt)).setText(TimeUtils.millis2String(item.addtime * 1000));
    }
}
