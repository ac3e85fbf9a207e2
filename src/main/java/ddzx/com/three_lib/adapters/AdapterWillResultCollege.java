/*
 * Lists college results with two row types, chosen by each MultWillResultCollege entity's item
 * type. Type 1 is a college card: image, name, province, tags, average line difference,
 * recommended-major count and a category icon. Type 2 holds a nested RecyclerView that shows the
 * item's score table through AdapterCollegeScoreLineAdapter. It implements LoadMoreModule for
 * paging.
 */
package ddzx.com.three_lib.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MultWillResultCollege;

import java.util.List;

public class AdapterWillResultCollege extends BaseMultiItemQuickAdapter<MultWillResultCollege, BaseViewHolder> implements LoadMoreModule {
    public AdapterWillResultCollege(List<MultWillResultCollege> data) {
        super(data);
        // The item type reported by each entity picks the layout: 1 for the college card, 2 for
        // the nested score table. A type that is not registered has no layout.
        addItemType(1, R.layout.adapter_will_college_result_item);
        addItemType(2, R.layout.linear_will_score_recyclevier);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultWillResultCollege item) {
        switch (holder.getItemViewType()) {
            case 1:
                // The image is loaded only if this layout actually contains iv_image.
                if (holder.getView(R.id.iv_image) != null) {

                    // getContext() is cast to Activity, so the adapter must be attached within an
                    // Activity. The load is skipped once that activity is destroyed, because
                    // Glide.with refuses a destroyed activity.
                    if (getContext() != null && !((Activity) getContext()).isDestroyed()) {
                        Glide.with(getContext()).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.default_list_icon)).load(item.thumb).into(((ImageView) holder.getView(R.id.iv_image)));
                    }
                }
                if (!TextUtils.isEmpty(item.title)) {
                    ((TextView) holder.getView(R.id.tv_name)).setText(item.title);

                }
                if (!TextUtils.isEmpty(item.province)) {
                    ((TextView) holder.getView(R.id.tv_address)).setText(item.province);

                }
                // Visibility is set in both branches, so a recycled card without tags hides the
                // tag view instead of showing stale tags.
                if (!TextUtils.isEmpty(item.school_tags)) {
                    ((TextView) holder.getView(R.id.tv_tags)).setText(item.school_tags);

                    holder.getView(R.id.tv_tags).setVisibility(View.VISIBLE);

                } else {
                    holder.getView(R.id.tv_tags).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.pitch_diff)) {
                    ((TextView) holder.getView(R.id.tv_avg_score)).setText("平均院校线差：" + item.pitch_diff);

                }
                ((TextView) holder.getView(R.id.tv_recommend_major)).setText("推荐专业" + "(" + item.major_count + "个)");

                // score_differ_num must be non-null, since equals is called on it. "1" gives
                // fengxiang_left, "2" gives tuijian_left, and any other value, including an empty
                // string, gives baoxian_left.
                if (item.score_differ_num.equals("1")) {
                    ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.fengxiang_left);

                } else if (item.score_differ_num.equals("2")) {
                    ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.tuijian_left);


                } else {
                    ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.baoxian_left);

                }
                break;
            case 2:
                // Each bind gives the nested list a new layout manager and a new
                // AdapterCollegeScoreLineAdapter wrapping item.table, so the table always matches
                // the bound item.
                RecyclerView recyclerView = holder.getView(R.id.recyle_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                AdapterCollegeScoreLineAdapter adapterCollegeScoreLineAdapter = new AdapterCollegeScoreLineAdapter(R.layout.adapter_will_table_score_item, item.table);
                recyclerView.setAdapter(adapterCollegeScoreLineAdapter);
                break;
        }
    }
}
