/*
 * Shows a paged list of articles related to an id and type passed in the arguments, and opens an
 * article's detail screen when a row is tapped. onActivityCreated reads the arguments and wires
 * the list, the tap handler, load-more and pull-to-refresh, then calls loadData. loadData fetches
 * only when the view is prepared, the inherited visibility flag is set and no reply has arrived
 * yet. Each fetch posts the current page. A non-empty reply replaces the rows on page 1 or appends
 * them otherwise, then advances the page counter; an empty or failed reply shows the shared empty
 * view only if no rows remain.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.View;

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
import ddzx.com.three_lib.activities.ArticalDetailActivity;
import ddzx.com.three_lib.adapters.RelateArticalAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.RelateArticalItem;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelateArticalListFragment extends BaseFragment {
    RecyclerView recycle;
    SmartRefreshLayout swipeLayout;
    private RelateArticalAdapter relateArticalAdapter;
    //是否已经被初始化
    private boolean mIsPrepared = false;
    //是否第一次加载
    private boolean mIsFirst = true;
    /**
     * Next page number to request. It starts at 1, pull-to-refresh resets it to 1, and it rises by
     * one after each non-empty reply, so once page 1 arrives the next load-more asks for page 2.
     */
    private int page = 1;
    private String relatedId; //主题ID
    private String type; //类型
    /**
     * Built once here and reused each time the list ends up empty, in both the success and the
     * error path.
     */
    private View noData; //没有数据 ,返回空布局

    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here; relatedId goes out as releven_id and type as type
        // with every request.
        relatedId = getArguments().getString(Constants.PASS_STRING);
        type = getArguments().getString(Constants.PASS_TYPE);
        recycle = getView(R.id.recyle_view);
        swipeLayout = getView(R.id.swipeLayout);
        // The refresh layout only handles pull-to-refresh; paging comes from the adapter's
        // load-more module wired below.
        swipeLayout.setEnableLoadMore(false);
        relateArticalAdapter = new RelateArticalAdapter(R.layout.adapter_relate_artical_item, new ArrayList<RelateArticalItem>());
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(RecycleViewUtils.getItemDecoration(getActivity()));
        noData = RecycleViewUtils.getEmptyView(getActivity(), recycle);
        recycle.setAdapter(relateArticalAdapter);
        relateArticalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThemeCourseItem itemBean = new ThemeCourseItem();
                // Only the tapped row's id is passed on, as upload_id of a new ThemeCourseItem, to
                // the detail screen.
                itemBean.upload_id = relateArticalAdapter.getData().get(position).id;
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.PASS_OBJECT, itemBean);
                Utils.openActivity(getActivity(), ArticalDetailActivity.class, bundle);
            }
        });
        relateArticalAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getRelateArticals();
            }
        });

        // Set before loadData so that the guard in loadData can pass on this first call.
        mIsPrepared = true;
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes getRelateArticals clear the rows and later replace them
                // rather than append.
                page = 1;
                getRelateArticals();
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        // This path fetches at most until the first reply, since both callbacks clear mIsFirst;
        // later loads come only from refresh or load-more.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getRelateArticals();
        }
    }

    private void getRelateArticals() {
        // On page 1 the backing list is cleared before the request, and the view is told at once.
        if (page == 1 && getActivity() != null) {
            relateArticalAdapter.getData().clear();
            relateArticalAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("pagesize", Constants.PAGE_SIZE);
        data.put("releven_id", relatedId);
        data.put("type", type);
        // NO_CACHE makes every page come from the server rather than from a stored reply.
        OkGo.<CollegeResponse<List<RelateArticalItem>>>post(Constants.Net.COLLEGE_GETARTICLELIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<RelateArticalItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<RelateArticalItem>>> response) {
                        showContentView();
                        swipeLayout.finishRefresh();
                        mIsFirst = false;
                        List<RelateArticalItem> data = response.body().data;
                        // Example: page 1 returning 10 rows sets them as the new data and moves
                        // page to 2; an empty reply leaves page unchanged and ends load-more.
                        if (data != null && data.size() > 0) {
                            if (page == 1) {
                                relateArticalAdapter.setNewData(data);
                            } else {
                                relateArticalAdapter.addData(data);
                            }
                            page++;
                            relateArticalAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // The empty view is shown only when nothing is on screen, so an empty
                            // later page keeps the earlier rows.
                            if (relateArticalAdapter.getData().size() == 0) {
                                relateArticalAdapter.setNewData(null);
                                relateArticalAdapter.setEmptyView(noData);
                            }
                            relateArticalAdapter.getLoadMoreModule().loadMoreComplete();
                            relateArticalAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        mIsFirst = false;
                        showContentView();
                        if (swipeLayout != null) {
                            swipeLayout.finishRefresh();
                        }
                        if (relateArticalAdapter != null) {
                            if (relateArticalAdapter.getData().size() == 0) {
                                relateArticalAdapter.setNewData(null);
                                relateArticalAdapter.setEmptyView(noData);
                            }
                            // loadMoreFail leaves page unchanged, so the next load-more requests
                            // the same page again.
                            relateArticalAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

}
