/*
 * Shows a paged list of colleges beneath a drop-down menu with three panels: a region list, a type
 * list, and a grid panel of level and tag choices. One request fills the panels' adapters with
 * filter options. College-list requests post the chosen filters plus the current page. Choosing a
 * region or type, pressing the panel's confirm button, or pulling to refresh resets the page to 1
 * and reloads; the adapter's load-more callback fetches the next page without the loading bar. All
 * these handlers share the page counter, the filter strings and a generation counter, and the
 * generation counter lets a successful reply from a superseded page-1 round be dropped.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.CollegeItemAdapter;
import ddzx.com.three_lib.adapters.DropMenuAttrItemAdapter;
import ddzx.com.three_lib.adapters.DropMenuCityItemAdapter;
import ddzx.com.three_lib.adapters.DropMenuClassItemAdapter;
import ddzx.com.three_lib.adapters.DropMenuTypeItemAdapter;
import ddzx.com.three_lib.beas.CollegeAttr;
import ddzx.com.three_lib.beas.CollegeItemInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CollegeSelectInfo;
import ddzx.com.three_lib.beas.CollegeTag;
import ddzx.com.three_lib.beas.CollegeType;
import ddzx.com.three_lib.beas.RegionInfo;
import ddzx.com.three_lib.liseners.PerfectClickListener;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CollegeSearchActivity extends BaseActivity {
    private DropDownMenu dropDownMenu;
    private DropMenuTypeItemAdapter dropMenuTypeItemAdapter;
    private DropMenuCityItemAdapter dropMenuCityItemAdapter;
    private DropMenuClassItemAdapter dropMenuClassItemAdapter;
    private GridView gridView;
    /**
     * Panels handed to the drop-down menu in tab order (region list, type list, filter panel);
     * this order has to match headers index by index.
     */
    private List<View> popupViews = new ArrayList<>();
    private GridView gridAttr;
    private SmartRefreshLayout swipeLayout;
    private RecyclerView recycle;
    private CollegeItemAdapter collegeItemAdapter;
    private View noDateView;
    /**
     * Next page number to request; set back to 1 to restart the list, and advanced only after a
     * successful non-empty reply.
     */
    private int page = 1;
    private List<CollegeItemInfo> collegeItemInfos = new ArrayList<>();

    /**
     * Tab titles, one per entry of popupViews at the same index.
     */
    private String[] headers = {"地区", "类别", "筛选"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_search);
        setTitle("查大学");
        ivRightFunction.setVisibility(View.VISIBLE);
        ivRightFunction.setImageResource(R.mipmap.icon_search_blue);
        dropDownMenu = getView(R.id.dropDownMenu);
        // Built before initDropMenu because that method attaches this adapter to the recycler view
        // inside the menu content.
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item, collegeItemInfos);
        showContentView();
        // Must run before the two requests: their callbacks write into the panel adapters,
        // swipeLayout and noDateView that initDropMenu creates.
        initDropMenu();
        getAllSelectCondition();
        getAllCollege();
        showLoadingBar();
        collegeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row, identified by its college_id.
                ThreeLibUtils.startCollege(CollegeSearchActivity.this, collegeItemAdapter.getData().get(position).college_id);
            }
        });
        collegeItemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes false so that appending a page does not cover the list with the loading
                // bar; page already holds the next page number, so the list is kept.
                getAllCollege(false);
            }
        });
        ivRightFunction.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Utils.openActivity(mContext, SearchCollegeActivity.class);
            }
        });
    }

    /**
     * Filter state; each string that is null or empty is left out of the list request.
     */
    private List<RegionInfo> cities = new ArrayList<>();
    private List<CollegeType> collegeTypes = new ArrayList<>();
    private List<CollegeAttr> schoolAttrs = new ArrayList<>();
    private List<CollegeTag> collegeTags = new ArrayList<>();
    private String province;
    private String schoolType;
    private String schoolTag;
    private String schoolName;
    private String schoolLevel;

    /**
     * Posts an empty parameter map with caching off, and on success fills the province, type,
     * level and tag adapters from one reply. A null data object leaves the panels as they were,
     * and errors do nothing, so empty panels stay empty until a later call succeeds; a tap on an
     * empty list or a pull-to-refresh calls this again.
     */
    private void getAllSelectCondition() {
        HashMap<String, String> maps = new HashMap<>();
        OkGo.<CollegeResponse<CollegeSelectInfo>>post(Constants.Net.LIBRARYDATA_SEARCHITEMV2).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(maps, false)).execute(new NewsCallback<CollegeResponse<CollegeSelectInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CollegeSelectInfo>> response) {
                CollegeSelectInfo collegeSelectInfo = response.body().data;
                if (collegeSelectInfo != null) {
                    dropMenuCityItemAdapter.setNewData(collegeSelectInfo.province_list);
                    dropMenuTypeItemAdapter.setNewData(collegeSelectInfo.type_list);
                    dropMenuAttrItemAdapter.setData(collegeSelectInfo.type);
                    dropMenuClassItemAdapter.setData(collegeSelectInfo.tag_list);
                }
            }

            @Override
            public void onError(Response response) {

            }
        });
    }

    /**
     * Builds the three panels in the order that matches headers, then the list content with its
     * refresh layout, and hands them all to the drop-down menu in one call at the end.
     */
    private void initDropMenu() {
        dropMenuCityItemAdapter = new DropMenuCityItemAdapter(R.layout.adapter_city_drop_down, cities);
        RecyclerView regionList = new RecyclerView(mContext);
        regionList.setLayoutManager(new LinearLayoutManager(mContext));
        regionList.setAdapter(dropMenuCityItemAdapter);
        popupViews.add(regionList);
        dropMenuCityItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Reads the adapter's current list rather than the field's old one, since
                // setNewData can put a new list in the adapter.
                cities = dropMenuCityItemAdapter.getData();
                if (cities != null && cities.isEmpty() == false) {
                    // Clears every flag before marking the tapped row, so only one region shows as
                    // selected.
                    for (RegionInfo c : cities) {
                        c.isSelelcted = false;
                    }
                    cities.get(position).isSelelcted = true;
                    dropMenuCityItemAdapter.notifyDataSetChanged();
                    // The chosen province becomes the tab title and the value of the "province"
                    // request parameter.
                    dropDownMenu.setTabText(cities.get(position).province);
                    province = cities.get(position).province;
                    dropDownMenu.closeMenu();
                    // Back to page 1 so getAllCollege clears the list and starts a new generation.
                    page = 1;
                    getAllCollege();
                } else {
                    // No regions loaded yet: fetch the filter options again
                    getAllSelectCondition();
                }
            }
        });
        dropMenuTypeItemAdapter = new DropMenuTypeItemAdapter(R.layout.adapter_city_drop_down, collegeTypes);
        RecyclerView typeList = new RecyclerView(mContext);
        typeList.setLayoutManager(new LinearLayoutManager(mContext));
        typeList.setAdapter(dropMenuTypeItemAdapter);
        popupViews.add(typeList);
        dropMenuTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Same single-choice pattern as the regions; the chosen type_name becomes the
                // schools_type parameter.
                collegeTypes = dropMenuTypeItemAdapter.getData();
                if (collegeTypes != null && collegeTypes.isEmpty() == false) {
                    for (CollegeType c : collegeTypes) {
                        c.isSelelcted = false;
                    }
                    collegeTypes.get(position).isSelelcted = true;
                    dropMenuTypeItemAdapter.notifyDataSetChanged();
                    dropDownMenu.setTabText(collegeTypes.get(position).type_name);
                    schoolType = collegeTypes.get(position).type_name;
                    dropDownMenu.closeMenu();
                    page = 1;
                    getAllCollege();
                } else {
                    getAllSelectCondition();
                }
            }
        });
        // Inflated without a parent because the drop-down menu takes it as a popup view.
        View filterPanel = getLayoutInflater().inflate(R.layout.layout_college_selected, null);
        gridAttr = filterPanel.findViewById(R.id.select_attr);
        dropMenuAttrItemAdapter = new DropMenuAttrItemAdapter(mContext, schoolAttrs);
        gridAttr.setAdapter(dropMenuAttrItemAdapter);
        gridView = filterPanel.findViewById(R.id.select_class);
        dropMenuClassItemAdapter = new DropMenuClassItemAdapter(mContext, collegeTags);
        gridView.setAdapter(dropMenuClassItemAdapter);
        gridAttr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the level; nothing is requested until the confirm button is
                // pressed.
                dropMenuAttrItemAdapter.setSelectPositon(position);
                schoolLevel = dropMenuAttrItemAdapter.getData().get(position).tag_name;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the level grid, for the school_tags value.
                dropMenuClassItemAdapter.setSelectPositon(position);
                schoolTag = dropMenuClassItemAdapter.getData().get(position).tag_name;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        filterPanel.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both grid choices and their values; the list is not reloaded until
                // confirm.
                dropMenuAttrItemAdapter.setSelectPositon(-1);
                dropMenuClassItemAdapter.setSelectPositon(-1);
                schoolTag = null;
                schoolLevel = null;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        filterPanel.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the menu and reloads page 1 with whatever level and tag are set,
                // including none after a reset.
                dropDownMenu.closeMenu();
                page = 1;
                getAllCollege();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popupViews.add(filterPanel);
        View listContent = LayoutInflater.from(mContext).inflate(R.layout.refresh_recycleview_base, null);
        recycle = listContent.findViewById(R.id.recyle_view);
        swipeLayout = listContent.findViewById(R.id.swipeLayout);
        // Inflated against the recycler's parent only for layout parameters and not attached; it
        // is set on the adapter when a reply leaves the list empty.
        noDateView = getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) recycle.getParent(), false);
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(collegeItemAdapter);
        // Paging is driven by the adapter's load-more module, so the refresh layout only handles
        // the pull-down gesture.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh reloads the filter options as well as page 1 of the list.
                page = 1;
                getAllSelectCondition();
                getAllCollege();
            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, listContent);
    }


    private DropMenuAttrItemAdapter dropMenuAttrItemAdapter;
    /**
     * Bumped whenever the list restarts at page 1; replies from an older round are ignored.
     */
    private int loadGeneration;

    /**
     * Default entry point: a page-1 load shows the loading bar.
     */
    private void getAllCollege() {
        getAllCollege(true);
    }

    /**
     * When page is 1, empties the list, bumps loadGeneration and, if asked, shows the loading bar;
     * then posts every non-empty filter plus page and pagesize. For example, with only a province
     * chosen and page 3, the map holds province, page "3" and pagesize.
     */
    private void getAllCollege(boolean showLoading) {
        if (page == 1) {
            collegeItemAdapter.getData().clear();
            collegeItemAdapter.notifyDataSetChanged();
            loadGeneration++;
            if (showLoading) {
                showLoadingBar();
            }
        }
        // Captured so the callback can tell whether a newer page-1 round began while this request
        // was in flight.
        final int generation = loadGeneration;
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(province) == false) {
            map.put("province", province);
        }
        if (TextUtils.isEmpty(schoolType) == false) {
            map.put("schools_type", schoolType);
        }
        if (TextUtils.isEmpty(schoolTag) == false) {
            map.put("school_tags", schoolTag);
        }
        if (TextUtils.isEmpty(schoolName) == false) {
            map.put("title", schoolName);
        }
        if (TextUtils.isEmpty(schoolLevel) == false) {
            map.put("school_level", schoolLevel);
        }
        map.put("page", String.valueOf(page));
        map.put("pagesize", Constants.PAGE_SIZE);
        OkGo.<CollegeResponse<List<CollegeItemInfo>>>post(Constants.Net.COLLEGE_GETCOLLEGELIST).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(map, false)).execute(new NewsCallback<CollegeResponse<List<CollegeItemInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CollegeItemInfo>>> response) {
                // Drops a stale reply: if a region is tapped while page 2 (generation 1) is
                // loading, loadGeneration becomes 2, so the older reply returns without touching
                // the list or the loading bar.
                if (generation != loadGeneration) {
                    return;
                }
                dismissLoadingBar();
                List<CollegeItemInfo> data = response.body().data;
                if (data != null && data.size() > 0) {
                    // Page 1 replaces the data and later pages append to it.
                    if (page == 1) {
                        collegeItemAdapter.setNewData(data);
                    } else {
                        collegeItemAdapter.addData(data);
                    }
                    collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                    // After page 1 succeeds, page becomes 2 for the next load-more; an empty reply
                    // leaves page where it is.
                    page++;
                } else {
                    // An empty reply with nothing shown gives the empty view; with items already
                    // shown it marks the end so load-more stops.
                    if (collegeItemAdapter.getData().size() == 0) {
                        collegeItemAdapter.setNewData(null);
                        collegeItemAdapter.setEmptyView(noDateView);
                    } else {
                        collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                        collegeItemAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
                swipeLayout.finishRefresh();
            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                if (swipeLayout != null) {
                    swipeLayout.finishRefresh();
                }
                // On failure, an empty list gets the empty view and a partly filled one shows the
                // load-more failure; page was not advanced, so a retry asks for the same page.
                if (collegeItemAdapter != null) {
                    if (collegeItemAdapter.getData().size() == 0) {
                        collegeItemAdapter.setNewData(null);
                        collegeItemAdapter.setEmptyView(noDateView);
                    } else {
                        collegeItemAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drop-down panel first instead of leaving the screen.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
