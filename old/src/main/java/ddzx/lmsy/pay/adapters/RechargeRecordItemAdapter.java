/*
 * Binds a transaction record to a row, choosing how the title and amount read depending on whether
 * the record carries an amount.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.TranseRecordInfoItem;

import java.util.List;

public class RechargeRecordItemAdapter extends BaseQuickAdapter<TranseRecordInfoItem, BaseViewHolder> {

    public RechargeRecordItemAdapter(@LayoutRes int layoutResId, @Nullable List<TranseRecordInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranseRecordInfoItem item) {


        // With a non-empty amount, the money view shows amount_tips rather than amount itself. The
        // title shows name only when name is non-empty.
        if (!TextUtils.isEmpty(item.amount)) {
            ((TextView) helper.getView(R.id.tv_money)).setText(""+item.amount_tips);
            if(!TextUtils.isEmpty(item.name)){
                ((TextView) helper.getView(R.id.tv_tittle)).setText(item.name);
            }
        } else {
            // Without an amount, the row reads as a recharge. The title is success_recharge
            // formatted with money, or the fixed "充值成功" text when money is empty, and the money
            // view is cleared.
            if (!TextUtils.isEmpty(item.money)) {
                ((TextView) helper.getView(R.id.tv_tittle)).setText(String.format(mContext.getString(R.string.success_recharge), item.money));
            } else {
                ((TextView) helper.getView(R.id.tv_tittle)).setText("充值成功");
            }
            ((TextView) helper.getView(R.id.tv_money)).setText("");
        }
        // created_at is shown exactly as received.
        if (!TextUtils.isEmpty(item.created_at))
            ((TextView) helper.getView(R.id.tv_date)).setText(item.created_at);
    }
}
