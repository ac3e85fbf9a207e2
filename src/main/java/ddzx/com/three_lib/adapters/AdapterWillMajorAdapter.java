/*
 * Binds WillMajorDataList entries into major rows: an image loaded through GUtils.display, two
 * name fields, the college list, and a recommended-college count label. It implements
 * LoadMoreModule so the owning screen can attach paged loading to it.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.WillMajorDataList;
import ddzx.com.three_lib.utils.GUtils;

import java.util.List;

public class AdapterWillMajorAdapter extends BaseQuickAdapter<WillMajorDataList, BaseViewHolder> implements LoadMoreModule {
    public AdapterWillMajorAdapter(int layoutResId, @Nullable List<WillMajorDataList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WillMajorDataList item) {
        GUtils.display(getContext(), item.pic_url, helper.getView(R.id.iv_icon));
        // major_name is written to tv_major_type and majorTypeName to tv_major_name. A null or
        // empty value leaves that view's current text.
        if (!TextUtils.isEmpty(item.major_name)) {
            ((TextView) helper.getView(R.id.tv_major_type)).setText(item.major_name);

        }
        if (!TextUtils.isEmpty(item.majorTypeName)) {
            ((TextView) helper.getView(R.id.tv_major_name)).setText(item.majorTypeName);

        }
        if (!TextUtils.isEmpty(item.college_list)) {
            ((TextView) helper.getView(R.id.tv_major_college)).setText(item.college_list);

        }
        // college_count is a string put inside the label: "5" gives 推荐院校(5个). An empty count skips
        // the label entirely.
        if (!TextUtils.isEmpty(item.college_count)) {
            ((TextView) helper.getView(R.id.tv_major_commend)).setText("推荐院校(" + item.college_count + "个)");

        }


    }
}
