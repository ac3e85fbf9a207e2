/*
 * Binds each TestTypeInfo to a list row through BaseQuickAdapter, which calls convert once for
 * each item with a reused holder. The done field chooses between two row styles. A test row shows
 * its title, "about N minutes" and a badge for taken or not taken. A zone row shows the zone name
 * and a "view more" label, with the badge hidden.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.TestTypeInfo;
import ddzx.lmsy.pay.utils.GUtils;
import ddzx.lmsy.pay.utils.Utils;

import java.util.List;

public class TestTypeListAdapter extends BaseQuickAdapter<TestTypeInfo,BaseViewHolder>{

    public TestTypeListAdapter(int layoutResId, @Nullable List<TestTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestTypeInfo item) {
        // Both image views get their layout params from Utils before the cover loads, so the two
        // views share one size.
        helper.getView(R.id.iv_icon).setLayoutParams(Utils.getFramParams());
        helper.getView(R.id.iv_cover_trans).setLayoutParams(Utils.getFramParams());
        GUtils.display(mContext,item.cover, helper.getView(R.id.iv_icon), Constants.ICON_RADIU_BIG);
        // done defaults to -1 in TestTypeInfo, so any item that leaves it unset takes the zone
        // branch. A value of 0 shows the not-taken badge, and any positive value shows the taken
        // badge.
        if(item.done>-1){
            // An empty title leaves the text view untouched, so a reused row keeps the previous
            // item's title.
            if(!TextUtils.isEmpty(item.title))
                ((TextView)helper.getView(R.id.tv_test_name)).setText(item.title);
            ((TextView)helper.getView(R.id.tv_test_tips)).setText("约" + item.pass_time + "分钟");
            // Visibility is set on both branches because rows are reused. Without this, a badge
            // from an earlier test row could stay on a zone row.
            helper.getView(R.id.iv_remark_status).setVisibility(View.VISIBLE);
            if (item.done == 0) {
                ((ImageView) helper.getView(R.id.iv_remark_status)).setImageResource(R.mipmap.icon_have_not_test);
            } else {
                ((ImageView) helper.getView(R.id.iv_remark_status)).setImageResource(R.mipmap.icon_have_test);
            }
        }else{
            if(!TextUtils.isEmpty(item.zone_name))
                ((TextView)helper.getView(R.id.tv_test_name)).setText(item.zone_name);
            ((TextView)helper.getView(R.id.tv_test_tips)).setText("查看更多");
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            helper.getView(R.id.iv_remark_status).setVisibility(View.INVISIBLE);
        }
    }
}
