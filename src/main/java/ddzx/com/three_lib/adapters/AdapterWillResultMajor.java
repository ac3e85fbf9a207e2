/*
 * Lists major results with two row types, chosen by each MultWillResultMajor entity's item type.
 * Type 1 shows the major name, the average line difference and a category icon. Type 2 holds a
 * nested RecyclerView that shows the item's score table through AdapterCollegeScoreLineAdapter.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MultWillResultMajor;

import java.util.List;

public class AdapterWillResultMajor extends BaseMultiItemQuickAdapter<MultWillResultMajor, BaseViewHolder> {
    public AdapterWillResultMajor(List<MultWillResultMajor> data) {
        super(data);
        // Item type 1 uses the major result layout and type 2 the shared score-table layout, the
        // same one AdapterWillResultCollege uses.
        addItemType(1, R.layout.adapter_will_major_result_item);
        addItemType(2, R.layout.linear_will_score_recyclevier);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultWillResultMajor item) {
        switch (holder.getItemViewType()) {

            case 1:
                if (!TextUtils.isEmpty(item.major_name)) {
                    ((TextView) holder.getView(R.id.tv_name)).setText(item.major_name);

                }
                // An empty pitch_diff leaves the line-difference text as it was, rather than
                // writing a bare label.
                if (!TextUtils.isEmpty(item.pitch_diff)) {
                    ((TextView) holder.getView(R.id.tv_avg_score)).setText("平均专业线差：" + item.pitch_diff);

                }
                // score_differ_num must be non-null. "1" picks fengxian_right, "2" picks
                // tuijian_right, and every other value picks baoxian_right.
                if (item.score_differ_num.equals("1")) {
                    ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.fengxian_right);

                } else if (item.score_differ_num.equals("2")) {
                    ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.tuijian_right);


                } else {
                    ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.baoxian_right);

                }
                break;

            case 2:
                // A new layout manager and inner adapter are attached on every bind, so the nested
                // table follows the current item's table list.
                RecyclerView recyclerView = holder.getView(R.id.recyle_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                AdapterCollegeScoreLineAdapter adapterCollegeScoreLineAdapter = new AdapterCollegeScoreLineAdapter(R.layout.adapter_will_table_score_item, item.table);
                recyclerView.setAdapter(adapterCollegeScoreLineAdapter);
                break;
        }


    }
}
