/*
 * Binds each CatergoryKind to a row with its title, its introduction and an image. The image is
 * loaded through GUtils.display using the shared Sys.context rather than the adapter's own
 * context.
 */
package com.galdero.lmsy.data.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.CatergoryKind;
import com.zgxyzx.nim.uikit.base.Sys;

import ddzx.lmsy.pay.utils.GUtils;

public class ExpertListTypeAdapter extends BaseQuickAdapter<CatergoryKind, BaseViewHolder> {

    /**
     * Every row uses the single item_im_type layout.
     */
    public ExpertListTypeAdapter() {
        super(R.layout.item_im_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, CatergoryKind item) {
        // An empty title or introduction clears the view's text, so a recycled row shows nothing
        // from its previous item.
        if(!TextUtils.isEmpty(item.title)){
            ((TextView)holder.getView(R.id.title)).setText(item.title);
        } else {
            ((TextView)holder.getView(R.id.title)).setText("");
        }

        if (!TextUtils.isEmpty( item.introduction)){
            ((TextView)holder.getView(R.id.tv_info)).setText(item.introduction);
        } else {
            ((TextView)holder.getView(R.id.tv_info)).setText("");
        }
        // The image is loaded into iv_image on every bind, whatever the text fields hold.
        GUtils.display(Sys.context,item.pic,holder.getView(R.id.iv_image));
    }

}
