/*
 * Shows the occupations the user follows. It uses the same flow as the followed-majors list but
 * sends type 2 and maps each item into an occupation brief row. onActivityCreated builds the
 * RecyclerView, the empty view and the listeners, then sets mIsPrepared and calls loadData. The
 * first fetch happens only when the fragment is prepared and visible, and it happens once. Any
 * later fetch comes from pull-to-refresh. Tapping a row opens the occupation whose id was copied
 * from the item's relevant_id.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.OccupationItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FocusInfoItem;
import ddzx.com.three_lib.beas.FocusInfoList;
import ddzx.com.three_lib.beas.OccupationBriefInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentFocusOccupation extends BaseFragment {

    private RecyclerView recyclerView;
    private View noDateView;
    /**
     * Never advanced in this class; each request is for page 1.
     */
    private int page = 1;
    private OccupationItemAdapter occupationItemAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Either callback sets this to false, ending automatic loading; pull-to-refresh still fetches.
     */
    private boolean mIsFirst = true;
    private boolean mIsPrepared;

    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView(R.id.recyle_view);
        smartRefreshLayout = getView(R.id.swipeLayout);
        // Load-more is disabled because one request returns the entire list.
        smartRefreshLayout.setEnableLoadMore(false);
        // One empty view is kept and handed to the adapter whenever the result is empty.
        noDateView = RecycleViewUtils.getEmptyView(getActivity(), recyclerView);
        TextView tvHint = noDateView.findViewById(R.id.tv_error_tips);
        tvHint.setText("小π提醒：您还没有关注的职业哟~");
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        occupationItemAdapter = new OccupationItemAdapter(R.layout.adapter_occupation_list_item, new ArrayList<>());
        recyclerView.setAdapter(occupationItemAdapter);
        occupationItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // occupation_id holds the followed item's relevant_id, set when the rows are built
                // in onSuccess.
                ThreeLibUtils.startOccupation(getActivity(), occupationItemAdapter.getData().get(position).occupation_id);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getFocusOccupationList();
            }
        });
        // Set only after every view and listener exists, so the fetch cannot reach uninitialised
        // fields.
        mIsPrepared = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
        // Skips the request unless setup is done, the fragment is visible (mIsVisible from
        // BaseFragment) and no response has arrived yet.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getFocusOccupationList();
        }
    }

    private void getFocusOccupationList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Integer.MAX_VALUE requests every followed occupation in one page.
        params.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        // Selects the occupation list from the shared follow endpoint; the major list sends 1.
        params.put("type", "2");
        OkGo.<CollegeResponse<FocusInfoList>>post(Constants.Net.FOLLOWMANAGE_GETLIST).cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params)).execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                FocusInfoList content = response.body().data;
                showContentView();
                mIsFirst = false;
                smartRefreshLayout.finishRefresh();
                // Any non-empty list replaces the adapter's rows; null or empty shows the hint
                // view instead.
                if (content.list != null && content.list.size() > 0) {
                    List<OccupationBriefInfo> tmpList = new ArrayList<>();
                    for (FocusInfoItem temp : content.list) {
                        OccupationBriefInfo occupation = new OccupationBriefInfo();
                        // The id, name, average graduation value and description are copied, and
                        // nothing else from the item.
                        occupation.occupation_id = temp.relevant_id;
                        occupation.occupation_name = temp.occupation_name;
                        occupation.avg_graduation = temp.avg_graduation;
                        occupation.occupation_describe = temp.occupation_describe;
                        tmpList.add(occupation);
                    }
                    occupationItemAdapter.setNewData(tmpList);
                } else {
                    // Data is cleared first so the empty view replaces any rows left from an
                    // earlier load.
                    occupationItemAdapter.setNewData(null);
                    occupationItemAdapter.setEmptyView(noDateView);
                }
                // Marks loading finished and ended, since this list never requests a second page.
                occupationItemAdapter.getLoadMoreModule().loadMoreComplete();
                occupationItemAdapter.getLoadMoreModule().loadMoreEnd();
            }

            @Override
            public void onError(Response response) {
                showContentView();
                mIsFirst = false;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // On failure, existing rows from a previous load are kept; the empty view appears
                // only if nothing is shown yet.
                if (occupationItemAdapter != null && occupationItemAdapter.getData().isEmpty()) {
                    occupationItemAdapter.setNewData(null);
                    occupationItemAdapter.setEmptyView(noDateView);
                    occupationItemAdapter.getLoadMoreModule().loadMoreComplete();
                    occupationItemAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }
}
