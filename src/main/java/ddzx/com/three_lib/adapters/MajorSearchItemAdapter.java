/*
 * Binds major search results to rows showing the major name and, when present, its type as a
 * separate label, with paged loading through LoadMoreModule.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorSearchInfo;

import java.util.List;

public class MajorSearchItemAdapter extends BaseQuickAdapter<MajorSearchInfo, BaseViewHolder> implements LoadMoreModule {
    public MajorSearchItemAdapter(int layoutResId, @Nullable List<MajorSearchInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorSearchInfo item) {

        // An empty name leaves the text unchanged, so a recycled row can still show an earlier
        // result's name.
        if (!TextUtils.isEmpty(item.major_name)) {
            ((TextView) helper.getView(R.id.tv_major_name)).setText(item.major_name);
        }

        // The type label is shown only for a non-empty type_name and is removed from layout
        // otherwise, so rows without a type take no space for it.
        if (!TextUtils.isEmpty(item.type_name)) {
            helper.getView(R.id.tv_major_type).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_major_type)).setText(item.type_name);
        } else {
            helper.getView(R.id.tv_major_type).setVisibility(View.GONE);
        }

    }
}
