/*
 * Shows the user's notices as a paged list with pull-to-refresh and scroll-to-load-more. Both the
 * load-more listener and the refresh listener call getMyNotice, which requests the page number
 * held in page. A non-empty reply goes to setData, which fills or extends the list and advances
 * page. An empty reply, or an error on the first page, goes to setLoadMore. Refresh resets page to
 * 1 before requesting, so page is the shared state that decides whether a reply replaces the list
 * or extends it.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.adapters.NoticeItemAdapter;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.MyNoticeInfo;
import ddzx.lmsy.pay.beans.NoticeItemInfo;
import ddzx.lmsy.pay.utils.RecycleViewUtils;
import ddzx.lmsy.pay.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyNoticeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based number of the next page to request; only setData advances it and only the refresh
     * listener resets it to 1.
     */
    private int page = 1;
    private NoticeItemAdapter noticeItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        showContentView();
        setTitle("我的通知");
        recyclerView = findViewById(R.id.recycle);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        noticeItemAdapter = new NoticeItemAdapter(R.layout.adapter_notice_item, new ArrayList<NoticeItemInfo>());
        recyclerView.setLayoutManager(new LinearLayoutManager(MyNoticeActivity.this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recyclerView.setAdapter(noticeItemAdapter);
        noticeItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever page setData last left in page, so after a first page of 15
                // items this asks for page 2.
                getMyNotice();
            }
        }, recyclerView);
        // Initial load of page 1; the list stays empty until the reply arrives.
        getMyNotice();
        noticeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the message screen for the tapped notice with its push type and object id;
                // position indexes the adapter's current data.
                Utils.startMessageUI(noticeItemAdapter.getData().get(position).push_type, noticeItemAdapter.getData().get(position).object_id);
            }
        });
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page first makes the next reply take the refresh path in setData, so
                // it replaces the list instead of appending.
                page = 1;
                getMyNotice();
            }
        });
    }

    /**
     * Requests the page held in page. An empty list, or an error on the first page, goes to
     * setLoadMore; a failed later page fails load-more so it can be retried. page is not advanced.
     */
    private void getMyNotice() {
        final int pagesize = 15;
        TreeMap<String, String> params = new TreeMap<>();
        // Records the page this request was built for, so a late reply can be compared with the
        // current page.
        final int requestPage = page;
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        Api.getObj(MyNoticeInfo.class, Constants.Net.GROUPNOTICE_GETLIST, params, new OnApiObjCallback<MyNoticeInfo>() {
            @Override
            public void onObj(MyNoticeInfo myNoticeInfo) {
                // If a refresh reset page while this request was in flight, for example a
                // load-more for page 3 returning after page became 1, its reply is dropped so it
                // is not mixed into the refreshed list.
                if (requestPage != page) {
                    return;
                }
                showContentView();
                swipeRefreshLayout.setRefreshing(false);
                List<NoticeItemInfo> list = myNoticeInfo.data;
                if (list != null && list.size() > 0) {
                    setData(list);
                } else {
                    setLoadMore();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (page > 1)
                    noticeItemAdapter.loadMoreFail();
                else
                    setLoadMore();
            }
        });
    }


    /**
     * Puts one non-empty page into the adapter and advances page. Page 1 replaces the data and
     * later pages append. A page of 15 items leaves load-more open, while a page of 6 ends it.
     */
    private void setData(List list) {
        final int pagesize = 15;
        final boolean isRefresh = page == 1;
        // Advanced before the adapter calls, so a load-more triggered by them already requests the
        // following page.
        page++;
        final int size = list == null ? 0 : list.size();

        if (isRefresh) {
            noticeItemAdapter.setNewData(list);
        } else {
            if (size > 0) {
                noticeItemAdapter.addData(list);
            } else {
                noticeItemAdapter.loadMoreComplete();
                noticeItemAdapter.loadMoreEnd();
            }
        }
        if (size < pagesize) {
            //第一页如果不够一页就不显示没有更多数据布局
            noticeItemAdapter.loadMoreEnd(isRefresh);
        } else {
            noticeItemAdapter.loadMoreComplete();
        }
    }

    /**
     * Handles an empty or failed reply. If rows are already shown, load-more is ended and the rows
     * stay. Otherwise the data is cleared and the shared empty view is shown.
     */
    private void setLoadMore() {
        swipeRefreshLayout.setRefreshing(false);
        if (noticeItemAdapter.getData() != null && noticeItemAdapter.getData().size() > 0) {
            noticeItemAdapter.loadMoreComplete();
            noticeItemAdapter.loadMoreEnd();
        } else {
            noticeItemAdapter.setNewData(null);
            noticeItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyclerView));
        }
    }

    private List<NoticeItemInfo> getData() {
        List<NoticeItemInfo> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            NoticeItemInfo noticeItemInfo = new NoticeItemInfo();
            data.add(noticeItemInfo);
        }
        return data;
    }
}
