/*
 * Lists the user's recharge records page by page with scroll-to-load-more. getTranseRecord
 * requests the page held in page, with Constants.PAGE_SIZE and order_status 3. A non-empty reply
 * goes to setData, which fills or extends the adapter and advances page. An empty reply, or a
 * first-page failure, goes to setLoadMore, which ends load-more or shows the empty view. There is
 * no pull-to-refresh here, so page is never reset.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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

public class RechargeRecordsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RechargeRecordItemAdapter rechargeRecordItemAdapter;
    /**
     * 1-based page to request next; only setData increments it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_records);
        setTitle("充值记录");
        showContentView();
        recyclerView = findViewById(R.id.recycle);
        rechargeRecordItemAdapter = new RechargeRecordItemAdapter(R.layout.adapter_record_item, new ArrayList<TranseRecordInfoItem>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyclerView.setAdapter(rechargeRecordItemAdapter);
        rechargeRecordItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses the same request, with page already advanced by setData.
                getTranseRecord();
            }
        }, recyclerView);
        showContentView();
        getTranseRecord();
    }

    private void getTranseRecord() {
        // The blocking loading bar is shown only for the first page; later pages use the adapter's
        // load-more footer.
        if (page == 1)
            showLoadingBar();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(Constants.PAGE_SIZE));
        map.put("order_status", "3");
        Api.getObj(TransRecordInfo.class, "pay/api/orderlist", map, new OnApiObjCallback<TransRecordInfo>() {
            @Override
            public void onObj(TransRecordInfo obj) {
                dismissLoadingBar();
                List<TranseRecordInfoItem> list = obj.data;
                if (list != null && list.size() > 0) {
                    setData(list);
                } else {
                    setLoadMore();
                }

            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Dismissed on both the success and error paths, so the bar shown for page 1 never
                // stays up.
                dismissLoadingBar();
                // After the first page, a failure marks load-more as failed so scrolling can retry
                // the same page. On page 1 it falls back to setLoadMore, which shows the empty
                // view.
                if (page > 1)
                    rechargeRecordItemAdapter.loadMoreFail();
                else
                    setLoadMore();
            }
        });
    }

    /**
     * Page 1 replaces the adapter data and later pages append; page then goes up by one. A page
     * with fewer than PAGE_SIZE items ends load-more, and a full page leaves it open for the next
     * request.
     */
    private void setData(List list) {
        boolean isRefresh = page == 1;
        page++;
        final int size = list == null ? 0 : list.size();

        if (isRefresh) {
            rechargeRecordItemAdapter.setNewData(list);
        } else {
            if (size > 0) {
                rechargeRecordItemAdapter.addData(list);
            } else {
                rechargeRecordItemAdapter.loadMoreComplete();
                rechargeRecordItemAdapter.loadMoreEnd();
            }
        }
        if (size < Constants.PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            rechargeRecordItemAdapter.loadMoreEnd(isRefresh);
        } else {
            rechargeRecordItemAdapter.loadMoreComplete();
        }
    }

    /**
     * If rows exist, load-more is closed and the rows stay visible; with no rows the data is
     * cleared and the shared empty view is set.
     */
    private void setLoadMore() {
        if (rechargeRecordItemAdapter.getData() != null && rechargeRecordItemAdapter.getData().size() > 0) {
            rechargeRecordItemAdapter.loadMoreComplete();
            rechargeRecordItemAdapter.loadMoreEnd();
        } else {
            rechargeRecordItemAdapter.setNewData(null);
            rechargeRecordItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyclerView));
        }
    }
}
