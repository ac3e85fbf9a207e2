/*
 * Binds CollegeOrMajorItem entries into load-more rows in one of two modes chosen at construction.
 * The full mode is the default: a row shows a thumbnail, the college name, a location and tags.
 * The compact mode is selected by passing false as isShow: the thumbnail is resized to 45 dp
 * square, location and tags are hidden, and an arrow is shown when the layout has one.
 */
package ddzx.com.three_lib.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;

import java.util.List;

public class CollegeItemNewAdapter extends BaseQuickAdapter<CollegeOrMajorItem, BaseViewHolder> implements LoadMoreModule {


    /**
     * Defaults to true, so the two-argument constructor always gives the full mode. Only the
     * three-argument constructor can switch it.
     */
    private boolean isShow = true;
    /**
     * Built only by the three-argument constructor and read only in the compact branch, which only
     * that constructor can select.
     */
    private RelativeLayout.LayoutParams params;

    public CollegeItemNewAdapter(int layoutResId, List<CollegeOrMajorItem> data) {
        super(layoutResId, data);
    }

    public CollegeItemNewAdapter(boolean isShow, int layoutResId, List<CollegeOrMajorItem> data) {
        super(layoutResId, data);
        this.isShow = isShow;
        // ConvertUtils.dp2px turns 45 dp into pixels for the current density, e.g. 90 px at
        // density 2.0.
        params = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(45), ConvertUtils.dp2px(45));
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeOrMajorItem item) {

        if (helper.getView(R.id.iv_image) != null && getContext() != null && !((Activity) getContext()).isDestroyed()) {
            Glide.with(getContext()).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable
                    .default_list_icon)).load(item.thumb).into(((ImageView) helper.getView(R.id.iv_image)));
        }
        if (!TextUtils.isEmpty(item.college_name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.college_name);
        }
        if (isShow) {
            // region_name wins over province. If both are empty, the address text is left
            // unchanged.
            if (!TextUtils.isEmpty(item.region_name)) {
                ((TextView) helper.getView(R.id.tv_address)).setText(item.region_name);
            } else if (!TextUtils.isEmpty(item.province)) {
                ((TextView) helper.getView(R.id.tv_address)).setText(item.province);
            }

            if (!TextUtils.isEmpty(item.school_tags)) {
                ((TextView) helper.getView(R.id.tv_tags)).setText(item.school_tags);
                helper.getView(R.id.tv_tags).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_tags).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.iv_image).setLayoutParams(params);
            helper.getView(R.id.tv_address).setVisibility(View.GONE);
            helper.getView(R.id.tv_tags).setVisibility(View.GONE);
            if (helper.getView(R.id.iv_arrow) != null) {
                helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            }

        }


    }
}
