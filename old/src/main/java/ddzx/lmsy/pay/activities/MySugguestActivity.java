/*
 * Shows a feedback conversation and lets the user send a new message. getMyNotice fetches messages
 * using page_first_id. The first non-empty reply fills the list and scrolls to its end. Each later
 * non-empty reply from pull-to-refresh is inserted at the top, and page_first_id moves to the
 * first item's id. sendLeaveMsg posts the typed text and appends the returned item at the bottom;
 * sending and refreshing share only the adapter's data.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.adapters.SuggusttemAdapter;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.SugguestInfo;
import ddzx.lmsy.pay.beans.SugguestItem;
import ddzx.lmsy.pay.liserners.PerfectClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MySugguestActivity extends BaseActivity {

    /**
     * Public and static, so a non-empty pic_url from any reply replaces it for every later reader
     * in the process.
     */
    public static String EXPERT_URL = "https://static.example/luoma_color.png";
    private RecyclerView recyclerView;
    private EditText etInput;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent as page_first_id. It is 0 for the first request and afterwards holds the id of the
     * topmost loaded row, because both setNewData and addData(0, ...) put list.get(0) at the top.
     */
    private int page_id = 0;
    private SuggusttemAdapter suggusttemAdapter;
    /**
     * True until the first non-empty reply; it decides between replacing the list and inserting at
     * its top.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sugguest);

        setTitle("意见反馈");
        recyclerView = findViewById(R.id.recycle);
        etInput = findViewById(R.id.et_input);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        suggusttemAdapter = new SuggusttemAdapter(R.layout.adapter_sugguest_item, new ArrayList<SugguestItem>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(suggusttemAdapter);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange);
        findViewById(R.id.btn_send).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only a completely empty field is rejected; text made only of spaces is still
                // sent.
                if (TextUtils.isEmpty(etInput.getEditableText().toString())) {
                    ToastUtils.showShort("请输入留言");
                } else {
                    sendLeaveMsg(etInput.getEditableText().toString());
                }
            }
        });
        getMyNotice();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull sends the current page_first_id, and any rows that come back are
                // placed above the existing ones.
                getMyNotice();
            }
        });
    }

    private void getMyNotice() {
        final int pagesize = 15;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page_first_id", String.valueOf(page_id));
        params.put("pagesize", String.valueOf(pagesize));
        Api.getObj(SugguestInfo.class, Constants.Net.NOTICE_GETINFO, params, new OnApiObjCallback<SugguestInfo>() {
            @Override
            public void onObj(SugguestInfo obj) {
                showContentView();
                swipeRefreshLayout.setRefreshing(false);
                // The refresh spinner has already been stopped, so a null reply just leaves the
                // list as it was.
                if (obj == null) {
                    return;
                }
                if (!TextUtils.isEmpty(obj.pic_url)) {
                    EXPERT_URL = obj.pic_url;
                }
                List<SugguestItem> list = obj.data;
                if (list != null && list.size() > 0) {
                    page_id = list.get(0).id;
                    if (isFirstLoad) {
                        suggusttemAdapter.setNewData(list);
                        isFirstLoad = false;
                        // Scrolls to the last row so the end of the conversation is visible after
                        // the first load.
                        recyclerView.scrollToPosition(suggusttemAdapter.getData().size() - 1);
                    } else {
                        suggusttemAdapter.addData(0, list);
                    }
                } else {
                    setLoadMore();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                setLoadMore();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Tells the user that nothing more came back only when some rows already exist; with an empty
     * list it does nothing.
     */
    private void setLoadMore() {
        if (!suggusttemAdapter.getData().isEmpty()) {
            ToastUtils.showShort("已加载完数据");
        }
    }

    private void sendLeaveMsg(String msg) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("title", msg);
        Api.getObj(SugguestItem.class, Constants.Net.NOTICE_ADDNOTICE, map, new OnApiObjCallback<SugguestItem>() {
            @Override
            public void onObj(SugguestItem obj) {
                // The item returned by the send request is appended at the end, the input is
                // cleared, and the list is scrolled to the new last row.
                obj.position = 2;
                suggusttemAdapter.addData(obj);
                etInput.setText("");
                ToastUtils.showShort("发送成功");
                recyclerView.scrollToPosition(suggusttemAdapter.getData().size() - 1);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }
}
