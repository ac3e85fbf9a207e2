/*
 * Binds article entries (HomeListPojo.ContentDetailBean) as rows showing a title and a "阅读数 " read
 * count. Each row uses a layout with or without a cover image, depending on whether pic_url is the
 * empty string. A tap opens ArticleActivity.start with the entry's id. HomeListAdapter builds one
 * of these for each list-style section, over that section's entries.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;

public class HomeListOneAdapter extends BaseQuickAdapter<HomeListPojo.ContentDetailBean, BaseViewHolder> {

    private static final int WITHOUT_IMAGE = 1;
    private static final int WITH_IMAGE = 2;

    public HomeListOneAdapter(List<HomeListPojo.ContentDetailBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo.ContentDetailBean>() {
            @Override
            protected int getItemType(HomeListPojo.ContentDetailBean entity) {
                // Only an exact empty string picks WITHOUT_IMAGE; any other value, including
                // whitespace, uses WITH_IMAGE and gets a Glide load in convert.
                return entity.getPic_url().equals("") ? WITHOUT_IMAGE : WITH_IMAGE;
            }
        });

        getMultiTypeDelegate().registerItemType(WITHOUT_IMAGE, R.layout.item_home_list_one_without_image)
                .registerItemType(WITH_IMAGE, R.layout.item_home_list_one_with_image);

    }



    /**
     * Starts with no data but is otherwise set up exactly like the list constructor.
     */
    public HomeListOneAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo.ContentDetailBean>() {
            @Override
            protected int getItemType(HomeListPojo.ContentDetailBean entity) {
                return entity.getPic_url().equals("") ? WITHOUT_IMAGE : WITH_IMAGE;
            }
        });

        getMultiTypeDelegate().registerItemType(WITHOUT_IMAGE, R.layout.item_home_list_one_without_image)
                .registerItemType(WITH_IMAGE, R.layout.item_home_list_one_with_image);

    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListPojo.ContentDetailBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.read_count, "阅读数 " + item.getRead_count());

        // The cover is looked up and loaded only for WITH_IMAGE rows, so the without-image layout
        // is never asked for iv_cover.
        if (helper.getItemViewType() == WITH_IMAGE) {
            Glide.with(mContext).load(item.getPic_url()).apply(LTool.defaultGlideOptions)
                    .into((AppCompatImageView) helper.getView(R.id.iv_cover));
        }

        // Set on every bind so the captured entry matches the row now shown.
        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Sys.isFastClick())
                    return;
                ArticleActivity.start(item.getId());
            }
        });

    }


}
