/*
 * Binds a notice's title, publish time and content to a row.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.NoticeItemInfo;

import java.util.List;

public class NoticeItemAdapter extends BaseQuickAdapter<NoticeItemInfo, BaseViewHolder> {

    public NoticeItemAdapter(@LayoutRes int layoutResId, @Nullable List<NoticeItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeItemInfo item) {
        // Each field is written only when it is non-empty, and publish_time is shown as received
        // without any date formatting.
        if (!TextUtils.isEmpty(item.title))
            ((TextView) helper.getView(R.id.tv_tittle)).setText(item.title);
        if (!TextUtils.isEmpty(item.publish_time))
            ((TextView) helper.getView(R.id.tv_date)).setText(item.publish_time);
        if (!TextUtils.isEmpty(item.content))
            ((TextView) helper.getView(R.id.tv_content)).setText(item.content);
    }
}
