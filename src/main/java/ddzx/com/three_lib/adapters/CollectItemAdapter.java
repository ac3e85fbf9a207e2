/*
 * Binds CollectItem entries into load-more list rows with an optional picture, a title, a
 * description and a date. Glide loads the picture only when the image view exists, the context is
 * a live Activity and pic_url is non-empty; otherwise the image view is hidden. The title view is
 * hidden when the title is empty. Description and date are written only when present.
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
import ddzx.com.three_lib.beas.CollectItem;

import java.util.List;

public class CollectItemAdapter extends BaseQuickAdapter<CollectItem, BaseViewHolder> implements LoadMoreModule {

    public CollectItemAdapter(int layoutResId, List<CollectItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectItem item) {


        // getContext() is cast to Activity, so this adapter must be attached under an Activity.
        // The isDestroyed check keeps Glide from being asked to start a load for a destroyed
        // Activity, which it refuses.
        if (helper.getView(R.id.iv_image) != null && getContext() != null && !((Activity) getContext()).isDestroyed()
                && !TextUtils.isEmpty(item.pic_url)) {
            helper.getView(R.id.iv_image).setVisibility(View.VISIBLE);
            Glide.with(getContext()).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable
                    .default_list_icon)).load(item.pic_url).into(((ImageView) helper.getView(R.id.iv_image)));
        } else {
            helper.getView(R.id.iv_image).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_tittle)).setText(item.title);
            helper.getView(R.id.tv_tittle).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.tv_tittle).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.desc)) {
            ((TextView) helper.getView(R.id.tv_info)).setText(item.desc);
        }
        if (!TextUtils.isEmpty(item.create_time)) {
            ((TextView) helper.getView(R.id.tv_date)).setText(item.create_time);
        }


    }
}
