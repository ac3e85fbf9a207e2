/*
 * Binds each occupation in a recycler list to its row by setting its name, pay and description
 * texts; load-more paging comes from the LoadMoreModule the adapter implements.
 */
package ddzx.com.three_lib.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.OccupationBriefInfo;

import java.util.List;

/**
 * Occupation rows: name, average graduate pay, description (the education library's row layout).
 */
public class OccupationItemAdapter extends BaseQuickAdapter<OccupationBriefInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * The row layout passed in must hold tv_name, tv_average_salary and tv_brief, the views that
     * convert fills.
     */
    public OccupationItemAdapter(int layoutResId, List<OccupationBriefInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationBriefInfo item) {
        helper.setText(R.id.tv_name, item.occupation_name);
        // The pay string is shown as it comes with 元 appended, so "5000" appears as "5000元".
        helper.setText(R.id.tv_average_salary, item.avg_graduation + "元");
        helper.setText(R.id.tv_brief, item.occupation_describe);
    }
}
