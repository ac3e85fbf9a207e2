/*
 * Binds each SubjectKind to a row that shows its exam_name and created_at, plus a selection marker
 * driven by is_selected. The marker is set on every bind, so a recycled row always reflects the
 * current item's selection.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.SubjectKind;

import java.util.List;

public class LinkScoreAdapter extends BaseQuickAdapter<SubjectKind, BaseViewHolder> {

    public LinkScoreAdapter(int layoutResId, List<SubjectKind> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SubjectKind item) {
        // When a field is empty its TextView is left untouched and keeps whatever text it showed
        // before.
        if(!TextUtils.isEmpty(item.exam_name)){
            ((TextView)helper.getView(R.id.tv_link_name)).setText(item.exam_name);
        }
        if(!TextUtils.isEmpty(item.created_at)){
            ((TextView)helper.getView(R.id.tv_link_time)).setText(item.created_at);
        }
        if(item.is_selected){
            ((ImageView)helper.getView(R.id.iv_select)).setSelected(true);
        }else{
            ((ImageView)helper.getView(R.id.iv_select)).setSelected(false);
        }

    }
}
