/*
 * Binds the home page's sections (HomeListPojo), each with a title and one of three layouts chosen
 * from its style_id: a vertical list, a two-column grid or a three-slot block. The list and grid
 * cases build a child RecyclerView with its own adapter (HomeListOneAdapter or HomeListTwoAdapter)
 * over the section's getContentDetail() entries. The three-slot case fills fixed views directly
 * and opens ArticleActivity on tap. After the per-style work, every section shows a "more" button
 * only when getHasMore() is 1, and that button opens MoreCourseActivity with the section's type,
 * id and name.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;
import com.galdero.lmsy.ui.activity.MoreCourseActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

public class HomeListAdapter extends BaseQuickAdapter<HomeListPojo, BaseViewHolder> {

    public HomeListAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo>() {
            @Override
            protected int getItemType(HomeListPojo entity) {
                // Only 1, 2 and 3 have registered layouts; any other style is shown as style 1's
                // list.
                int style = entity.getStyle_id();
                return style == HomeListPojo.TWO || style == HomeListPojo.TOP ? style : HomeListPojo.ONE;
            }
        });

        // The view types 3, 1 and 2 are registered as literals here, while getItemType returns the
        // HomeListPojo constants, so those constants must hold the same values for each style to
        // find its layout.
        getMultiTypeDelegate().registerItemType(3, R.layout.item_home_top)
                .registerItemType(1, R.layout.item_home_list_one)
                .registerItemType(2, R.layout.item_home_list_two);

    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListPojo item) {
        helper.setText(R.id.title, item.getModl_name());

        switch (helper.getItemViewType()) {

            case 1:
                //style_id =1；适配器1（list列表）

                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // The child manager refuses scrolling in both directions, so the nested list never
                // scrolls by itself and leaves scrolling to the outer list.
                LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
                // A new layout manager and a new child adapter are created on every bind, so a
                // recycled holder always shows this section's entries rather than the previous
                // section's.
                HomeListOneAdapter homeListOneAdapter = new HomeListOneAdapter(item.getContentDetail());
                recyclerView.setAdapter(homeListOneAdapter);


                break;

            case 2:
                //style_id =2；适配器2（card 列表）

                RecyclerView ry_02 = helper.getView(R.id.recyclerView);
                // Two columns, with scrolling disabled for the same reason as in the list case.
                ry_02.setLayoutManager(new GridLayoutManager(mContext, 2) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // The grid adapter receives the section's type as well as its entries.
                HomeListTwoAdapter homeListTwoAdapter = new HomeListTwoAdapter(item.getType(), item.getContentDetail());
                ry_02.setAdapter(homeListTwoAdapter);

                break;


            // The three-slot block needs exactly three entries. With three, entries 0, 1 and 2
            // fill title_01..03, iv_01..03 and btn_01..03. Any other count, such as two or four,
            // falls to the placeholder branch.
            case 3:
                //style_id =3；适配器3（3个标题）

                if (!item.getContentDetail().isEmpty() && item.getContentDetail().size() == 3) {

                    helper.setText(R.id.title_01, item.getContentDetail().get(0).getTitle());
                    helper.setText(R.id.title_02, item.getContentDetail().get(1).getTitle());
                    helper.setText(R.id.title_03, item.getContentDetail().get(2).getTitle());

                    Glide.with(mContext).load(item.getContentDetail().get(0).getPic_url()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_01));
                    Glide.with(mContext).load(item.getContentDetail().get(1).getPic_url()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_02));
                    Glide.with(mContext).load(item.getContentDetail().get(2).getPic_url()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_03));


                    //button方法

                    helper.setOnClickListener(R.id.btn_01, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Sys.isFastClick()) return;
                            // Each listener reads its entry from item at click time, using the
                            // index fixed for that button.
                            ArticleActivity.start(item.getContentDetail().get(0).getId());
                        }
                    });

                    helper.setOnClickListener(R.id.btn_02, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Sys.isFastClick()) return;
                            ArticleActivity.start(item.getContentDetail().get(1).getId());
                        }
                    });


                    helper.setOnClickListener(R.id.btn_03, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Sys.isFastClick()) return;
                            ArticleActivity.start(item.getContentDetail().get(2).getId());
                        }
                    });
                } else {

                    // The placeholder branch writes "暂无数据" to all three titles and loads an empty
                    // path into each image, replacing the previous request on that view. It also
                    // removes the click listeners, so a recycled holder cannot open another
                    // section's articles.
                    helper.setText(R.id.title_01, "暂无数据");
                    helper.setText(R.id.title_02, "暂无数据");
                    helper.setText(R.id.title_03, "暂无数据");
                    Glide.with(mContext).load("").apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_01));
                    Glide.with(mContext).load("").apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_02));
                    Glide.with(mContext).load("").apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_03));
                    helper.setOnClickListener(R.id.btn_01, null);
                    helper.setOnClickListener(R.id.btn_02, null);
                    helper.setOnClickListener(R.id.btn_03, null);


                }

                break;

        }


        View btn_more = helper.getView(R.id.btn_more);


        // With hasMore 1 the button gets a listener and is shown. Otherwise it is GONE, and any
        // listener from an earlier bind stays attached but cannot be tapped while hidden.
        if (item.getHasMore() == 1) {
            btn_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (Sys.isFastClick()) return;
                    MoreCourseActivity.start(item.getType(), item.getId(), item.getModl_name());
                }
            });


            btn_more.setVisibility(View.VISIBLE);

        } else {

            btn_more.setVisibility(View.GONE);

        }


    }
}
