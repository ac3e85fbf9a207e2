/*
 * Shows the signed-in user's saved wish list, either colleges or majors depending on a numeric
 * string in the launch intent, as a paged RecyclerView with pull-to-refresh. onCreate reads the
 * type, and initView builds the matching adapter, title and listeners. onResume, pull-to-refresh
 * and the adapter's load-more all call getListdata, which posts the page number and page size
 * through OkGo and fills, appends or empties the adapter from the reply. The page field is shared
 * by all three triggers: it is reset to 1 for a fresh load and advanced only after a non-empty
 * page arrives. Tapping a row copies its fields into a ToDetailData and opens the college or major
 * detail screen.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.WishCardCollegeAdapter;
import ddzx.com.three_lib.activities.xkcp.adapters.WishCardMajorAdapter;
import ddzx.com.three_lib.activities.xkcp.bean.CollegeData;
import ddzx.com.three_lib.activities.xkcp.bean.ListData;
import ddzx.com.three_lib.activities.xkcp.bean.MajorData;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWishCollectionActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeLayout;
    private WishCardCollegeAdapter wishCardCollegeAdapter;
    private WishCardMajorAdapter wishCardMajorAdapter;
    /**
     * These hold only the most recent page parsed from a reply, not the whole list; the adapters
     * own the accumulated rows.
     */
    private List<CollegeData> collegeDataList;
    private List<MajorData> majorDataList;
    /**
     * Inflated once in onCreate and reused as the empty view whenever a load ends with no rows,
     * whether on an empty reply or an error.
     */
    private View noDateView;

    private int type = 1;//1=高校2=专业

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_recycleview_base);
        showContentView();
        // The intent must carry Constants.PASS_STRING as a decimal string, or parseInt throws
        // NumberFormatException. This must run before initView, which branches on type.
        type = Integer.parseInt(getIntent().getStringExtra(Constants.PASS_STRING));
        recyclerView = findViewById(R.id.recyle_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Paging through the refresh layout is switched off; later pages come from the adapter's
        // load-more module registered in initView.
        swipeLayout.setEnableLoadMore(false);
        // Inflated against the list's parent with attachToRoot false, so it gets matching layout
        // params without being added to the hierarchy; the adapter attaches it later.
        noDateView = getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) recyclerView.getParent(), false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the reply clear and replace the rows; the old rows stay
                // visible until that reply lands. No loading bar is passed because the refresh
                // header already shows progress.
                page = 1;
                getListdata(false);
            }
        });
        // The response callbacks use the adapter fields without a null check, so the adapters
        // built here must exist before onResume triggers the first request.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground, including the first after onCreate, reloads from page 1
        // with the loading bar shown.
        page = 1;
        getListdata(true);
    }

    /**
     * Sends one request for the current page of the active type; only types 1 and 2 send anything.
     * showLoading is true only when called from onResume.
     */
    private void getListdata(boolean showLoading) {
        if (showLoading) {
            showLoadingBar();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", Utils.getUserId());
        params.put("page", "" + page);
        // Snapshot of the page this request asks for, since a refresh or resume may reset page
        // before the reply lands. Example: a page-3 load-more is in flight, a pull-to-refresh sets
        // page to 1, and the late page-3 reply has requestPage 3 ≠ 1, so it is dropped.
        final int requestPage = page;
        params.put("pagesize", "20");
        switch (type) {
            case 1:
                OkGo.<CollegeResponse<ListData<List<CollegeData>>>>post(Constants.Net.GET_COLLECTION_COLLEGE_LIST)
                        .params(Utils.getParams(params))
                        .execute(new NewsCallback<CollegeResponse<ListData<List<CollegeData>>>>() {
                            @Override
                            public void onSuccess(Response<CollegeResponse<ListData<List<CollegeData>>>> response) {
                                // The loading bar is dismissed before the staleness check, so a
                                // dropped reply still hides it.
                                dismissLoadingBar();
                                // Replies for a page other than the current one are dropped.
                                if (requestPage != page) return;
                                if (page == 1) {
                                    // Clearing first matters when page 1 comes back empty: the
                                    // size check below then sees 0 and shows the empty view
                                    // instead of keeping old rows.
                                    wishCardCollegeAdapter.getData().clear();
                                }
                                // The body and its data wrapper are dereferenced unchecked and
                                // must be non-null; only the inner list may be null or empty.
                                collegeDataList = response.body().data.data;
                                if (collegeDataList != null && collegeDataList.size() > 0) {
                                    if (page == 1) {
                                        wishCardCollegeAdapter.setNewData(collegeDataList);
                                    } else {
                                        wishCardCollegeAdapter.addData(collegeDataList);
                                    }
                                    wishCardCollegeAdapter.getLoadMoreModule().loadMoreComplete();
                                    // page advances only on a non-empty reply, so the next
                                    // load-more asks for the following page; after an empty reply
                                    // it stays put and another load-more repeats the same number.
                                    page++;
                                } else {
                                    // An empty reply with no rows shows the empty view; with rows
                                    // already loaded the list is marked ended, and loadMoreEnd
                                    // gets true when fewer than 10 rows are loaded, e.g. 8 rows
                                    // gives true and 25 gives false.
                                    if (wishCardCollegeAdapter.getData().size() == 0) {
                                        wishCardCollegeAdapter.setNewData(null);
                                        wishCardCollegeAdapter.setEmptyView(noDateView);
                                    } else {
                                        wishCardCollegeAdapter.getLoadMoreModule().loadMoreComplete();
                                        wishCardCollegeAdapter.getLoadMoreModule().loadMoreEnd(wishCardCollegeAdapter.getData().size() < 10);
                                    }
                                }
                                swipeLayout.finishRefresh();
                            }

                            @Override
                            public void onError(Response response) {
                                dismissLoadingBar();
                                // Unlike onSuccess, errors are applied whatever page they were
                                // for, and the refresh layout is null-checked here.
                                if (swipeLayout != null) swipeLayout.finishRefresh();
                                if (wishCardCollegeAdapter != null) {
                                    // With no rows the empty view is shown; with rows already
                                    // loaded, paging is marked ended after the failure.
                                    if (wishCardCollegeAdapter.getData().size() == 0) {
                                        wishCardCollegeAdapter.setNewData(null);
                                        wishCardCollegeAdapter.setEmptyView(noDateView);
                                    } else {
                                        wishCardCollegeAdapter.getLoadMoreModule().loadMoreComplete();
                                        wishCardCollegeAdapter.getLoadMoreModule().loadMoreEnd();
                                    }
                                }
                            }
                        });


                break;
            case 2:
                OkGo.<CollegeResponse<ListData<List<MajorData>>>>post(Constants.Net.GET_COLLECTION_MAJOR_LIST)
                        .params(Utils.getParams(params))
                        .execute(new NewsCallback<CollegeResponse<ListData<List<MajorData>>>>() {
                            @Override
                            public void onSuccess(Response<CollegeResponse<ListData<List<MajorData>>>> response) {
                                dismissLoadingBar();
                                // Same staleness rule and page handling as the college branch;
                                // reading the list before the page-1 clear does not change the
                                // result, since the read does not touch the adapter.
                                if (requestPage != page) return;
                                majorDataList = response.body().data.data;
                                if (page == 1) {
                                    wishCardMajorAdapter.getData().clear();
                                }
                                if (majorDataList != null && majorDataList.size() > 0) {
                                    if (page == 1) {
                                        wishCardMajorAdapter.setNewData(majorDataList);
                                    } else {
                                        wishCardMajorAdapter.addData(majorDataList);
                                    }
                                    wishCardMajorAdapter.getLoadMoreModule().loadMoreComplete();
                                    page++;
                                } else {
                                    if (wishCardMajorAdapter.getData().size() == 0) {
                                        wishCardMajorAdapter.setNewData(null);
                                        wishCardMajorAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyclerView));
                                        wishCardMajorAdapter.setEmptyView(noDateView);
                                    } else {
                                        // Here loadMoreEnd is called without the under-10 rule
                                        // used for colleges.
                                        wishCardMajorAdapter.getLoadMoreModule().loadMoreComplete();
                                        wishCardMajorAdapter.getLoadMoreModule().loadMoreEnd();
                                    }
                                }
                                swipeLayout.finishRefresh();
                            }

                            @Override
                            public void onError(Response response) {
                                dismissLoadingBar();
                                if (swipeLayout != null) swipeLayout.finishRefresh();
                                if (wishCardMajorAdapter != null) {
                                    if (wishCardMajorAdapter.getData().size() == 0) {
                                        // An empty ArrayList is installed rather than null before
                                        // the empty view is attached.
                                        wishCardMajorAdapter.setNewInstance(new ArrayList());
                                        wishCardMajorAdapter.setEmptyView(noDateView);
                                    } else {
                                        wishCardMajorAdapter.getLoadMoreModule().loadMoreComplete();
                                        wishCardMajorAdapter.getLoadMoreModule().loadMoreEnd();
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Next page number to request, shared by onResume, pull-to-refresh and both load-more
     * listeners; starts at 1 and is compared in the callbacks to drop stale replies.
     */
    int page = 1;

    private void initView() {
        switch (type) {
            case 1:
                tvTittle.setText("心愿大学");

                wishCardCollegeAdapter = new WishCardCollegeAdapter(R.layout.adapter_wish_card, new ArrayList<>(), 2);
                // The adapter is set on the list before any getListdata call can run, since its
                // callbacks read this field.
                recyclerView.setAdapter(wishCardCollegeAdapter);
                wishCardCollegeAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Taps are ignored while Utils.isFastClick returns true.
                        if (Utils.isFastClick())
                            return;
                        CollegeData item = (CollegeData) adapter.getItem(position);
                        ToDetailData data = new ToDetailData();
                        // Values are turned into strings by appending "", so a null reference here
                        // would become the text null rather than a null field.
                        data.report_id = item.report_id + "";
                        data.id = item.college_id + "";
                        // checkCollection is set to 1 for every college opened from this list.
                        data.checkCollection = 1;
                        data.name = item.college_name;
                        data.majorMix = item.subject;
                        data.majorIdMix = item.subject_id + "";
                        data.thumb = item.thumb;
                        data.address = item.province;
                        data.tag = item.tag + "";
                        data.tag_name = item.tag_name;
                        ThreeLibUtils.startCollegeDetail(MyWishCollectionActivity.this, data);
                    }
                });
                wishCardCollegeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Uses the current page, which onSuccess advanced after the last non-empty
                        // page; no loading bar is passed because the adapter shows its own
                        // load-more footer.
                        getListdata(false);
                    }
                });
                break;
            default:
                tvTittle.setText("心愿专业");

                wishCardMajorAdapter = new WishCardMajorAdapter(R.layout.adapter_wish_card, new ArrayList<>(), 2);
                recyclerView.setAdapter(wishCardMajorAdapter);
                wishCardMajorAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        getListdata(false);
                    }
                });
                wishCardMajorAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (Utils.isFastClick())
                            return;
                        MajorData item = (MajorData) adapter.getItem(position);
                        ToDetailData data = new ToDetailData();
                        data.report_id = item.report_id + "";
                        // Majors are identified by major_number, and subject_id is passed without
                        // conversion, unlike the college branch.
                        data.id = item.major_number;
                        data.checkCollection = 1;
                        data.name = item.major_name;
                        data.majorMix = item.subject;
                        data.majorIdMix = item.subject_id;
                        // type_id is the only numeric field converted to a string here.
                        data.typeId = item.type_id + "";
                        data.allSubject = item.all_subject;
                        data.requireName = item.require_name;
                        data.allSubjectId = item.all_subject_id;
                        data.majorTypeZh = item.major_type_zh;
                        data.majorJump = item.major_jump;
                        // Opens the major detail screen with the filled data; checkCollection is
                        // again 1, as for colleges.
                        ThreeLibUtils.startMajorDetail(MyWishCollectionActivity.this, data);
                    }
                });
                break;
        }

    }

}
