/*
 * Fills the rows of a share-award list with each record's creation time and tips text. The layout
 * comes from the caller and holds tv_date, tv_tittle and tv_money views.
 */
package com.galdero.lmsy.data.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.ShareAward;

public class ShareAwardAdapter extends BaseQuickAdapter<ShareAward, BaseViewHolder>{

    /**
     * The list starts empty; records are added later through the base adapter.
     */
    public ShareAwardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareAward item) {
        // The date and tip are set when non-empty, and cleared otherwise. The amount view is always hidden in this
        // list.
        if(!TextUtils.isEmpty(item.created_at)){
            ((TextView) helper.getView(R.id.tv_date)).setText(item.created_at);
        } else {
            ((TextView) helper.getView(R.id.tv_date)).setText("");
        }
        if (!TextUtils.isEmpty(item.tips)){
            ((TextView) helper.getView(R.id.tv_tittle)).setText(item.tips);
        } else {
            ((TextView) helper.getView(R.id.tv_tittle)).setText("");
        }
        helper.getView(R.id.tv_money).setVisibility(View.GONE);
    }
}
