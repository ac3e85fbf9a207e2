/*
 * Draws one feedback conversation row as either a left-side bubble or a right-side bubble, picked
 * by the item's position value. The same text goes to both bubbles, and the visibility settings
 * decide which one is seen. Both avatars are loaded on every bind, the left one from
 * MySugguestActivity.EXPERT_URL and the right one from the avatar in the stored config.
 */
package ddzx.lmsy.pay.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.api.data.ConfigHelper;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.activities.MySugguestActivity;
import ddzx.lmsy.pay.beans.SugguestItem;
import ddzx.lmsy.pay.utils.GUtils;

import java.util.List;

public class SuggusttemAdapter extends BaseQuickAdapter<SugguestItem, BaseViewHolder> {

    public SuggusttemAdapter(@LayoutRes int layoutResId, @Nullable List<SugguestItem> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, SugguestItem item) {
        // A position of 2 shows the right avatar and text, and 1 shows the left ones. Any other
        // value leaves visibility as the layout or the previous bind set it.
        if (item.position == 2) {
            helper.getView(R.id.iv_left_header).setVisibility(View.GONE);
            helper.getView(R.id.tv_content_left).setVisibility(View.GONE);
            helper.getView(R.id.iv_rigth_header).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_content_right).setVisibility(View.VISIBLE);
        } else if (item.position == 1){
            helper.getView(R.id.iv_left_header).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_content_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_rigth_header).setVisibility(View.GONE);
            helper.getView(R.id.tv_content_right).setVisibility(View.GONE);
        }

        // content takes priority over title. When both are empty, the text views keep what they
        // had before.
        if (!TextUtils.isEmpty(item.content)) {
            ((TextView) helper.getView(R.id.tv_content_left)).setText(item.content);
            ((TextView) helper.getView(R.id.tv_content_right)).setText(item.content);
        }else if(!TextUtils.isEmpty(item.title)){
            ((TextView) helper.getView(R.id.tv_content_left)).setText(item.title);
            ((TextView) helper.getView(R.id.tv_content_right)).setText(item.title);
        }

        // create_time is shown as received, and an empty value leaves the date text as it was.
        if (!TextUtils.isEmpty(item.create_time))
            ((TextView) helper.getView(R.id.tv_date)).setText(item.create_time);



        /**
         * 加载图片
         */
        GUtils.display(mContext,MySugguestActivity.EXPERT_URL,helper.getView(R.id.iv_left_header));
        // The right avatar is the user's avatar from ConfigHelper's config. It is loaded even when
        // the right side is hidden.
        GUtils.display(mContext, ConfigHelper.getConfig().getAvatar(),helper.getView(R.id.iv_rigth_header));

    }
}
