/*
 * Binds each string item to a row. The first comma-separated field becomes the label, and the
 * second is parsed as an integer and used as the image's background drawable resource.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;

import java.util.List;

public class MyWishCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyWishCardAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView section = helper.getView(R.id.tv_name);
        ImageView imageView = helper.getView(R.id.iv_image);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.split(",")[0]);
        // Precondition: the item has a second comma-separated field that holds an integer resource
        // id.
        imageView.setBackgroundResource(Integer.parseInt(item.split(",")[1]));
    }
}
