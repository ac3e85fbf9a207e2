/*
 * Searches majors by keyword, using the same screen layout and paging flow as the college search
 * but posting to the major list endpoint. goSearch drives each fetch from the edit text, page and
 * page size. Its callbacks replace or append rows, advance page, stop load-more on a short or
 * empty page, and show a shared no-data view when nothing is listed. page and searchSeq are shared
 * by the click, refresh and load-more paths, and searchSeq discards replies from superseded
 * searches. Tapping a row opens the major by its type_id, passed as a String.
 */
package ddzx.com.three_lib.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.MajorSearchItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorSearchInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.StatusBarUtil;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索专业页面
 */
public class SearchMajorActivity extends BaseTransActivity implements View.OnClickListener {
    ImageView ivBack;
    ImageView ivSearch;
    EditText etSearchKeys;
    ImageView ivClose;
    TextView tvSearch;
    RecyclerView recyleView;
    SmartRefreshLayout swipeLayout;
    private Activity mContext;
    private MajorSearchItemAdapter majorSearchItemAdapter;
    //当前页数
    private int page = 1;
    /**
     * Increases once per first-page request. A callback applies its result only while its captured
     * value still equals this field, so replies from an older keyword are discarded.
     */
    private int searchSeq;
    /**
     * Created once in onCreate and reused for both empty results and failures when the list holds
     * nothing.
     */
    private View noDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the college search layout, so the view ids below are the same as on that screen.
        setContentView(R.layout.activity_search_college);
        StatusBarUtil.setLightMode(this);
        mContext = this;
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivSearch = findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        etSearchKeys = findViewById(R.id.et_search_keys);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        recyleView = findViewById(R.id.recyle_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Pull-to-refresh only; pages are fetched through the adapter's load-more module
        // registered at the end of onCreate.
        swipeLayout.setEnableLoadMore(false);
        // The clear icon is shown only while the box holds text, including after onClick empties
        // it.
        etSearchKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 设置清空按钮的显示与隐藏
             */
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        noDateView = RecycleViewUtils.getEmptyView(this, recyleView);
        TextView tv_error_tips = noDateView.findViewById(R.id.tv_error_tips);
        // Setting the tip once makes the empty view read as a no-data message in every case where
        // it is shown.
        tv_error_tips.setText(getString(R.string.no_data));
        majorSearchItemAdapter = new MajorSearchItemAdapter(R.layout.adapter_major_search_item, new ArrayList<>());
        recyleView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyleView.setLayoutManager(new LinearLayoutManager(mContext));
        recyleView.setAdapter(majorSearchItemAdapter);
        majorSearchItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // type_id is converted to a String for startMajor; position indexes all rows
                // loaded so far across pages.
                ThreeLibUtils.startMajor(mContext, String.valueOf(majorSearchItemAdapter.getData().get(position).type_id));
            }
        });
        // The first fetch sends the edit text's current contents as the title and shows the
        // loading bar from inside goSearch.
        goSearch();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page back to 1 makes goSearch clear the list and start a new sequence.
                page = 1;
                goSearch();
            }
        });
        majorSearchItemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes false because appended pages need no full-screen spinner, and page
                // already points at the next page after the last success.
                goSearch(false);
            }
        });
    }


    /**
     * Default entry point, which shows the loading bar when a new search starts.
     */
    private void goSearch() {
        goSearch(true);
    }

    /**
     * 搜索专业
     */
    private void goSearch(boolean showLoading) {
        // A first-page request takes a new sequence number and later pages reuse it. Example: a
        // refresh takes seq 3, and a tap on search before it answers takes seq 4, so the refresh's
        // reply is ignored.
        final int seq = page == 1 ? ++searchSeq : searchSeq;
        if (page == 1) {
            // Emptying the list first keeps old results off screen during the request and lets the
            // empty-reply branch detect that nothing is listed.
            majorSearchItemAdapter.getData().clear();
            majorSearchItemAdapter.notifyDataSetChanged();
            if (showLoading) {
                showLoadingBar();
            }
        }
        HashMap<String, String> map = new HashMap<>();
        // Sends the keyword as title together with the page number and the page size from
        // Constants.
        map.put("title", etSearchKeys.getEditableText().toString());
        map.put("page", String.valueOf(page));
        map.put("pagesize", Constants.PAGE_SIZE);
        // NO_CACHE means each search goes to the network rather than returning a stored reply.
        PostRequest postRequest = OkGo.<CollegeResponse<List<MajorSearchInfo>>>post(Constants.Net.COLLEGE_MAJORALLLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(map, false));
        postRequest.execute(new NewsCallback<CollegeResponse<List<MajorSearchInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<MajorSearchInfo>>> response) {
                // A reply from a superseded search is dropped before it can change the list or the
                // loading bar.
                if (seq != searchSeq) {
                    return;
                }
                dismissLoadingBar();
                List<MajorSearchInfo> list = response.body().data;
                try {
                    // Errors from ending the refresh animation are ignored, so the list still
                    // updates.
                    swipeLayout.finishRefresh();
                } catch (Exception e) {
                }
                // Rows replace the list on page 1 and are appended after it. page moves forward
                // only on a non-empty reply, so an empty or failed fetch leaves it pointing at the
                // same page.
                if (null != list && list.size() > 0) {
                    if (page == 1) {
                        majorSearchItemAdapter.setNewData(list);
                    } else {
                        majorSearchItemAdapter.addData(list);
                    }
                    page++;
                    majorSearchItemAdapter.getLoadMoreModule().loadMoreComplete();
                    // PAGE_SIZE is parsed from its String form. With a size of 10, a reply of 10
                    // rows keeps load-more open and a reply of 6 ends it.
                    if (list.size() != Integer.parseInt(Constants.PAGE_SIZE)) {
                        majorSearchItemAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    // An empty reply with nothing listed shows the no-data view. An empty reply
                    // after earlier pages just closes load-more.
                    if (majorSearchItemAdapter.getData().size() == 0) {
                        majorSearchItemAdapter.setNewData(null);
                        majorSearchItemAdapter.setEmptyView(noDateView);
                    } else {
                        majorSearchItemAdapter.getLoadMoreModule().loadMoreComplete();
                        majorSearchItemAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Response response) {
                // Failures from a superseded search are dropped as well.
                if (seq != searchSeq) {
                    return;
                }
                dismissLoadingBar();
                if (null != swipeLayout) {
                    swipeLayout.finishRefresh();
                }
                if (null != majorSearchItemAdapter) {
                    // On failure, existing rows stay and paging stops. Otherwise the no-data view
                    // replaces the empty list.
                    if (majorSearchItemAdapter.getData().size() > 0) {
                        majorSearchItemAdapter.getLoadMoreModule().loadMoreComplete();
                        majorSearchItemAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        majorSearchItemAdapter.setNewData(null);
                        majorSearchItemAdapter.setEmptyView(noDateView);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, both search controls run a new search, and the clear icon
        // reloads with no keyword.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_search || id == R.id.tv_search) {
            String keys = etSearchKeys.getEditableText().toString();
            // A blank keyword only shows a toast and sends no request.
            if (TextUtils.isEmpty(keys)) {
                SystemUtils.showShort(getString(R.string.please_input_keys));
            } else {
                // Hides the keyboard before the new results load.
                KeyboardUtils.hideSoftInput(tvSearch);
                page = 1;
                goSearch();
            }
        } else if (id == R.id.iv_close) {
            // Clearing the text also hides this icon through the watcher, then page 1 is fetched
            // with an empty title.
            etSearchKeys.setText("");
            page = 1;
            goSearch();
        }
        // Tracks every click, including one on a view that matches none of the ids above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
