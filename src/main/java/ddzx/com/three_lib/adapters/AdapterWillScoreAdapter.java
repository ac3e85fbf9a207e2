/*
 * Binds WillScoreLineItem rows in a BaseQuickAdapter list. The name, subject and line text views
 * of a row turn blue when the row is selected, and take the title colour otherwise. Batch, science
 * and line are then copied into those views.
 */
package ddzx.com.three_lib.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.WillScoreLineItem;

import java.util.List;

public class AdapterWillScoreAdapter extends BaseQuickAdapter<WillScoreLineItem, BaseViewHolder> {

    public AdapterWillScoreAdapter(int layoutResId, List<WillScoreLineItem> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WillScoreLineItem item) {
        // is_select is compared as a string, so only exactly "1" marks the row as selected. Any
        // other value, such as "0" or an empty string, gives the title colour. equals is called on
        // the field itself, so is_select must be non-null.
        if (item.is_select.equals("1")) {
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_blue));
            ((TextView) helper.getView(R.id.tv_subjects)).setTextColor(getContext().getResources().getColor(R.color.color_blue));
            ((TextView) helper.getView(R.id.tv_choose_limit)).setTextColor(getContext().getResources().getColor(R.color.color_blue));
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_tittle));
            ((TextView) helper.getView(R.id.tv_subjects)).setTextColor(getContext().getResources().getColor(R.color.color_tittle));
            ((TextView) helper.getView(R.id.tv_choose_limit)).setTextColor(getContext().getResources().getColor(R.color.color_tittle));

        }
        // Each text is set only when its field is non-empty. An empty or null field leaves the
        // view's current text in place.
        if (!TextUtils.isEmpty(item.batch)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.batch);
        }
        if (!TextUtils.isEmpty(item.science)) {
            ((TextView) helper.getView(R.id.tv_subjects)).setText(item.science);
        }
        if (!TextUtils.isEmpty(item.line)) {
            ((TextView) helper.getView(R.id.tv_choose_limit)).setText(item.line);
        }
    }
}
