/*
 * Binds a recharge amount option, showing the amount with a unit suffix and highlighting the
 * selected option.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.RechargeMoney;

import java.util.List;

public class RechargeItemAdapter extends BaseQuickAdapter<RechargeMoney, BaseViewHolder> {

    public RechargeItemAdapter(@LayoutRes int layoutResId, @Nullable List<RechargeMoney> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeMoney item) {
        // money is a string, and the luo_point resource string is appended as its unit, so "50" is
        // shown as "50" followed by that text. An empty amount leaves the text as it was.
        if (!TextUtils.isEmpty(item.money))
            ((TextView) helper.getView(R.id.tv_money)).setText(item.money + mContext.getString(R.string.luo_point));

        // isSelectded switches the container between the orange and the gray background. Both
        // branches set it, so recycled rows never keep a stale highlight.
        if (item.isSelectded) {
            helper.getView(R.id.ll_recharge_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_orange_small));
        } else {
            helper.getView(R.id.ll_recharge_ui).setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray));
        }
    }
}
