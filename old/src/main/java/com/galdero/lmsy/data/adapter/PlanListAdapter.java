/*
 * Renders the plan page as a list of sections whose view type follows each PlanListPojo's type
 * field. The types are two kinds of title rows, a horizontal paging carousel of courses, a
 * recommended evaluation card, and a default section that nests a vertical list of courses or
 * articles. Each section's title is set first, and the switch in convert then fills the part that
 * belongs to its type. Nested rows are handled by the inner course, article or single-course
 * adapters, built on the section's data list.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.levey.bannerlib.manager.ScaleLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.bookstore.PlanListPojo;
import com.galdero.lmsy.ui.activity.CourseBySectionActivity;
import com.galdero.lmsy.utils.LTool;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.zgxyzx.nim.uikit.base.Sys;

import ddzx.lmsy.pay.liserners.LmsyPayHelp;

public class PlanListAdapter extends BaseQuickAdapter<PlanListPojo, BaseViewHolder> {

    /**
     * View type for any section type not matched below; such sections use item_plan_list with a
     * nested list.
     */
    private static final int DEFAULT = 99;

    public static final int EVALUATE = 233;//推荐量表

    private static final int PLAN_COURSE = 13;

    private static final int TITLE1 = 10;
    private static final int TITLE2 = 11;

    public PlanListAdapter() {
        super(null);

        setMultiTypeDelegate(new MultiTypeDelegate<PlanListPojo>() {
            @Override
            protected int getItemType(PlanListPojo data) {
                // Types 10, 11, 13 and 233 map to the view type of the same number; every other
                // value, such as 1, 2 or 4, falls to DEFAULT.
                if(data.getType()  == TITLE1){
                    return TITLE1;
                } else if(data.getType() == TITLE2){
                    return TITLE2;
                }else if(data.getType() == PLAN_COURSE){
                    return PLAN_COURSE;
                } else if (data.getType() == EVALUATE) {
                    return EVALUATE;
                } else{
                    return DEFAULT;
                }
            }
        });

        getMultiTypeDelegate()
                .registerItemType(TITLE1, R.layout.item_plan_title_1)
                .registerItemType(TITLE2, R.layout.item_plan_title_2)
                .registerItemType(PLAN_COURSE, R.layout.item_plan_list_course)
                .registerItemType(DEFAULT, R.layout.item_plan_list)
                .registerItemType(EVALUATE, R.layout.item_plan_evaluate);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlanListPojo item) {
        // Set for every view type before the switch.
        helper.setText(R.id.tv_title, item.getTitle());

        switch (helper.getItemViewType()){
            case DEFAULT:
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // Both scroll directions are turned off so the nested list does not scroll on its
                // own inside the outer list.
                LinearLayoutManager manager = new LinearLayoutManager(mContext){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);

                // Types 1 and 2 get the course list, where the type decides whether counts show;
                // type 4 gets the article list.
                switch (item.getType()){
                    case 1:
                        recyclerView.setAdapter(new PlanInnerCourseListAdapter(item.getType(), item.getData()));
                        break;
                    case 2:
                        recyclerView.setAdapter(new PlanInnerCourseListAdapter(item.getType(), item.getData()));
                        break;
                    case 4:
                        recyclerView.setAdapter(new PlanInnerArticleAdapter(item.getData()));
                        break;
                }


                View view = helper.getView(R.id.btn_more);
                // The more button is shown and wired only when is_more is 1, and opens
                // CourseBySectionActivity with the section and title.
                if(item.getIs_more() == 1){
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(Sys.isFastClick()){
                                return;
                            }
                            CourseBySectionActivity.start(item.getSection(),item.getTitle());
                        }
                    });
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }

                break;
            case PLAN_COURSE:
                final RecyclerView recyclerView2 = helper.getView(R.id.recyclerView);

                // PagerSnapHelper.attachToRecyclerView sets a fling listener and throws if one is
                // already set. A recycled holder whose carousel was set up before therefore only
                // gets a new adapter.
                if(recyclerView2.getOnFlingListener() != null){
                    recyclerView2.setAdapter(new PlanInnerCourseSingleAdapter(1, item.getData()));
                    break;
                }

                // First setup of a carousel: a horizontal ScaleLayoutManager, page snapping, and
                // the indicator tied to the list, all before the adapter is set.
                ScaleLayoutManager manager2 = new ScaleLayoutManager(mContext, 0);
                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView2);

                recyclerView2.setLayoutManager(manager2);
                IndefinitePagerIndicator indicator = helper.getView(R.id.ipi_indicator);
                indicator.attachToRecyclerView(recyclerView2);

                // Type 1 is passed rather than the section's type 13, so taps open CourseActivity
                // with type 1.
                recyclerView2.setAdapter(new PlanInnerCourseSingleAdapter(1, item.getData()));
                break;
            // Title rows need only the tv_title text set above.
            case TITLE1:
                break;
            case TITLE2:
                break;

            case EVALUATE:
                // The evaluation card loads the cover field, not pic_url. A tap passes the title
                // and type_id to LmsyPayHelp.openLiangbiao.
                Glide.with(mContext)
                        .load(item.getCover())
                        .apply(LTool.defaultGlideOptions)
                        .into((AppCompatImageView) helper.getView(R.id.iv_cover));
                helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Sys.isFastClick()) {
                            return;
                        }
                        LmsyPayHelp.openLiangbiao(item.getTitle(), item.getType_id());
                    }
                });
                break;
        }

    }
}
