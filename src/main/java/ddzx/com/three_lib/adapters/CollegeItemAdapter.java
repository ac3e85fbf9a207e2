/*
 * Binds CollegeItemInfo entries into load-more list rows. Each row has a Glide-loaded thumbnail
 * with the default list placeholder, the title, the province and an optional tags line.
 */
package ddzx.com.three_lib.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeItemInfo;

import java.util.List;

public class CollegeItemAdapter extends BaseQuickAdapter<CollegeItemInfo, BaseViewHolder> implements LoadMoreModule {


    public CollegeItemAdapter(int layoutResId, List<CollegeItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeItemInfo item) {

        // The thumbnail is loaded only when the image view exists and the context is an Activity
        // that is not destroyed. The cast means the adapter must live under an Activity.
        if (helper.getView(R.id.iv_image) != null && getContext() != null && !((Activity) getContext()).isDestroyed()) {
            Glide.with(getContext()).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable
                    .default_list_icon)).load(item.thumb).into(((ImageView) helper.getView(R.id.iv_image)));
        }
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.title);
        }
        if (!TextUtils.isEmpty(item.province)) {
            ((TextView) helper.getView(R.id.tv_address)).setText(item.province);
        }

        // Tags are the only field here that also toggles visibility. An empty school_tags hides
        // tv_tags with GONE so it takes no space, while an empty title or province only leaves
        // that view's text as it was.
        if (!TextUtils.isEmpty(item.school_tags)) {
            ((TextView) helper.getView(R.id.tv_tags)).setText(item.school_tags);
            helper.getView(R.id.tv_tags).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_tags).setVisibility(View.GONE);
        }


    }
}
