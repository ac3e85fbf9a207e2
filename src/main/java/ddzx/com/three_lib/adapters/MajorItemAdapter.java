/*
 * Binds titled blocks of HTML description text that collapse to three lines behind an
 * expand/collapse toggle. Each bind first lets the content expand fully, then after layout
 * measures its line count. Over three lines, it collapses the text, shows the toggle and sets
 * item.isBriefReadMore to true, meaning the next tap expands. The click handler reads that flag to
 * pick a direction and then flips it, so the item object carries the toggle state between taps.
 */
package ddzx.com.three_lib.adapters;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorInfo;

import java.util.List;

public class MajorItemAdapter extends BaseQuickAdapter<MajorInfo.MajorItem, BaseViewHolder> {
    public MajorItemAdapter(int layoutResId, @Nullable List<MajorInfo.MajorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MajorInfo.MajorItem item) {

        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_tittle_brief)).setText(item.title);
        }

        if (!TextUtils.isEmpty(item.content)) {
            // Html.fromHtml turns the markup in content into styled text for the TextView.
            Spanned sp = Html.fromHtml(item.content);
            ((TextView) helper.getView(R.id.tv_brief_content)).setText(sp);
        }

        ((TextView) helper.getView(R.id.tv_brief_content)).setMaxLines(Integer.MAX_VALUE);
        // The unlimited max-lines setting just before this lets the measurement see the full text
        // length. The check is posted because getLineCount only reflects the text once layout has
        // run and returns 0 before that.
        helper.getView(R.id.tv_brief_content).post(new Runnable() {
            @Override
            public void run() {
                // Content of three lines or fewer needs no toggle, so the toggle is made invisible
                // but still keeps its space.
                if (((TextView) helper.getView(R.id.tv_brief_content)).getLineCount() > 3) {
                    ((TextView) helper.getView(R.id.tv_brief_content)).setMaxLines(3);
                    ((TextView) helper.getView(R.id.tv_brief_content)).setEllipsize(TextUtils.TruncateAt.END);
                    helper.getView(R.id.tv_read_more_brief).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setText("展开");
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.green_down), null);
                    // True means "currently collapsed": the next tap on the toggle will expand.
                    item.isBriefReadMore = true;
                } else {
                    helper.getView(R.id.tv_read_more_brief).setVisibility(View.INVISIBLE);
                }

            }
        });


        // The listener closes over this item, so each rebind replaces it and a recycled row's
        // toggle always acts on the item now shown.
        helper.getView(R.id.tv_read_more_brief).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When collapsed, the tap removes the line limit and switches the toggle to the
                // collapse label with the up arrow. When expanded, it restores the three-line
                // limit with an end ellipsis and the down arrow.
                if (item.isBriefReadMore) {
                    ((TextView) helper.getView(R.id.tv_brief_content)).setMaxLines(Integer.MAX_VALUE);
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setText("收起");
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.green_up), null);
                } else {
                    ((TextView) helper.getView(R.id.tv_brief_content)).setMaxLines(3);
                    ((TextView) helper.getView(R.id.tv_brief_content)).setEllipsize(TextUtils.TruncateAt.END);
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setText("展开");
                    ((TextView) helper.getView(R.id.tv_read_more_brief)).setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.green_down), null);
                }
                // Flipped after the view change, so the next tap goes the opposite way.
                item.isBriefReadMore = !item.isBriefReadMore;

                // Reports the click to the analytics helper, because a manually set listener is
                // not tracked on its own.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }
}
