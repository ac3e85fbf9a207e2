/*
 * Searches colleges by keyword and shows the results as a paged list that can be pulled to refresh
 * and extended by the adapter's load-more. Every fetch goes through goSearch. It posts the edit
 * text's contents with the current page and page size, and its callbacks replace or append rows,
 * advance page, and either stop paging or show the empty view. The click, refresh and load-more
 * paths share page and searchSeq: callers set page to 1 before goSearch to start a new search, and
 * searchSeq lets replies from an older search be dropped. Tapping a row opens that college by its
 * id.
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
import ddzx.com.three_lib.adapters.CollegeItemAdapter;
import ddzx.com.three_lib.beas.CollegeItemInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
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
 * 搜索院校页面
 */
public class SearchCollegeActivity extends BaseTransActivity implements View.OnClickListener {
    ImageView ivBack;
    ImageView ivSearch;
    EditText etSearchKeys;
    ImageView ivClose;
    TextView tvSearch;
    RecyclerView recyleView;
    SmartRefreshLayout swipeLayout;
    private Activity mContext;
    private CollegeItemAdapter collegeItemAdapter;
    //当前页数
    private int page = 1;
    /**
     * Bumped once per first-page request. Each request captures the value, and a callback applies
     * its result only if the value is unchanged, so a slow reply for an old keyword cannot
     * overwrite a newer search.
     */
    private int searchSeq;
    /**
     * Built once in onCreate and reused whenever a search yields no rows or fails with nothing on
     * screen.
     */
    private View noDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The refresh layout handles only pull-to-refresh; paging is done by the adapter's
        // load-more module registered below.
        swipeLayout.setEnableLoadMore(false);
        // Only afterTextChanged does work, so the clear icon follows the box's content, including
        // when onClick empties it with setText.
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
        // The tip text is set once, so the same view reads as a no-data message for both empty
        // results and errors.
        noDateView = RecycleViewUtils.getEmptyView(this, recyleView);
        TextView tv_error_tips = noDateView.findViewById(R.id.tv_error_tips);
        tv_error_tips.setText(getString(R.string.no_data));

        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item, new ArrayList<>());
        recyleView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyleView.setLayoutManager(new LinearLayoutManager(mContext));
        recyleView.setAdapter(collegeItemAdapter);
        collegeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds the rows of every page
                // loaded so far.
                ThreeLibUtils.startCollege(mContext, collegeItemAdapter.getData().get(position).college_id);
            }
        });
        // Load-more keeps the current page value, which the last successful fetch advanced, and
        // passes false because no full-screen spinner is wanted for appended pages.
        collegeItemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                goSearch(false);
            }
        });

        showLoadingBar();
        // The first fetch sends whatever the edit text holds at this moment as the title.
        goSearch();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page makes goSearch treat this as a new search: it clears the list and
                // bumps searchSeq.
                page = 1;
                goSearch();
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
     * 搜索院校
     */
    private void goSearch(boolean showLoading) {
        // Only a first-page request starts a new sequence. Example: searching "A" takes seq 1, and
        // searching "B" before it answers takes seq 2. A's reply then sees 1 != 2 and is ignored,
        // while later load-more pages for B reuse seq 2 and are accepted.
        final int seq = page == 1 ? ++searchSeq : searchSeq;
        if (page == 1) {
            // The list is cleared before the request, so rows from the previous keyword are not
            // shown while waiting, and the empty-reply check in the callback sees zero rows.
            collegeItemAdapter.getData().clear();
            collegeItemAdapter.notifyDataSetChanged();
            if (showLoading) {
                showLoadingBar();
            }
        }
        // The keyword goes in as title, alongside the page number and the page size from
        // Constants, which is held as a String.
        HashMap<String, String> map = new HashMap<>();
        map.put("title", etSearchKeys.getEditableText().toString());
        map.put("page", String.valueOf(page));
        map.put("pagesize", Constants.PAGE_SIZE);
        // NO_CACHE sends every search to the network instead of replaying an earlier reply for the
        // same parameters.
        PostRequest postRequest = OkGo.<CollegeResponse<List<CollegeItemInfo>>>post(Constants.Net.COLLEGE_GETCOLLEGELIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(map, false));
        postRequest.execute(new NewsCallback<CollegeResponse<List<CollegeItemInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CollegeItemInfo>>> response) {
                // The reply belongs to a search that has since been replaced, so it must not touch
                // the list or the loading bar.
                if (seq != searchSeq) {
                    return;
                }
                dismissLoadingBar();
                List<CollegeItemInfo> list = response.body().data;
                try {
                    // Any exception from ending the refresh animation is swallowed, so the list
                    // update below still runs.
                    swipeLayout.finishRefresh();
                } catch (Exception e) {
                }
                // A non-empty page replaces the list when page is 1 and appends otherwise. page
                // advances only here, so a failed or empty fetch retries the same page number next
                // time.
                if (null != list && list.size() > 0) {
                    if (page == 1) {
                        collegeItemAdapter.setNewData(list);
                    } else {
                        collegeItemAdapter.addData(list);
                    }
                    page++;
                    collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                    // A short page means there is nothing more to fetch. With a page size of 10, a
                    // reply of 4 rows ends paging, while exactly 10 leaves load-more armed for the
                    // next page.
                    if (list.size() != Integer.parseInt(Constants.PAGE_SIZE)) {
                        collegeItemAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    // An empty reply on an empty list shows the no-data view. An empty reply after
                    // earlier pages only stops load-more and keeps the rows.
                    if (collegeItemAdapter.getData().size() == 0) {
                        collegeItemAdapter.setNewData(null);
                        collegeItemAdapter.setEmptyView(noDateView);
                    } else {
                        collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                        collegeItemAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Response response) {
                // Stale failures are dropped for the same reason as stale successes.
                if (seq != searchSeq) {
                    return;
                }
                dismissLoadingBar();
                if (null != swipeLayout) {
                    swipeLayout.finishRefresh();
                }
                if (null != collegeItemAdapter) {
                    // On failure, rows already shown are kept and paging stops. With no rows, the
                    // no-data view appears, the same as for an empty result.
                    if (collegeItemAdapter.getData().size() > 0) {
                        collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                        collegeItemAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        collegeItemAdapter.setNewData(null);
                        collegeItemAdapter.setEmptyView(noDateView);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, both search controls run a new keyword search, and the clear
        // icon resets to an unfiltered search.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_search || id == R.id.tv_search) {
            String keys = etSearchKeys.getEditableText().toString();
            // An empty keyword is refused with a toast, unlike the clear icon below, which reloads
            // with an empty title.
            if (TextUtils.isEmpty(keys)) {
                SystemUtils.showShort(getString(R.string.please_input_keys));
            } else {
                // Hides the keyboard so the results list is not covered.
                KeyboardUtils.hideSoftInput(tvSearch);
                page = 1;
                goSearch();
            }
        } else if (id == R.id.iv_close) {
            // setText also fires the watcher, which hides this clear icon. The list then reloads
            // page 1 with an empty title.
            etSearchKeys.setText("");
            page = 1;
            goSearch();
        }
        // Runs for every click, including one on a view that matches none of the ids above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
