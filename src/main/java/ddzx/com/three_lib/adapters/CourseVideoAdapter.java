/*
 * Binds course video entries to rows showing a cover image, a title, a view count and an
 * in-progress marker, with paged loading through LoadMoreModule. The view count appears only for
 * the student user type and only when the item carries a count string. The in-progress flag
 * decides both the marker's visibility and the icon above the count label.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.Utils;

import java.util.List;

public class CourseVideoAdapter extends BaseQuickAdapter<ThemeCourseItem, BaseViewHolder> implements LoadMoreModule {
    public CourseVideoAdapter(int layoutResId, @Nullable List<ThemeCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeCourseItem item) {

        // The cover is loaded only when a URL is present, so an item without one has the image
        // view cleared.
        if (!TextUtils.isEmpty(item.cover)) {
            // Glide loads the cover asynchronously into the row's image view.
            Glide.with(getContext()).load(item.cover).into(((ImageView) helper.getView(R.id.iv_icon)));
        } else {
            // Clearing cancels any load still pending for a recycled view, so an earlier item's
            // cover cannot appear in this row.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_icon));
        }

        // The title falls back to file_name. When both are empty, the text is cleared.
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_title)).setText(item.title);
        } else if (!TextUtils.isEmpty(item.file_name)) {
            ((TextView) helper.getView(R.id.tv_title)).setText(item.file_name);
        } else {
            ((TextView) helper.getView(R.id.tv_title)).setText("");
        }


        // For every non-student user type the count label is hidden, whatever the item holds.
        if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT) {
            // An empty view string hides the label instead of showing the format string with a
            // blank count.
            if (!TextUtils.isEmpty(item.view)) {
                helper.getView(R.id.tv_view_nums).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_view_nums)).setText(String.format(getContext().getString(R.string.view_num_des), item.view));
            } else {
                helper.getView(R.id.tv_view_nums).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_view_nums).setVisibility(View.GONE);
        }

        // An in-progress item shows the iv_ing marker and drops the label's top drawable. Any
        // other item hides the marker and puts the video icon above the count text. Both branches
        // set the drawables, so a recycled row never keeps the other state.
        if (item.isING) {
            helper.getView(R.id.iv_ing).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_view_nums)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            helper.getView(R.id.iv_ing).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_view_nums)).setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.vidoe_icon), null, null);
        }


    }
}
