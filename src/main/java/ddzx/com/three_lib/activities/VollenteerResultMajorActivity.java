/*
 * Shows a paged list of majors for the search conditions passed in by the launching intent, under
 * a two-tab drop-down menu: a major-type filter and a score-line panel. onCreate reads the
 * SearchWillCondition, sets the title from its from_name, wenli_name and score, and builds the
 * menu. It then sends three independent POST requests: the paged major search, the score-line
 * lookup and the major-type list. Picking a type stores its majorTypeNumber, resets page to 1 and
 * runs the search again. Load-more runs the search again with the current page, which the success
 * handler advances only after a full page. Tapping a row's recommend view opens
 * WillMajorForCollegeActivity with that row's sub_list.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.AdapterWillMajorAdapter;
import ddzx.com.three_lib.adapters.AdapterWillScoreAdapter;
import ddzx.com.three_lib.adapters.MajorTypeAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorTypeInfo;
import ddzx.com.three_lib.beas.SearchWillCondition;
import ddzx.com.three_lib.beas.WillMajorDataList;
import ddzx.com.three_lib.beas.WillScoreLine;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 志愿填报专业列表
 */
public class VollenteerResultMajorActivity extends BaseActivity {
    //专业类型适配器
    private MajorTypeAdapter majorTypeAdapter;
    //当前专业类型ID
    private String majorTypeNumber;
    //批次分数适配器
    private AdapterWillScoreAdapter adapterWillScoreAdapter;
    //专业适配器
    private AdapterWillMajorAdapter adapterWillMajorAdapter;
    //无数据展示
    private View noDateView;
    /**
     * Its tab text views are fetched by index with getTextViewByPostion after setDropDownMenu has
     * been called in initDropMenu.
     */
    private DropDownMenu dropDownMenu;
    /**
     * Filled in initDropMenu in the same order as headers: the type list first, then the score
     * layout.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * The first label is replaced with the chosen type's majorTypeName when a type is picked.
     */
    private String[] headers = {"  全部", "批次分数"};
    /**
     * Page number sent with the next search request, starting at 1. It is reset to 1 on each type
     * change and advanced only when a full page comes back.
     */
    private int page = 1;
    //搜索条件
    private SearchWillCondition searchWillCondition;
    //返回数据
    private List<WillMajorDataList> resultWillMajorData;
    //分数线布局控件
    private RecyclerView recyclerScoreLine;
    /**
     * These five labels live in the score popup; batch, type and provincial-line headings are
     * fixed in initDropMenu, while year and line difference are written by getBitchByScore.
     */
    private TextView tvPatch;//批次
    private TextView tvType;//类型
    private TextView tvSK;//省控线
    private TextView tvScoreYears;//分数线年份
    private TextView tvDiffers;//线差

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_result_major);
        // The intent must carry a SearchWillCondition under Constants.PASS_OBJECT, because the
        // title on the next line and every request read its fields.
        searchWillCondition = (SearchWillCondition) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        tvTittle.setText(getAppendTittle());
        // The menu must be found before initDropMenu, which hands it the tabs, popups and content
        // list.
        dropDownMenu = getView(R.id.dropDownMenu);
        //初始化条目
        initDropMenu();
        showContentView();
        //请求数据
        getSearchData();
        //获取批次分数
        getBitchByScore();
        //获取类型
        getMajorType();
    }


    /**
     * Creates every adapter the request callbacks write into, so it must run before the three
     * requests in onCreate.
     */
    private void initDropMenu() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; getMajorType fills it once the type list arrives.
        majorTypeAdapter = new MajorTypeAdapter(new ArrayList<>(), 1);
        recyclerView.setAdapter(majorTypeAdapter);
        popupViews.add(recyclerView);

        majorTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag and then setting only the tapped item keeps the selection to
                // one type, and notifyDataSetChanged redraws all rows to match.
                for (MajorTypeInfo majorTypeInfo : majorTypeAdapter.getData()) {
                    majorTypeInfo.isSelected = false;
                }
                majorTypeAdapter.getData().get(position).isSelected = true;
                majorTypeAdapter.notifyDataSetChanged();
                // Stored before the search runs, so getSearchData sends it as majorTypeNumber.
                majorTypeNumber = majorTypeAdapter.getData().get(position).majorTypeNumber;
                dropDownMenu.closeMenu();
                if (dropDownMenu.getTextViewByPostion(0) instanceof TextView) {
                    // The first tab's label shows the chosen type's name in place of the default
                    // label.
                    dropDownMenu.getTextViewByPostion(0).setText(majorTypeAdapter.getData().get(position).majorTypeName);
                }
                // With page back at 1, the new results replace the list through setNewData instead
                // of being appended.
                page = 1;
                getSearchData();
            }
        });


        // Inflated with no parent; it becomes the second popup, under the score tab.
        View scoreLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_will_score_line, null, false);
        recyclerScoreLine = scoreLayout.findViewById(R.id.recycle);
        tvPatch = scoreLayout.findViewById(R.id.tv_name);
        tvType = scoreLayout.findViewById(R.id.tv_subjects);
        tvSK = scoreLayout.findViewById(R.id.tv_choose_limit);
        tvScoreYears = scoreLayout.findViewById(R.id.tv_score_year);
        tvDiffers = scoreLayout.findViewById(R.id.tv_score_diff);

        // Starts empty; getBitchByScore fills it with the returned score_line rows.
        adapterWillScoreAdapter = new AdapterWillScoreAdapter(R.layout.adapter_major_new_item, new ArrayList<>());
        recyclerScoreLine.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerScoreLine.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyclerScoreLine.setAdapter(adapterWillScoreAdapter);

        // Only these three headings are fixed; year and line difference come from the score
        // response.
        tvPatch.setText("批次");
        tvType.setText("类型");
        tvSK.setText("省控线");
        popupViews.add(scoreLayout);

        // The major list shown beneath the tabs as the menu's content view.
        RecyclerView contentMajor = new RecyclerView(mContext);
        contentMajor.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        // contentMajor has just been created and has no parent yet, so the empty view is inflated
        // without a parent and is not attached.
        noDateView = getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) contentMajor.getParent(), false);
        // Starts empty; getSearchData replaces or appends its rows page by page.
        adapterWillMajorAdapter = new AdapterWillMajorAdapter(R.layout.adapter_major_will_item, new ArrayList<WillMajorDataList>());
        contentMajor.setLayoutManager(new LinearLayoutManager(mContext));
        contentMajor.setAdapter(adapterWillMajorAdapter);

        adapterWillMajorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A toast is shown only when the row has sub_list entries and an empty type_id; a
                // click on any other row does nothing.
                if (adapterWillMajorAdapter.getData().get(position).sub_list != null && adapterWillMajorAdapter.getData().get(position).sub_list.size() > 0 && TextUtils.isEmpty(adapterWillMajorAdapter.getData().get(position).type_id)) {
                    SystemUtils.showShort("暂无专业详情");
                }
            }
        });

        // Registering tv_major_commend lets the child listener below receive taps on that view.
        adapterWillMajorAdapter.addChildClickViewIds(R.id.tv_major_commend);
        adapterWillMajorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_major_commend) {
                    Bundle bundle = new Bundle();
                    // Rows with a null or empty sub_list ignore the tap. Otherwise the sub_list
                    // and the same title as this screen are passed to the next screen.
                    if (adapterWillMajorAdapter.getData().get(position).sub_list != null && adapterWillMajorAdapter.getData().get(position).sub_list.size() > 0) {
                        bundle.putSerializable(Constants.PASS_OBJECT, adapterWillMajorAdapter.getData().get(position).sub_list);
                        bundle.putString(Constants.PASS_STRING, getAppendTittle());
                        ActivityUtils.startActivity(bundle, WillMajorForCollegeActivity.class);
                    }
                }
            }
        });

        adapterWillMajorAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses page as it stands; the success handler has already advanced it after the
                // last full page, so this asks for the next one.
                getSearchData();
            }
        });

        // popupViews must be added in the same order as headers: the type list for the first tab,
        // the score layout for the second. contentMajor is the content under the tabs.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentMajor);

        // The first tab label wraps its text and gets right padding of a quarter of the screen
        // width; on a 1080 px wide screen that is 270 px.
        TextView postion0Tv = dropDownMenu.getTextViewByPostion(0);
        if (postion0Tv != null) {
            postion0Tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            postion0Tv.setPadding(20, 0, ScreenUtils.getScreenWidth() / 4, 0);
            postion0Tv.setCompoundDrawablePadding(10);
        }
        // The view is null-checked before use; which view index 2 returns is decided by
        // DropDownMenu.
        TextView postion2Tv = dropDownMenu.getTextViewByPostion(2);
        if (postion2Tv != null) {
            postion2Tv.setCompoundDrawablePadding(10);
            postion2Tv.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * 根据分数获取批次
     */
    private void getBitchByScore() {
        // Sends type_id, wenli, from and score, and does not send the "to" value that the major
        // search uses.
        Map<String, String> map = new HashMap<>();
        map.put("type_id", searchWillCondition.type_id);
        map.put("wenli", searchWillCondition.wenli);
        map.put("from", searchWillCondition.from);
        map.put("score", searchWillCondition.score);
        OkGo.<CollegeResponse<WillScoreLine>>post(Constants.Net.WILLMANAGE_GETREPORTV45).params(Utils.getParams(map)).execute(new NewsCallback<CollegeResponse<WillScoreLine>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<WillScoreLine>> response) {
                WillScoreLine resultWillScore = response.body().data;
                // A null data object leaves the panel unchanged. Year and line difference are
                // written only when non-empty, so otherwise the labels keep their layout text.
                if (resultWillScore != null) {
                    adapterWillScoreAdapter.setNewData(resultWillScore.score_line);
                    if (!TextUtils.isEmpty(resultWillScore.year)) {
                        // A year value Y is shown as Y followed by 年.
                        tvScoreYears.setText(resultWillScore.year + "年");
                    }
                    if (!TextUtils.isEmpty(resultWillScore.pitch_diff)) {
                        tvDiffers.setText("考试线差：" + resultWillScore.pitch_diff);
                    }
                }
            }

            // Failures are ignored, leaving the score panel as it was.
            @Override
            public void onError(Response response) {
            }
        });
    }

    /**
     * 获取搜索专业数据
     */
    private void getSearchData() {
        // Shown for each search and dismissed in both callbacks.
        showLoadingBar();
        Map<String, String> map = new HashMap<>();
        map.put("to", searchWillCondition.to);
        map.put("wenli", searchWillCondition.wenli);
        map.put("from", searchWillCondition.from);
        map.put("score", searchWillCondition.score);
        // Before any type is picked, majorTypeNumber is null, so the first search has no type
        // filter.
        if (!TextUtils.isEmpty(majorTypeNumber)) {
            map.put("majorTypeNumber", majorTypeNumber);
        }
        map.put("page", String.valueOf(page));
        // The same constant is compared against the returned row count below to decide whether
        // more pages exist.
        map.put("pagesize", String.valueOf(Constants.PAGE_SIZE_BIG));
        // NO_CACHE makes every page and every filter change go to the network.
        OkGo.<CollegeResponse<List<WillMajorDataList>>>post(Constants.Net.WILLMANAGE_GETWILLMAJOR)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<List<WillMajorDataList>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<WillMajorDataList>>> response) {
                        dismissLoadingBar();
                        resultWillMajorData = response.body().data;
                        if (resultWillMajorData != null && resultWillMajorData.size() > 0) {
                            // Page 1 replaces the rows, for example after a type change; later
                            // pages append to them.
                            if (page == 1) {
                                adapterWillMajorAdapter.setNewData(resultWillMajorData);
                            } else {
                                adapterWillMajorAdapter.addData(resultWillMajorData);
                            }
                            // Paging stops when a page comes back with fewer than PAGE_SIZE_BIG
                            // rows, the pagesize sent above. For example, 30 rows move page to 2
                            // and keep load-more open, while 12 rows end it.
                            if (resultWillMajorData.size() == Constants.PAGE_SIZE_BIG) {
                                page++;
                                adapterWillMajorAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                adapterWillMajorAdapter.getLoadMoreModule().loadMoreComplete();
                                adapterWillMajorAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else if (adapterWillMajorAdapter.getData() != null && adapterWillMajorAdapter.getData().size() > 0) {
                            if (page == 1) {
                                adapterWillMajorAdapter.setNewData(new ArrayList<>());
                                TextView tv = noDateView.findViewById(R.id.tv_error_tips);
                                tv.setText("" + response.body().msg);
                                adapterWillMajorAdapter.setEmptyView(noDateView);
                            }
                            adapterWillMajorAdapter.getLoadMoreModule().loadMoreComplete();
                            adapterWillMajorAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // An empty result with nothing shown yet: the list is cleared and the
                            // server's msg is shown in the empty view.
                            adapterWillMajorAdapter.setNewData(new ArrayList<>());
                            TextView tv = noDateView.findViewById(R.id.tv_error_tips);
                            tv.setText("" + response.body().msg);
                            adapterWillMajorAdapter.setEmptyView(noDateView);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        dismissLoadingBar();
                        // After an error on a later page with rows already shown, load-more is
                        // ended, so no later page is requested in this list.
                        if (page > 1 && adapterWillMajorAdapter.getData() != null && adapterWillMajorAdapter.getData().size() > 0) {
                            adapterWillMajorAdapter.getLoadMoreModule().loadMoreComplete();
                            adapterWillMajorAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapterWillMajorAdapter.setNewData(new ArrayList<>());
                            TextView tv = noDateView.findViewById(R.id.tv_error_tips);
                            tv.setText("没有查到您想要的结果哦~");
                            adapterWillMajorAdapter.setEmptyView(noDateView);
                        }
                    }
                });
    }

    /**
     * 获取类型
     */
    private void getMajorType() {
        // No fields of its own; the empty map still passes through Utils.getParams like the other
        // requests.
        Map<String, String> map = new HashMap<>();
        OkGo.<CollegeResponse<List<MajorTypeInfo>>>post(Constants.Net.WILLMANAGE_GETMAJORTYPE).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(map)).execute(new NewsCallback<CollegeResponse<List<MajorTypeInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<MajorTypeInfo>>> response) {
                List<MajorTypeInfo> result = response.body().data;
                if (result != null && result.size() > 0) {
                    // The first type is marked selected for display only; majorTypeNumber stays
                    // unset and no search runs, so the list remains unfiltered.
                    result.get(0).isSelected = true;
                    majorTypeAdapter.setNewData(result);
                }
            }

            // Failures are ignored, so the type popup stays empty.
            @Override
            public void onError(Response response) {

            }
        });
    }

    private String getAppendTittle() {
        // Joins from_name, wenli_name and score with single spaces, so "A", "B" and "500" give "A
        // B 500". The result is used as this title and passed to WillMajorForCollegeActivity.
        return searchWillCondition.from_name + " " + searchWillCondition.wenli_name + " " + searchWillCondition.score;
    }
}
