/*
 * Binds major entries to list rows showing the major name and a hot badge, with paged loading
 * through LoadMoreModule.
 */
package ddzx.com.three_lib.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorInfo;

import java.util.List;

public class MajorListAdapter extends BaseQuickAdapter<MajorInfo, BaseViewHolder> implements LoadMoreModule {
    public MajorListAdapter(int layoutResId, @Nullable List<MajorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorInfo item) {

        ((TextView) helper.getView(R.id.tv_name)).setText(item.majorName);
        // Only exactly 1 shows the badge; 0 or any other value hides it.
        if (item.is_hot == 1) {// is_hot  1  热门
            helper.getView(R.id.tv_is_hot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_is_hot).setVisibility(View.GONE);
        }
    }
}
