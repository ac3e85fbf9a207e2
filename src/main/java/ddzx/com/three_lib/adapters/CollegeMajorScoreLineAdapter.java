/*
 * Fills score-line table rows from CollegeScoreLineInfo. A row shows the major name, the highest,
 * lowest and average scores as given strings, an optional bracketed major type, and an icon picked
 * from the science field. Rows are striped by layout position: even rows in the score_line colour,
 * odd rows white.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeScoreLineInfo;

import java.util.List;

public class CollegeMajorScoreLineAdapter extends BaseQuickAdapter<CollegeScoreLineInfo, BaseViewHolder> implements
        LoadMoreModule {
    public CollegeMajorScoreLineAdapter(int layoutResId, List<CollegeScoreLineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeScoreLineInfo item) {

        if (!TextUtils.isEmpty(item.majorName)) {
            ((TextView) helper.getView(R.id.tv_major_name)).setText(item.majorName);
        }

        if (!TextUtils.isEmpty(item.max)) {
            ((TextView) helper.getView(R.id.tv_max_score)).setText(item.max);
        }
        if (!TextUtils.isEmpty(item.min)) {
            ((TextView) helper.getView(R.id.tv_min_score)).setText(item.min);
        }
        if (!TextUtils.isEmpty(item.avg)) {
            ((TextView) helper.getView(R.id.tv_average_score)).setText(item.avg);
        }
        // The major type is wrapped in brackets, so "X" shows as "(X)". When empty, the view goes
        // INVISIBLE rather than GONE and keeps its space in the layout.
        if (!TextUtils.isEmpty(item.majorTypeName)) {
            ((TextView) helper.getView(R.id.tv_major_type)).setText("(" + item.majorTypeName + ")");
            helper.getView(R.id.tv_major_type).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_major_type).setVisibility(View.INVISIBLE);
        }

        helper.getView(R.id.iv_wl).setVisibility(View.VISIBLE);

        // Any science value containing "理" gets the type_li icon, and every other non-empty value
        // gets type_wen. An empty value leaves the icon's current image, though the view was made
        // visible just above.
        if (!TextUtils.isEmpty(item.science)) {
            if (item.science.contains("理")) {
                ((ImageView) helper.getView(R.id.iv_wl)).setImageResource(R.mipmap.type_li);
            } else {
                ((ImageView) helper.getView(R.id.iv_wl)).setImageResource(R.mipmap.type_wen);
            }
        }

        // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) while the holder has no laid-out
        // position, and the stripe is skipped then. For example, position 4 gets score_line and
        // position 5 gets white.
        if (helper.getLayoutPosition() > -1) {

            if (helper.getLayoutPosition() % 2 == 0) {
                helper.getView(R.id.ll_score_line).setBackgroundColor(getContext().getResources().getColor(R.color
                        .score_line));
            } else {
                helper.getView(R.id.ll_score_line).setBackgroundColor(getContext().getResources().getColor(R.color
                        .white));

            }
        }

    }
}
