/*
 * Builds the home and find page from sections, with each section's style_id choosing a registered
 * layout through the MultiTypeDelegate. convert sets the section title for every style, then fills
 * the layout by style: three fixed article slots for style 3, or a nested RecyclerView with a
 * style-specific adapter for the rest. A "more" button opens MoreCourseActivity only when hasMore
 * is 1. The category name given to one constructor reaches only the gold-teacher style.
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

public class HomeFindListAdapter extends BaseQuickAdapter<HomeListPojo, BaseViewHolder> {
    /**
     * This stays null with the no-argument constructor and is read only by style 7.
     */
    private String catergaryName;

    public HomeFindListAdapter() {
        // No single layout is passed. Layouts come from the delegate, which must be set before
        // getMultiTypeDelegate is used to register them.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo>() {
            @Override
            protected int getItemType(HomeListPojo entity) {
                return itemType(entity);
            }
        });

        // Types 4, 5 and 6 share one layout but bind different adapters in convert. These numbers
        // must match both the switch cases and the range that itemType accepts.
        getMultiTypeDelegate()
                .registerItemType(3, R.layout.item_home_top)
                .registerItemType(1, R.layout.item_home_list_one)
                .registerItemType(2, R.layout.item_home_list_two)
                .registerItemType(4, R.layout.item_home_list_normal)
                .registerItemType(5, R.layout.item_home_list_normal)
                .registerItemType(6, R.layout.item_home_list_normal)
                .registerItemType(7, R.layout.item_find_home_gold_teacher)
                .registerItemType(8, R.layout.item_question_wall);
    }

    /**
     * style_id is used directly as the view type, so the cases in convert must match the
     * registered types; a style without a layout is shown as style 1's list.
     */
    private static int itemType(HomeListPojo entity) {
        return entity.style_id >= HomeListPojo.ONE && entity.style_id <= HomeListPojo.QUESTION_WALL
                ? entity.style_id : HomeListPojo.ONE;
    }

    /**
     * This registers the same types as the no-argument constructor and also keeps the category
     * name for style 7.
     */
    public HomeFindListAdapter(String catergaryName) {
        super(null);
        this.catergaryName = catergaryName;

        setMultiTypeDelegate(new MultiTypeDelegate<HomeListPojo>() {
            @Override
            protected int getItemType(HomeListPojo entity) {
                return itemType(entity);
            }
        });

        getMultiTypeDelegate()
                .registerItemType(3, R.layout.item_home_top)
                .registerItemType(1, R.layout.item_home_list_one)
                .registerItemType(2, R.layout.item_home_list_two)
                .registerItemType(4, R.layout.item_home_list_normal)
                .registerItemType(5, R.layout.item_home_list_normal)
                .registerItemType(6, R.layout.item_home_list_normal)
                .registerItemType(7, R.layout.item_find_home_gold_teacher)
                .registerItemType(8, R.layout.item_question_wall);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeListPojo item) {
        // The title is set for every style, so each registered layout must contain R.id.title.
        holder.setText(R.id.title, item.getModl_name() + "");

        switch (holder.getItemViewType()) {
            case 3:

                // The top style needs exactly three entries. Any other count, including none,
                // shows placeholder titles and images, and the click listeners are cleared in that
                // branch.
                if (item.getContentDetail().isEmpty() || item.getContentDetail().size() != 3) {
                    holder.setText(R.id.title_01, "暂无数据");
                    holder.setText(R.id.title_02, "暂无数据");
                    holder.setText(R.id.title_03, "暂无数据");
                    holder.setOnClickListener(R.id.btn_01, (View.OnClickListener) null);
                    holder.setOnClickListener(R.id.btn_02, (View.OnClickListener) null);
                    holder.setOnClickListener(R.id.btn_03, (View.OnClickListener) null);


                    // The three images are reloaded in this branch too, so none of the previous
                    // section's pictures stay in a recycled row.
                    Glide.with(mContext)
                            .load("")
                            .apply(LTool.defaultGlideOptions)
                            .into((AppCompatImageView) holder.getView(R.id.iv_01));

                    Glide.with(mContext)
                            .load("")
                            .apply(LTool.defaultGlideOptions)
                            .into((AppCompatImageView) holder.getView(R.id.iv_02));

                    Glide.with(mContext)
                            .load("")
                            .apply(LTool.defaultGlideOptions)
                            .into((AppCompatImageView) holder.getView(R.id.iv_03));
                } else {

                    // Indexes 0 to 2 are reached only in this branch, where the size is exactly 3.
                    holder.setText(R.id.title_01, item.getContentDetail().get(0).getTitle());
                    holder.setText(R.id.title_02, item.getContentDetail().get(1).getTitle());
                    holder.setText(R.id.title_03, item.getContentDetail().get(2).getTitle());


                    Glide.with(mContext)
                            .load(item.getContentDetail().get(0).getPic_url())
                            .apply(LTool.defaultGlideOptions)
                            .into((AppCompatImageView) holder.getView(R.id.iv_01));

                    Glide.with(mContext)
                            .load(item.getContentDetail().get(1).getPic_url())
                            .apply(LTool.defaultGlideOptions)
                            .into((AppCompatImageView) holder.getView(R.id.iv_02));

                    Glide.with(mContext)
                            .load(item.getContentDetail().get(2).getPic_url())
                            .apply(LTool.defaultGlideOptions)
                            .into((AppCompatImageView) holder.getView(R.id.iv_03));

                    // Each listener reads its entry from the item by index when tapped and opens
                    // that article's id.
                    holder.setOnClickListener(R.id.btn_01, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Sys.isFastClick()) return;
                            ArticleActivity.start(item.getContentDetail().get(0).getId());
                        }
                    });
                    holder.setOnClickListener(R.id.btn_02, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Sys.isFastClick()) return;
                            ArticleActivity.start(item.getContentDetail().get(1).getId());
                        }
                    });
                    holder.setOnClickListener(R.id.btn_03, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Sys.isFastClick()) return;
                            ArticleActivity.start(item.getContentDetail().get(2).getId());
                        }
                    });
                }


                break;
            case 1:
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                // Both scroll directions are disabled, so the nested list never scrolls on its own
                // and gestures go to the outer list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                // A new adapter is built from the section's entries on every bind.
                recyclerView.setAdapter(new HomeListOneAdapter(item.getContentDetail()));
                break;

            case 2:
                recyclerView = holder.getView(R.id.recyclerView);
                // This is a two-column grid with scrolling disabled the same way as style 1. The
                // section type is passed to the adapter.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });
                recyclerView.setAdapter(new HomeListTwoAdapter(item.getType(), item.getContentDetail()));
                break;

            case 4:
                recyclerView = holder.getView(R.id.recyclerView);
                layoutManager = new LinearLayoutManager(mContext);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(layoutManager);
                // The first entry is flagged as top before the adapter is built. The flag is
                // written onto the shared entry, so it stays set across rebinds. A null or empty
                // list skips the flag.
                if (item.contentDetail != null && item.contentDetail.size() > 0) {
                    item.contentDetail.get(0).setTop(true);
                }
                recyclerView.setAdapter(new HomeListNormalAdapter(R.layout.item_home_list_normal, item.type, item.getContentDetail()));
                break;

            case 5:
                recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                if (item.contentDetail != null && item.contentDetail.size() > 0) {
                    item.contentDetail.get(0).setTop(true);
                }
                // Style 5 uses the VIP course adapter with the same row layout and top-flag rule
                // as style 4.
                recyclerView.setAdapter(new HomeListVipCourseAdapter(R.layout.item_home_list_normal, item.type, item.getContentDetail()));
                break;

            case 6:
                recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                if (item.contentDetail != null && item.contentDetail.size() > 0) {
                    item.contentDetail.get(0).setTop(true);
                }
                // Style 6 binds exactly as style 4 does.
                recyclerView.setAdapter(new HomeListNormalAdapter(R.layout.item_home_list_normal, item.type, item.getContentDetail()));
                break;

            case 7:
                recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                // Only this style receives the category name, which is null when the no-argument
                // constructor was used.
                recyclerView.setAdapter(new HomeGoldTeacherAdapter(R.layout.item_home_find_gold_teacher, item.type, item.getContentDetail(), catergaryName));
                break;

            case 8:
                recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                // The section id is passed as text; for example, id 12 becomes "12".
                recyclerView.setAdapter(new QuestionWallAdapter(R.layout.item_question_wall_subitem, String.valueOf(item.id), item.getContentDetail()));
                break;
        }

        // This runs after every style, so each registered layout must contain R.id.btn_more.
        View btn = holder.getView(R.id.btn_more);
        // A listener is attached only when hasMore is exactly 1; any other value hides the button
        // with GONE and leaves its listener as it was.
        if (item.getHasMore() == 1) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) return;
                    // The section's type, id and module name are passed to the more screen.
                    MoreCourseActivity.start(item.getType(), item.getId(), item.getModl_name());
                }
            });
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
    }

}
