/*
 * Binds the article entries of a plan section into rows of two layouts, one with a cover image and
 * one without. The layout for each item depends on whether its picture URL is the empty string.
 * Either constructor installs the same multi-type delegate, which picks the view type. convert
 * then fills the title and read count for both types and loads the cover only for the image type.
 * Tapping a row opens the article by its id unless Sys.isFastClick() reports a fast click.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.bookstore.PlanListPojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;

public class PlanInnerArticleAdapter extends BaseQuickAdapter<PlanListPojo.DataBean, BaseViewHolder> {

    /**
     * View-type keys given to the multi-type delegate; each maps to one registered layout below.
     */
    private static final int WITHOUT_IMAGE = 1;
    private static final int WITH_IMAGE = 2;

    public PlanInnerArticleAdapter(List<PlanListPojo.DataBean> data) {
        super(data);

        setMultiTypeDelegate(new MultiTypeDelegate<PlanListPojo.DataBean>() {
            @Override
            protected int getItemType(PlanListPojo.DataBean data) {
                // An item whose pic_url is exactly "" gets the text-only layout; any other string,
                // even one of spaces, gets the image layout.
                return data.getPic_url().equals("") ? WITHOUT_IMAGE : WITH_IMAGE;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(WITHOUT_IMAGE, R.layout.item_home_list_one_without_image)
                .registerItemType(WITH_IMAGE, R.layout.item_home_list_one_with_image);
    }

    /**
     * Starts with no data, so entries are added later through the base adapter, with the same two
     * layouts registered as in the list constructor.
     */
    public PlanInnerArticleAdapter() {
        super(null);

        setMultiTypeDelegate(new MultiTypeDelegate<PlanListPojo.DataBean>() {
            @Override
            protected int getItemType(PlanListPojo.DataBean data) {
                return data.getPic_url().equals("") ? WITHOUT_IMAGE : WITH_IMAGE;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(WITHOUT_IMAGE, R.layout.item_home_list_one_without_image)
                .registerItemType(WITH_IMAGE, R.layout.item_home_list_one_with_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlanListPojo.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.read_count, "阅读数 " + item.getView_count());

        // The cover is loaded only for WITH_IMAGE rows; text-only rows make no Glide request.
        if(helper.getItemViewType() == WITH_IMAGE){
            Glide.with(mContext)
                    .load(item.getPic_url())
                    .apply(LTool.defaultGlideOptions)
                    .into((AppCompatImageView) helper.getView(R.id.iv_cover));
        }

        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }
                ArticleActivity.start(item.getId());
            }
        });
    }
}
