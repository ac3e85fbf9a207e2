/*
 * Shows the colleges that match a search condition passed in through the intent, inside a
 * drop-down menu with a level filter and a batch score-line panel. onCreate reads the condition,
 * builds the menu and its views, then starts two OkGo POST requests (the college list and the
 * score lines) and a rights lookup. College results are kept in their grouped form and flattened
 * by parseWillResult into college and table rows, and the level filter re-flattens a subset of
 * them. Access is gated: the "wish" right feature, from the rights request or an EventBus event,
 * decides through setCanHandleRootView whether the list scrolls or sits under a blur with a buy
 * button. A successful rights fetch also calls consumeCount.
 */
package com.galdero.lmsy.ui.cxzy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galdero.lmsy.R;
import com.galdero.lmsy.api.API;
import com.galdero.lmsy.api.ApiCallBackIgnoreBody;
import com.galdero.lmsy.api.ApiCallBackList;
import com.galdero.lmsy.api.ApiService;
import com.galdero.lmsy.data.RESOUSERTYPE;
import com.galdero.lmsy.data.RightFeature;
import com.galdero.educationbaselib.utils.ClickUtilsKtKt;
import com.galdero.lmsy.utils.UtilsKt;
import com.galdero.lmsy.views.widget.RecycleViewManage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yc.lib.api.ApiConfig;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.WillCommendMajorActivity;
import ddzx.com.three_lib.adapters.AdapterWillResultCollege;
import ddzx.com.three_lib.adapters.AdapterWillScoreAdapter;
import ddzx.com.three_lib.adapters.AdapterWillSelectAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MultWillResultCollege;
import ddzx.com.three_lib.beas.ResultWillCollegeInfo;
import ddzx.com.three_lib.beas.ResultWillCollegeListInfo;
import ddzx.com.three_lib.beas.SearchWillCondition;
import ddzx.com.three_lib.beas.SimpleKV;
import ddzx.com.three_lib.beas.WillScoreLine;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.DropDownMenu;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VollenteerResultCollegeK12Activity extends BaseActivity {

    private DropDownMenu dropDownMenu;
    /**
     * Popup views for the drop-down menu. Their order must match the headers array: index 0 is the
     * level filter list and index 1 is the score-line panel.
     */
    private List<View> popupViews = new ArrayList<>();
    private String headers[] = {"  全部", "批次分数"};
    private AdapterWillSelectAdapter adapterWillSelectAdapter;
    private AdapterWillScoreAdapter adapterWillScoreAdapter;
    private TextView tvPatch, tvType, tvSK, tvScoreYears, tvDiffers;
    private RecyclerView recyclerScoreLine;
    private SearchWillCondition searchWillCondition;
    private View noDateView;
    private AdapterWillResultCollege adapterWillResultCollege;
    private RecycleViewManage linearLayoutManager;
    /**
     * Raw grouped results from the last successful search. They stay null until getSearchData
     * succeeds, and the level filter rebuilds the visible rows from them each time.
     */
    private List<ResultWillCollegeInfo> resultWillCollegeInfos;
    private Button goBuy;
    private BlurView blurView;
    /**
     * The "wish" right feature. It stays null until the rights request or an EventBus event
     * supplies it, and until then the buy button only records the click.
     */
    private RightFeature rightFeature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_result_college);
        // The condition must be present, because the title and both search requests read its
        // fields without a null check.
        searchWillCondition = (SearchWillCondition) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        tvTittle.setText(getAppendTittle());
        dropDownMenu = getView(R.id.dropDownMenu);
        blurView = findViewById(R.id.blurView);
        goBuy = findViewById(R.id.go_buy);
        // Registering before the requests start means a rights event posted while they are in
        // flight still reaches refresh.
        EventBus.getDefault().register(this);
        // initDropMenu must run before the requests and the rights lookup. Their callbacks use
        // adapterWillResultCollege, noDateView and linearLayoutManager, which it creates.
        initDropMenu();
        showContentView();
        getSearchData();
        getBitchByScore();
        initBlur();
        getRightsFeatures();
        // A fast repeated click is only recorded and then ignored. Otherwise the VIP feature page
        // opens, but only once rightFeature has loaded, and the click is recorded in both cases.
        goBuy.setOnClickListener(v -> {
            if (ClickUtilsKtKt.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (rightFeature != null) {
                UtilsKt.openVipFeature(VollenteerResultCollegeK12Activity.this, rightFeature);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initBlur() {
        // The blur draws the content of dropDownMenu behind it at radius 6. The window background
        // is used as the clear drawable, so transparent areas are blurred against that background.
        blurView.setupWith(dropDownMenu)
                .setFrameClearDrawable(getWindow().getDecorView().getBackground())
                .setBlurRadius(6f)
                .setBlurAlgorithm(new RenderScriptBlur(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initDropMenu() {
        // Position 0 of the level list shows every result. Any other position keeps only groups
        // whose score_differ_num equals the position as a string; for example, picking position 2
        // keeps the groups with score_differ_num "2".
        adapterWillSelectAdapter = new AdapterWillSelectAdapter(R.layout.adapter_city_drop_down, Utils.getWillLevel());
        RecyclerView tmpRecyclerView = new RecyclerView(mContext);
        tmpRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        tmpRecyclerView.setAdapter(adapterWillSelectAdapter);
        popupViews.add(tmpRecyclerView);
        adapterWillSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dropDownMenu.getTextViewByPostion(0).setText(adapterWillSelectAdapter.getData().get(position).name);
                // Single selection: every flag is cleared before the chosen item is marked, so
                // only one level appears highlighted after the refresh.
                for (SimpleKV s : adapterWillSelectAdapter.getData()) {
                    s.isSelected = false;
                }
                adapterWillSelectAdapter.getData().get(position).isSelected = true;
                adapterWillSelectAdapter.notifyDataSetChanged();
                dropDownMenu.setTabText(adapterWillSelectAdapter.getData().get(position).name);
                dropDownMenu.closeMenu();
                // Filtering works on the grouped ResultWillCollegeInfo objects, not on the
                // flattened rows. Each kept group therefore brings all of its colleges and their
                // table rows.
                if (position != 0) {
                    List<ResultWillCollegeInfo> reses = new ArrayList<>();
                    if (resultWillCollegeInfos != null) {
                        for (ResultWillCollegeInfo resultWillCollegeInfo : resultWillCollegeInfos) {
                            if (resultWillCollegeInfo.score_differ_num.equals(String.valueOf(position))) {
                                reses.add(resultWillCollegeInfo);
                            }
                        }
                    }
                    List<MultWillResultCollege> resultCollegeList = parseWillResult(reses);
                    if (resultCollegeList != null && resultCollegeList.size() > 0) {
                        adapterWillResultCollege.setNewInstance(resultCollegeList);
                    } else {
                        adapterWillResultCollege.setNewInstance(new ArrayList<>());
                        adapterWillResultCollege.setEmptyView(noDateView);
                    }
                } else {
                    // parseWillResult returns an empty list when resultWillCollegeInfos is still
                    // null, so choosing "all" before the search returns just clears the list.
                    adapterWillResultCollege.setNewInstance(parseWillResult(resultWillCollegeInfos));
                }
            }
        });
        // The second popup is the score-line panel. Its column labels are fixed here, while its
        // rows, year and difference text are filled in later by getBitchByScore.
        View tmpRecycler = LayoutInflater.from(mContext).inflate(R.layout.layout_will_score_line, null, false);
        recyclerScoreLine = tmpRecycler.findViewById(R.id.recycle_score);
        tvPatch = tmpRecycler.findViewById(R.id.tv_patch);
        tvType = tmpRecycler.findViewById(R.id.tv_subjects);
        tvSK = tmpRecycler.findViewById(R.id.tv_choose_limit);
        tvScoreYears = tmpRecycler.findViewById(R.id.tv_score_year);
        tvDiffers = tmpRecycler.findViewById(R.id.tv_score_diff);
        adapterWillScoreAdapter = new AdapterWillScoreAdapter(R.layout.adapter_major_new_item, new ArrayList<>());
        recyclerScoreLine.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerScoreLine.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyclerScoreLine.setAdapter(adapterWillScoreAdapter);
        tvPatch.setText("批次");
        tvType.setText("类型");
        tvSK.setText("省控线");
        popupViews.add(tmpRecycler);
        RecyclerView recyclerView = new RecyclerView(mContext);
        // The new RecyclerView has no parent yet, so the empty view is inflated with a null root
        // and not attached. The adapter attaches it later through setEmptyView.
        noDateView = getLayoutInflater()
                .inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) recyclerView.getParent(), false);
        adapterWillResultCollege = new AdapterWillResultCollege(new ArrayList<>());
        // Kept in a field so setCanHandleRootView can turn vertical scrolling of the results on
        // and off.
        linearLayoutManager = new RecycleViewManage(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterWillResultCollege);
        adapterWillResultCollege.addChildClickViewIds(R.id.rl_college_ui, R.id.tv_recommend_major, R.id.ll_score_table);
        adapterWillResultCollege.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the college area opens that college by college_id. Tapping the
                // recommended-major link opens WillCommendMajorActivity with the page title and
                // the row's sub_list, but only when sub_list has entries.
                if (view.getId() == R.id.rl_college_ui) {
                    ThreeLibUtils.startCollege(mContext, adapterWillResultCollege.getData().get(position).college_id);
                } else if (view.getId() == R.id.tv_recommend_major) {
                    if (adapterWillResultCollege.getData().get(position).sub_list != null && adapterWillResultCollege.getData().get(position).sub_list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.PASS_STRING, tvTittle.getText().toString());
                        bundle.putSerializable(Constants.PASS_OBJECT, adapterWillResultCollege.getData().get(position).sub_list);
                        ActivityUtils.startActivity(bundle, WillCommendMajorActivity.class);
                    }
                }
            }
        });
        // The results RecyclerView is the menu's content view, and the two popups open from the
        // header tabs.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, recyclerView);
        TextView textView = dropDownMenu.getTextViewByPostion(0);
        if (textView != null) {
            LinearLayout.LayoutParams radioButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right padding of a quarter of the screen width widens the first tab, which
            // leaves room for longer level names.
            textView.setPadding(20, 0, ScreenUtils.getScreenWidth() / 4, 0);
            textView.setLayoutParams(radioButtonLayoutParams);
            textView.setCompoundDrawablePadding(10);
        }
        textView = dropDownMenu.getTextViewByPostion(2);
        if (textView != null) {
            textView.setCompoundDrawablePadding(10);
            textView.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Posts type_id, wenli, from and score to get the score lines for the searched batch. On
     * success it fills the panel's adapter, appends "年" to a non-empty year and prefixes a
     * non-empty pitch_diff with its label. Errors only raise a toast.
     */
    private void getBitchByScore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type_id", searchWillCondition.type_id);
        params.put("wenli", searchWillCondition.wenli);
        params.put("from", searchWillCondition.from);
        params.put("score", searchWillCondition.score);
        // NO_CACHE makes every open of the page fetch fresh score lines from the network.
        OkGo.<CollegeResponse<WillScoreLine>>post(Constants.Net.WILLMANAGE_GETREPORTV45)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<WillScoreLine>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<WillScoreLine>> response) {
                        WillScoreLine willScoreLine = response.body().data;
                        if (willScoreLine != null) {
                            adapterWillScoreAdapter.setNewInstance(willScoreLine.score_line);
                            if (!TextUtils.isEmpty(willScoreLine.year)) {
                                tvScoreYears.setText(willScoreLine.year + "年");
                            }
                            if (!TextUtils.isEmpty(willScoreLine.pitch_diff)) {
                                tvDiffers.setText("考试线差：" + willScoreLine.pitch_diff);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    /**
     * Posts to, wenli, from and score to get the grouped college results, with the loading bar
     * shown until either callback runs.
     */
    private void getSearchData() {
        showLoadingBar();
        HashMap<String, String> params = new HashMap<>();
        params.put("to", searchWillCondition.to);
        params.put("wenli", searchWillCondition.wenli);
        params.put("from", searchWillCondition.from);
        params.put("score", searchWillCondition.score);
        OkGo.<CollegeResponse<List<ResultWillCollegeInfo>>>post(Constants.Net.WILLMANAGE_GETWILLCOLLEGE)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<ResultWillCollegeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ResultWillCollegeInfo>>> response) {
                        dismissLoadingBar();
                        // Storing the raw groups here gives the level filter its source data.
                        resultWillCollegeInfos = response.body().data;
                        if (resultWillCollegeInfos != null && resultWillCollegeInfos.size() > 0) {
                            adapterWillResultCollege.setNewInstance(parseWillResult(resultWillCollegeInfos));
                        } else {
                            // With no results, the server's msg is shown in the empty view.
                            adapterWillResultCollege.setNewInstance(null);
                            ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText(response.body().msg + "");
                            adapterWillResultCollege.setEmptyView(noDateView);
                        }
                        // All results arrive in one response, so load-more is completed and ended
                        // at once and never pages.
                        adapterWillResultCollege.getLoadMoreModule().loadMoreComplete();
                        adapterWillResultCollege.getLoadMoreModule().loadMoreEnd();
                        // An empty result hides the blur and buy button, so the empty view is not
                        // covered by the paywall overlay.
                        if (adapterWillResultCollege.getData().isEmpty()) {
                            blurView.setVisibility(View.GONE);
                            goBuy.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        dismissLoadingBar();
                        // On a failed request the list is cleared and the error text from
                        // Utils.toastInfo goes into the empty view. Blur visibility is left to the
                        // rights logic.
                        adapterWillResultCollege.setNewInstance(null);
                        ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText(Utils.toastInfo(response));
                        adapterWillResultCollege.setEmptyView(noDateView);
                    }
                });
    }

    // Flattens the grouped results: one college row, followed by its score table row when it has one.
    private List<MultWillResultCollege> parseWillResult(List<ResultWillCollegeInfo> willCollegeInfos) {
        // Rows use itemType 1 for a college and itemType 2 for its score table. For example,
        // groups holding 3 and 2 colleges, with one table among them, give 6 rows. The table row
        // also carries sub_list.
        List<MultWillResultCollege> mdata = new ArrayList<>();
        if (willCollegeInfos != null && willCollegeInfos.size() > 0) {
            for (ResultWillCollegeInfo info : willCollegeInfos) {
                for (ResultWillCollegeListInfo listInfo : info.list) {
                    MultWillResultCollege data = new MultWillResultCollege();
                    data.itemType = 1;
                    data.batch = listInfo.batch;
                    data.city = listInfo.city;
                    data.college_id = listInfo.college_id;
                    data.thumb = listInfo.thumb;
                    data.title = listInfo.title;
                    data.province = listInfo.province;
                    data.school_tags = listInfo.school_tags;
                    data.sci = listInfo.sci;
                    data.score_differ = listInfo.score_differ;
                    data.pitch_diff = listInfo.pitch_diff;
                    data.score_differ_num = listInfo.score_differ_num;
                    data.score_differ_score = listInfo.score_differ_score;
                    data.score_differ = listInfo.score_differ;
                    data.major_count = listInfo.major_count;
                    data.sub_list = listInfo.sub_list;
                    mdata.add(data);
                    if (listInfo.table != null && listInfo.table.size() > 0) {
                        MultWillResultCollege table = new MultWillResultCollege();
                        table.itemType = 2;
                        table.table = Utils.getLineData(listInfo.table);
                        table.sub_list = listInfo.sub_list;
                        mdata.add(table);
                    }
                }
            }
        }
        // The result is never null; null or empty input gives an empty list.
        return mdata;
    }


    private String getAppendTittle() {
        // Joins from_name, wenli_name and score with single spaces. The same text is passed on to
        // WillCommendMajorActivity as its title.
        return searchWillCondition.from_name + " " + searchWillCondition.wenli_name + " " + searchWillCondition.score;
    }

    /**
     * Runs on the main thread whenever a List<RightFeature> is posted. Unlike the fetch path, it
     * gates the list on the "wish" feature check alone, without looking at the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(List<RightFeature> rightFeatures) {
        rightFeature = UtilsKt.getRightFeature(rightFeatures, "wish");
        setCanHandleRootView(UtilsKt.isCheckFeature(rightFeature));
    }

    /**
     * Fetches the rights list with version "1". Each feature is tagged with the service resource
     * type and uses its id as resource_id before being saved. Empty, null or failed responses
     * change nothing and skip consumeCount.
     */
    private void getRightsFeatures() {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1");
        API.getListWithoutPage(
                ApiConfig.getInstants().create(ApiService.class).getRightFeture(params),
                RightFeature.class,
                new ApiCallBackList<RightFeature>() {
                    @Override
                    public void onSuccess(int tag, String message, List<RightFeature> data) {
                        if (data != null && data.size() > 0) {
                            for (RightFeature rightFeature : data) {
                                rightFeature.setResource_type(RESOUSERTYPE.RESOUSER_TYPE_SERVICE.getType());
                                rightFeature.setResource_id(rightFeature.getId());
                            }
                            UtilsKt.saveRightsFeature(data);
                            rightFeature = UtilsKt.getRightFeature(data, "wish");
                            // datasize is 1 when the result adapter already has rows and 0
                            // otherwise.
                            int datasize = adapterWillResultCollege.getData() != null && adapterWillResultCollege.getData().size() > 0 ? 1 : 0;
                            // The list is unlocked only if the feature check passes and no rows
                            // are loaded yet. For example, a passing check with 5 rows already
                            // loaded still yields false, so the blur and buy button show. The
                            // outcome depends on whether this response arrives before or after the
                            // search results.
                            setCanHandleRootView(UtilsKt.isCheckFeature(rightFeature) && datasize == 0);
                            consumeCount();
                        }
                    }

                    @Override
                    public void onFaild(int errorCode, String errorMessage) {

                    }
                }
        );
    }

    /**
     * Posts version "1", the service resource type and resource "wish" to the rights consumption
     * endpoint. Both outcomes are ignored, so the page does not react to the result.
     */
    private void consumeCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1");
        params.put("resource_type", RESOUSERTYPE.RESOUSER_TYPE_SERVICE.getType());
        params.put("resource", "wish");
        API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService.class).consumeUserRights(params),
                new ApiCallBackIgnoreBody() {
                    @Override
                    public void onSuccess(int tag, String message) {

                    }

                    @Override
                    public void onFaild(int errorCode, String errorMessage) {

                    }
                }
        );
    }

    // When not allowed, the list is locked and covered by the blur overlay with the buy button.
    private void setCanHandleRootView(Boolean b) {
        // Locking also turns off load-more, so a locked list cannot be scrolled or paged from
        // under the overlay.
        linearLayoutManager.setCanScrollVertically(b);
        blurView.setVisibility(b ? View.GONE : View.VISIBLE);
        goBuy.setVisibility(b ? View.GONE : View.VISIBLE);
        // The blur is made clickable and focusable on every call, so touches on the visible
        // overlay are absorbed rather than reaching the rows beneath.
        blurView.setClickable(true);
        blurView.setFocusable(true);
        adapterWillResultCollege.getLoadMoreModule().setEnableLoadMore(b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate. Without it, EventBus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
