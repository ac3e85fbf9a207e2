/*
 * Binds one score-table row per ResultWillCollegeScoreTable: year, max, min, average, shengkong
 * and pitch_diff strings each go into their own text view, and rows are striped by position.
 * AdapterWillResultCollege and AdapterWillResultMajor use it as the inner adapter of their nested
 * table rows.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ResultWillCollegeScoreTable;

import java.util.List;

public class AdapterCollegeScoreLineAdapter extends BaseQuickAdapter<ResultWillCollegeScoreTable, BaseViewHolder> {
    public AdapterCollegeScoreLineAdapter(int layoutResId, @Nullable List<ResultWillCollegeScoreTable> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ResultWillCollegeScoreTable resultWillCollegeScoreTable) {
        // A null or empty field clears its view, so a recycled row shows no earlier value.
        if (!TextUtils.isEmpty(resultWillCollegeScoreTable.year)) {
            ((TextView) baseViewHolder.getView(R.id.tv_year)).setText(resultWillCollegeScoreTable.year);

        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_year)).setText("");
        }
        // Each field is handled the same way: non-empty text is shown as is, otherwise the view is
        // blanked.
        if (!TextUtils.isEmpty(resultWillCollegeScoreTable.max)) {
            ((TextView) baseViewHolder.getView(R.id.tv_max_score)).setText(resultWillCollegeScoreTable.max);
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_max_score)).setText("");
        }
        if (!TextUtils.isEmpty(resultWillCollegeScoreTable.min)) {
            ((TextView) baseViewHolder.getView(R.id.tv_min_score)).setText(resultWillCollegeScoreTable.min);

        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_min_score)).setText("");
        }
        if (!TextUtils.isEmpty(resultWillCollegeScoreTable.avg)) {
            ((TextView) baseViewHolder.getView(R.id.tv_avg_score)).setText(resultWillCollegeScoreTable.avg);

        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_avg_score)).setText("");
        }
        if (!TextUtils.isEmpty(resultWillCollegeScoreTable.shengkong)) {
            ((TextView) baseViewHolder.getView(R.id.tv_sk_score)).setText(resultWillCollegeScoreTable.shengkong);

        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_sk_score)).setText("");
        }
        if (!TextUtils.isEmpty(resultWillCollegeScoreTable.pitch_diff)) {
            ((TextView) baseViewHolder.getView(R.id.tv_diff_score)).setText(resultWillCollegeScoreTable.pitch_diff);

        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_diff_score)).setText("");
        }
        // The background is set on every bind, so a recycled row always gets the stripe for its
        // new position and not its old one.
        LinearLayout layout = baseViewHolder.getView(R.id.ll_score_line);
        // Even positions get f5_bg and odd ones white: rows 0 and 2 are shaded, rows 1 and 3 are
        // white. A position of -1, which RecyclerView reports for a holder not tied to the
        // adapter, gives -1 % 2 == -1 and falls to white.
        if (baseViewHolder.getAdapterPosition() % 2 == 0) {
            layout.setBackgroundColor(getContext().getResources().getColor(R.color.f5_bg));
        } else {
            layout.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        }


    }
}
