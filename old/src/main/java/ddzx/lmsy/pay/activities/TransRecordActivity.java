/*
 * Pages through the user's order records, adding each page to a list and opening an order detail
 * screen for a tapped row. page is the shared cursor. getTranseRecord sends it with
 * Constants.PAGE_SIZE, setData advances it only after a non-empty page arrives, and the load-more
 * listener calls getTranseRecord again for the next page. Every result or failure ends in setData,
 * setLoadMore or loadMoreFail, which replace the list, add to it, stop paging or show the empty
 * view.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.adapters.RechargeRecordItemAdapter;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.TransRecordInfo;
import ddzx.lmsy.pay.beans.TranseRecordInfoItem;
import ddzx.lmsy.pay.utils.RecycleViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TransRecordActivity extends BaseActivity {
    /**
     * Pages are numbered from 1. While page is 1 the request counts as the first load, so results
     * replace the list instead of being added to it.
     */
    private int page = 1;
    private RechargeRecordItemAdapter rechargeRecordItemAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_record);
        recyclerView = findViewById(R.id.recycle);
        setTitle("交易记录");
        rechargeRecordItemAdapter = new RechargeRecordItemAdapter(R.layout.adapter_record_item, new ArrayList<TranseRecordInfoItem>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyclerView.setAdapter(rechargeRecordItemAdapter);
        rechargeRecordItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Only the record id is passed on, under "pass_string".
                bundle.putString("pass_string", rechargeRecordItemAdapter.getData().get(position).id);
                ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
            }
        });

        // The listener is bound to recyclerView, so the adapter calls it when the user scrolls to
        // the end while load-more is still open.
        rechargeRecordItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getTranseRecord();
            }
        }, recyclerView);
        showContentView();
        getTranseRecord();
    }

    private void getTranseRecord() {
        // The full-screen loading bar only shows for the first page. Later pages rely on the
        // adapter's load-more footer.
        if (page == 1) {
            showLoadingBar();
        }
        // A TreeMap keeps the parameters ordered by key.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(Constants.PAGE_SIZE));
        Api.getObj(TransRecordInfo.class, "luoma/api/users/orders", map, new OnApiObjCallback<TransRecordInfo>() {
            @Override
            public void onObj(TransRecordInfo obj) {
                dismissLoadingBar();
                List<TranseRecordInfoItem> data = obj.data;
                if (data != null && data.size() > 0) {
                    setData(data);
                } else {
                    // An empty page goes through setLoadMore. page is not advanced, so the same
                    // page is asked for again on the next load-more.
                    setLoadMore();
                }
            }

            @Override
            public void onError(int code, String error) {
                dismissLoadingBar();
                // A failure on a later page marks load-more as failed so the footer can be tapped
                // to try again. A failure on the first page goes through setLoadMore, which shows
                // the empty view when nothing is loaded.
                if (page > 1)
                    rechargeRecordItemAdapter.loadMoreFail();
                else
                    setLoadMore();
            }
        });
    }


    /**
     * isRefresh is taken before page is incremented, so the first call replaces the list and later
     * calls add to it. For example, page 1 returning a full page sets page to 2 and calls
     * loadMoreComplete, so the next scroll asks for page 2.
     */
    private void setData(List data) {
        boolean isRefresh = page == 1;
        page++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            rechargeRecordItemAdapter.setNewData(data);
        } else {
            if (size > 0) {
                rechargeRecordItemAdapter.addData(data);
            } else {
                rechargeRecordItemAdapter.loadMoreComplete();
                rechargeRecordItemAdapter.loadMoreEnd();
            }
        }
        // A page with fewer than PAGE_SIZE rows is treated as the last one. On the first load,
        // loadMoreEnd(true) hides the end footer, and on later pages the footer stays visible.
        if (size < Constants.PAGE_SIZE) {
            rechargeRecordItemAdapter.loadMoreEnd(isRefresh);
        } else {
            rechargeRecordItemAdapter.loadMoreComplete();
        }
    }

    /**
     * With no rows loaded, the list is cleared and the empty view is shown. Otherwise paging is
     * closed so that no further request is made.
     */
    private void setLoadMore() {
        if (rechargeRecordItemAdapter.getData() == null || rechargeRecordItemAdapter.getData().size() <= 0) {
            rechargeRecordItemAdapter.setNewData(null);
            rechargeRecordItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyclerView));
        } else {
            rechargeRecordItemAdapter.loadMoreComplete();
            rechargeRecordItemAdapter.loadMoreEnd();
        }
    }

}
