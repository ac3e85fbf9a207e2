/*
 * Shows a list of CollegeElegantInfo pictures. Each is loaded by Glide from pic_url into a
 * full-width image whose height is a quarter of the screen width.
 */
package ddzx.com.three_lib.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeElegantInfo;

import java.util.List;

public class CollegeElegantAdapter extends BaseQuickAdapter<CollegeElegantInfo,BaseViewHolder> {

    /**
     * One LayoutParams object, built in the constructor and shared by every row. On a 1080 px wide
     * screen each image is 1080/4 = 270 px high.
     */
    private LinearLayout.LayoutParams layoutParams;

    public CollegeElegantAdapter(int layoutResId, List<CollegeElegantInfo> data) {
        super(layoutResId, data);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth()/4);

    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeElegantInfo item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        imageView.setLayoutParams(layoutParams);
        Glide.with(getContext()).load(item.pic_url).into(imageView);
    }
}
