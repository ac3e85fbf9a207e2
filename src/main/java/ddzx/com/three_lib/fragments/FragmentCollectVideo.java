/*
 * Shows the user's collected videos, request type "2", as a paged list with pull-to-refresh and
 * load-more, and opens a video detail screen for a tapped row. onActivityCreated builds the list
 * and empty view and registers the tap handler. It then calls loadData and afterwards registers
 * the refresh and load-more listeners. getVideos posts the current page: a full reply advances
 * page, a short one ends loading, and an empty or failed reply goes to showNodataMore for the end
 * footer or the empty view. The tap handler turns a collected row into a ThemeCourseItem, choosing
 * its commend_type from the collect type and the current user type, and passes it on in a Bundle.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.adapters.CollectItemAdapter;
import ddzx.com.three_lib.beas.CollectItem;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//收藏Fragment
public class FragmentCollectVideo extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private CollectItemAdapter collectItemAdapter;

    private boolean mIsPrepared;
    private boolean mIsFirst = true;
    /**
     * Next page to request, starting at 1; it rises only after a full reply and is reset to 1 by
     * pull-to-refresh.
     */
    private int page = 1;
    /**
     * Empty-state view, inflated once and reused whenever showNodataMore finds no rows.
     */
    private View noDateView;

    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set first, but the request in loadData only comes after the adapter and empty view
        // exist.
        mIsPrepared = true;

        recyclerView = getView(R.id.recyle_view);
        collectItemAdapter = new CollectItemAdapter(R.layout.adapter_collected_item, new ArrayList<CollectItem>());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setAdapter(collectItemAdapter);

        smartRefreshLayout = getView(R.id.swipeLayout);
        // Inflated with the list's parent for its layout params but not attached, so it appears
        // only when given to the adapter as the empty view.
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) recyclerView.getParent(), false);

        collectItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                // relevant_id becomes id here and then video_id below; for the other-video type it
                // also becomes sanku_id.
                themeCourseItem.id = collectItemAdapter.getData().get(position).relevant_id;
                themeCourseItem.collect_type = collectItemAdapter.getData().get(position).collect_type;

                if (themeCourseItem.collect_type == COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType()) {
                    themeCourseItem.isFromThreeLib = true;
                    themeCourseItem.sanku_id = themeCourseItem.id;
                    // sanku_type carries the collect type as a decimal string rather than an int.
                    themeCourseItem.sanku_type = String.valueOf(themeCourseItem.collect_type);
                }

                themeCourseItem.video_id = themeCourseItem.id;
                themeCourseItem.cover = collectItemAdapter.getData().get(position).pic_url;
                themeCourseItem.url = collectItemAdapter.getData().get(position).video_url;
                themeCourseItem.catalogue_id = collectItemAdapter.getData().get(position).category_id;
                themeCourseItem.description = collectItemAdapter.getData().get(position).description;


                // Default choice by collect type: the other-video collect type gets the
                // other-video commend type, and every other collect type gets the course-video
                // one.
                themeCourseItem.commend_type = collectItemAdapter.getData().get(position).collect_type == COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType() ?
                        COMMEND_TYPE.COMMEND_TYPE_NORMAL_OTHER_VIDEO.getType() : COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType();

                // For teachers the default is replaced: any row gets other-video, except
                // catalogue_id 201, which gets the speech type. So a teacher's course video with
                // catalogue_id 201 ends as speech, and one with any other id ends as other-video.
                if (Utils.getUserType().getType() == USER_TYPE.USER_TYPE_TEACHER.getType()) {
                    themeCourseItem.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_OTHER_VIDEO.getType();
                    if (themeCourseItem.catalogue_id == 201) {
                        themeCourseItem.commend_type = COMMEND_TYPE.COMMEND_TYPE_EIGTH_SPEECH.getType();
                    }
                }
                Bundle bundle = new Bundle();
                // The whole item goes to VideoDetailActivity as a Serializable under
                // Constants.PASS_OBJECT, so ThemeCourseItem has to stay serializable.
                bundle.putSerializable(Constants.PASS_OBJECT, themeCourseItem);
                Utils.openActivity(getActivity(), VideoDetailActivity.class, bundle);
            }
        });

        // Runs before the refresh and load-more listeners below are registered; the first request
        // does not depend on them.
        loadData();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the reply replaces the list instead of appending to it.
                page = 1;
                getVideos();
            }
        });

        collectItemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page that the last full reply advanced to.
                getVideos();
            }
        });

    }


    @Override
    protected void loadData() {
        // mIsVisible is inherited from BaseFragment; the first request waits until the views exist
        // and the fragment is visible.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getVideos();
        }
    }

    /**
     * Posts page, type "2" and the page size with caching off, so each reply comes from the
     * server.
     */
    private void getVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", "2");
        params.put("pagesize", Constants.PAGE_SIZE);
        OkGo.<CollegeResponse<List<CollectItem>>>post(Constants.Net.COLLECTMANAGE_GETLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<CollectItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollectItem>>> response) {
                        showContentView();

                        if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();

                        // A null or empty list goes to showNodataMore: on page 1 that shows the
                        // empty view, on later pages the load-more footer shows the end of the list.
                        List<CollectItem> list = response.body().data;
                        if (list != null && list.size() > 0) {

                            // Page 1 replaces the rows; later pages are appended.
                            if (page == 1) {
                                collectItemAdapter.setNewData(list);
                            } else collectItemAdapter.addData(list);

                            // With a page size of 10, a reply of 10 rows moves page from 1 to 2
                            // and leaves load-more open. A reply of 4 rows closes it and leaves
                            // page unchanged.
                            if (list.size() == Integer.parseInt(Constants.PAGE_SIZE)) {
                                page++;
                                collectItemAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                collectItemAdapter.getLoadMoreModule().loadMoreComplete();
                                collectItemAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            showNodataMore();
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        // Errors with rows already shown keep them; otherwise they take the same
                        // path as an empty page.
                        showContentView();
                        if (collectItemAdapter != null && collectItemAdapter.getData().size() > 0) {
                            if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();
                            // Only a failed load-more marks the footer as failed; page is not
                            // advanced, so the next try repeats the same page.
                            if (page > 1) collectItemAdapter.getLoadMoreModule().loadMoreFail();
                            return;
                        }
                        showNodataMore();
                    }
                });
    }

    /**
     * Finishes the refresh itself because onError can reach here without having done so.
     */
    private void showNodataMore() {
        if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();

        if (collectItemAdapter == null) return;

        // On page 1 the previous rows are dropped, so an empty refresh ends on the empty view.
        if (page == 1) collectItemAdapter.getData().clear();

        if (collectItemAdapter.getData().size() > 0) {
            collectItemAdapter.getLoadMoreModule().loadMoreComplete();
            // Later pages keep the rows already shown; only the footer goes into its end state.
            collectItemAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // Null data leaves no rows, so the empty view set next is what the list shows.
            collectItemAdapter.setNewData(null);
            collectItemAdapter.setEmptyView(noDateView);
        }
    }
}
