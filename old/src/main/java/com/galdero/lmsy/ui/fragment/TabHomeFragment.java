/*
 * Builds the home tab: a header with four shortcut buttons and an image banner above a module
 * list, which is requested from luoma/api/modules/lists through the base class's onRefresh.
 * initAdapter creates HomeListAdapter and attaches the header. Each data refresh reloads the
 * banner from luoma/api/slideShows/lists along with the list, and if that request fails the banner
 * shows one local placeholder image. The banner follows the fragment's pause, resume and destroy.
 * An ActivityEvent named LMSY_SCROLL_TO_TOP scrolls the list back to the first row.
 */
package com.galdero.lmsy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import cn.levey.bannerlib.RxBanner;
import cn.levey.bannerlib.impl.RxBannerClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.ApiBaseCountList;
import com.galdero.api.base.OnApiCountListCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.HomeListAdapter;
import com.galdero.lmsy.data.pojo.home.HomeBannerPojo;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;
import com.galdero.lmsy.ui.activity.BookStoreActivity;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.ui.activity.MyCourseActivity;
import com.galdero.lmsy.ui.activity.OpenWebActivity;
import com.galdero.lmsy.ui.activity.TutorPlanActivity;
import com.galdero.lmsy.ui.activity.TutorPlanEmptyActivity;
import com.galdero.lmsy.utils.GlideLoader;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;

import ddzx.lmsy.pay.liserners.LmsyPayHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHomeFragment extends BaseRecyclerViewFragment {

    private HomeListAdapter adapter;
    private RxBanner banner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscription outlives the
        // view between onDestroyView and onDestroy; scrollToTop checks recyclerView for null.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        adapter = new HomeListAdapter();
        // The adapter must exist before initBanner, which adds the header view to it.
        initBanner();
        return adapter;
    }

    @Override
    protected void onDataRefresh() {
        // A refresh reloads both the banner and the module list.
        loadBanner();
        onRefresh(HomeListPojo.class, "luoma/api/modules/lists");
    }

    @Override
    protected void onDataLoadMore() {
        // Load-more makes the same onRefresh call that a refresh makes.
        onRefresh(HomeListPojo.class, "luoma/api/modules/lists");
    }

    private void initBanner() {
        // The null check attaches the header only once, even though loadBanner calls this on every
        // refresh.
        if (banner == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_header_banner,
                    null, false);
            banner = view.findViewById(R.id.rv_header_banner);
            View btnBook = view.findViewById(R.id.btn_book);
            View btnPlan = view.findViewById(R.id.btn_plan);
            View btnEvaluate = view.findViewById(R.id.btn_evaluate);
            View btnClass = view.findViewById(R.id.btn_class);
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that Sys.isFastClick reports as a rapid repeat does nothing; the
                    // same guard is on every button and on the banner.
                    if (Sys.isFastClick()) {
                    }else {
                        BookStoreActivity.start();
                    }
                }
            });
            btnPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                    }else {
                        // When the config is not marked isChildren, TutorPlanEmptyActivity opens
                        // instead of TutorPlanActivity.
                        if(!ConfigHelper.getConfig().isChildren()){
                            TutorPlanEmptyActivity.start();
                        }else {
                            TutorPlanActivity.start();
                        }
                    }
                }
            });

            btnEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                    }else {
                        LmsyPayHelp.startTest();
                    }
                }
            });

            btnClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                    }else {
                        MyCourseActivity.start();
                    }
                }
            });
            banner.setOnBannerClickListener(new RxBannerClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    HomeBannerPojo banner = ((HomeBannerPojo) data);
                    // jump_obj picks the target. 1 or 2 opens CourseActivity with that type and
                    // jump_url as the course id, 4 opens the article with id jump_url, and 5 opens
                    // jump_url as a web page titled with the banner title. 3 and any other value
                    // do nothing. For 1, 2 and 4, jump_url must parse as a decimal integer,
                    // otherwise Integer.parseInt throws NumberFormatException.
                    switch (banner.getJump_obj()) {
                        case 1:
                        case 2:
                            CourseActivity.start(banner.getJump_obj(), Integer.parseInt(banner.getJump_url()));
                            break;
                        case 4:
                            ArticleActivity.start(Integer.parseInt(banner.getJump_url()));
                            break;
                        case 5:
                            OpenWebActivity.start(banner.getTitle(), banner.getJump_url());
                            break;
                        case 3:

                        default:

                            break;
                    }
                }

                @Override
                public void onItemLongClick(int position, Object data) {
                    Sys.toast("长按轮播图 " + (position + 1));
                }
            });
            adapter.addHeaderView(view);
            // Keeps the header visible when the list is empty and the empty view is shown.
            adapter.setHeaderAndEmpty(true);
        }
    }

    /**
     * Returns one banner item whose picture is the bundled default_empty.png asset, used when the
     * slide request fails.
     */
    private List<HomeBannerPojo> fakeBanner() {
        List<HomeBannerPojo> list = new ArrayList<>();
        HomeBannerPojo pojo = new HomeBannerPojo();
        pojo.setPic(LTool.getAssetsUri("default_empty.png"));
        list.add(pojo);
        return list;
    }


    private void loadBanner() {
        initBanner();
        TreeMap<String, String> treeMap = new TreeMap<>();
        Api.getCountList(HomeBannerPojo.class, "luoma/api/slideShows/lists", treeMap, new OnApiCountListCallback<HomeBannerPojo>() {
            @Override
            public void onList(List<HomeBannerPojo> list, ApiBaseCountList.DataBean dataBean) {
                // Gives the banner the server list and restarts it with Glide loading the images.
                banner.setLoader(new GlideLoader()).setDatas(list).start();
            }

            @Override
            public void onError(int code, String msg) {
                banner.setLoader(new GlideLoader()).setDatas(fakeBanner()).start();
            }
        });
    }

    @Override
    protected int getPageSize() {
        // Page size reported to the base class: 99 items.
        return 99;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_recycler_view_layout;
    }

    @Override
    protected View initView(View v) {
        return v;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            // Exceptions from banner.onDestroy are printed and swallowed, so the EventBus
            // unregister below still runs.
            try {
                banner.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.onResume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToTop(ActivityEvent e) {
        // Events with any other class name are ignored.
        if (e.getClassName().equals("LMSY_SCROLL_TO_TOP")) {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

}
