/*
 * Shows the paged list of majors matching a volunteer search condition passed in the launching
 * Intent, with a drop-down menu that filters by major category and shows batch score lines.
 * onCreate reads the condition, builds the menu and lists, then starts four independent requests:
 * majors, score lines, major types and user rights. The major list is gated by a rights check:
 * setCanHandleRootView locks or unlocks scrolling, blur overlay, buy button and load-more
 * together. The shared state is page plus majorTypeNumber: a category tap resets page to 1 and
 * reloads, and each full page advances page for the next load-more call.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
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
import com.yc.lib.api.ApiConfig;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.WillMajorForCollegeActivity;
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
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.DropDownMenu;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VollenteerResultMajorK12Activity extends BaseActivity {
    /**
     * Drop-down panels in the same order as headers: index 0 is the major type list, index 1 the
     * score line view; DropDownMenu pairs them by position.
     */
    private List<View> popupViews = new ArrayList<>();
    private RecyclerView recyclerScoreLine;
    private AdapterWillMajorAdapter adapterWillMajorAdapter;
    private SearchWillCondition searchWillCondition;
    /**
     * Holds only the most recent page returned by getSearchData, not the accumulated list; the
     * adapter keeps the full data.
     */
    private List<WillMajorDataList> resultWillMajorData;
    /**
     * Next page to request; getSearchData increments it only after receiving a full page of 30.
     */
    private int page = 1;//默认第一页
    /**
     * Custom manager whose vertical scrolling is switched by setCanHandleRootView to lock the list
     * when rights are missing.
     */
    private RecycleViewManage linearLayoutManager;
    private DropDownMenu dropDownMenu;
    private String[] headers = {"  全部", "批次分数"};
    private MajorTypeAdapter majorTypeAdapter;
    /**
     * Stays null until the user picks a category, so the first search is sent without the
     * majorTypeNumber parameter.
     */
    private String majorTypeNumber;//专业分类id
    private AdapterWillScoreAdapter adapterWillScoreAdapter;
    private View noDateView;
    private BlurView blurView;
    private Button goBuy;
    private TextView tvPatch, tvType, tvSK, tvScoreYears, tvDiffers;
    /**
     * Rights entry for the "wish" resource, set either from the direct request or from an EventBus
     * post; the buy button does nothing while it is null.
     */
    private RightFeature rightFeature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_result_major);
        // Must run before getAppendTittle and any request below, since they all dereference
        // searchWillCondition.
        searchWillCondition = (SearchWillCondition) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        tvTittle.setText(getAppendTittle());
        dropDownMenu = getView(R.id.dropDownMenu);
        blurView = findViewById(R.id.blur_view);
        goBuy = findViewById(R.id.goBuy);
        // Registered here and unregistered in onDestroy, so refresh only receives posts while the
        // screen exists.
        EventBus.getDefault().register(this);
        // The menu and adapters must exist before the requests start, because their callbacks
        // write into those adapters.
        initDropMenu();
        showContentView();
        getSearchData();
        getBitchByScore();
        getMajorType();
        // Runs after dropDownMenu is bound, because the blur samples that view as its source.
        initBlur();
        getRightsFeatures();
        goBuy.setOnClickListener(v -> {
            // Drops taps that isFastClick treats as too quick, so a double tap opens the VIP
            // feature only once.
            if (ClickUtilsKtKt.isFastClick()) {
                return;
            }
            if (rightFeature != null) {
                UtilsKt.openVipFeature(this, rightFeature);
            }
        });
    }

    private void initBlur() {
        // Blurs the drop-down menu content with radius 6; the window background clears each frame
        // so transparent areas don't smear.
        blurView.setupWith(dropDownMenu)
                .setFrameClearDrawable(getWindow().getDecorView().getBackground())
                .setBlurRadius(6f)
                .setBlurAlgorithm(new RenderScriptBlur(this));
    }

    private void initDropMenu() {
        RecyclerView recyclerViewType = new RecyclerView(mContext);
        recyclerViewType.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerViewType.setLayoutManager(new LinearLayoutManager(mContext));
        majorTypeAdapter = new MajorTypeAdapter(new ArrayList<>(), 1);
        recyclerViewType.setAdapter(majorTypeAdapter);
        popupViews.add(recyclerViewType);
        majorTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Single selection: clears every flag before marking the tapped row, then redraws
                // the whole list.
                for (MajorTypeInfo info : majorTypeAdapter.getData()) {
                    info.isSelected = false;
                }
                majorTypeAdapter.getData().get(i).isSelected = true;
                majorTypeAdapter.notifyDataSetChanged();
                majorTypeNumber = majorTypeAdapter.getData().get(i).majorTypeNumber;
                dropDownMenu.closeMenu();
                // The instanceof check also rejects null, so a missing tab title is skipped
                // without a crash.
                if (dropDownMenu.getTextViewByPostion(0) instanceof TextView) {
                    dropDownMenu.getTextViewByPostion(0).setText(majorTypeAdapter.getData().get(i).majorTypeName);
                }
                // A new category starts from page 1, which makes getSearchData replace the list
                // rather than append to it.
                page = 1;
                getSearchData();
            }
        });
        View scoreLineView = LayoutInflater.from(mContext).inflate(R.layout.layout_will_score_line, null, false);
        recyclerScoreLine = scoreLineView.findViewById(R.id.recycler_score_line);
        tvPatch = scoreLineView.findViewById(R.id.tv_patch);
        tvType = scoreLineView.findViewById(R.id.tv_subjects);
        tvSK = scoreLineView.findViewById(R.id.tv_choose_limit);
        tvScoreYears = scoreLineView.findViewById(R.id.tv_score_year);
        tvDiffers = scoreLineView.findViewById(R.id.tv_score_diff);
        adapterWillScoreAdapter = new AdapterWillScoreAdapter(R.layout.adapter_major_new_item, new ArrayList<>());
        recyclerScoreLine.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerScoreLine.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyclerScoreLine.setAdapter(adapterWillScoreAdapter);
        // Column headings for the score line panel are set in code, not read from the layout.
        tvPatch.setText("批次");
        tvType.setText("类型");
        tvSK.setText("省控线");
        popupViews.add(scoreLineView);
        RecyclerView recyclerViewMajor = new RecyclerView(mContext);
        recyclerViewMajor.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        // A freshly built RecyclerView has no parent, so the empty view is inflated without being
        // attached anywhere.
        noDateView = getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) recyclerViewMajor.getParent(), false);
        adapterWillMajorAdapter = new AdapterWillMajorAdapter(R.layout.adapter_major_will_item, new ArrayList<>());
        linearLayoutManager = new RecycleViewManage(mContext);
        recyclerViewMajor.setLayoutManager(linearLayoutManager);
        recyclerViewMajor.setAdapter(adapterWillMajorAdapter);
        adapterWillMajorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Only rows with at least one sub_list entry react to a tap; rows without a
                // type_id show a toast instead of opening major details.
                if (adapterWillMajorAdapter.getData().get(i).sub_list != null && adapterWillMajorAdapter.getData().get(i).sub_list.size() > 0) {
                    if (TextUtils.isEmpty(adapterWillMajorAdapter.getData().get(i).type_id)) {
                        SystemUtils.showShort("暂无专业详情");
                        return;
                    }
                    ThreeLibUtils.startMajor(mContext, adapterWillMajorAdapter.getData().get(i).type_id);
                }
            }
        });
        adapterWillMajorAdapter.addChildClickViewIds(R.id.tv_major_commend);
        adapterWillMajorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                int viewId = view.getId();
                if (viewId == R.id.tv_major_commend) {
                    Bundle mBundle = new Bundle();
                    // Passes the row's sub_list and the same title string as this screen to
                    // WillMajorForCollegeActivity; rows with an empty sub_list do nothing.
                    if (adapterWillMajorAdapter.getData().get(i).sub_list != null && adapterWillMajorAdapter.getData().get(i).sub_list.size() > 0) {
                        mBundle.putSerializable(Constants.PASS_OBJECT, adapterWillMajorAdapter.getData().get(i).sub_list);
                        mBundle.putString(Constants.PASS_STRING, getAppendTittle());
                        ActivityUtils.startActivity(mBundle, WillMajorForCollegeActivity.class);
                    }
                }
            }
        });
        // Load-more reuses page as left by the last success, so no page reset happens here.
        adapterWillMajorAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getSearchData();
            }
        });
        // recyclerViewMajor becomes the menu's main content under the tabs, with popupViews as the
        // panels each tab opens.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, recyclerViewMajor);
        TextView textView = dropDownMenu.getTextViewByPostion(0);
        if (textView != null) {
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Right padding is a quarter of the screen width, e.g. 1080 px wide gives 270 px,
            // which pushes the first tab's text left.
            textView.setPadding(20, 0, ScreenUtils.getScreenWidth() / 4, 0);
            textView.setCompoundDrawablePadding(10);
        }
        // Null-checked, so the styling is skipped if the menu has no view at this index.
        TextView secondTab = dropDownMenu.getTextViewByPostion(2);
        if (secondTab != null) {
            secondTab.setCompoundDrawablePadding(10);
            secondTab.setGravity(Gravity.RIGHT);
        }

    }

    /**
     * Fetches the batch score lines for the score line panel from type_id, wenli, from and score;
     * it doesn't depend on page or category.
     */
    private void getBitchByScore() {
        Map<String, String> mParam = new HashMap<>();
        mParam.put("type_id", searchWillCondition.type_id);
        mParam.put("wenli", searchWillCondition.wenli);
        mParam.put("from", searchWillCondition.from);
        mParam.put("score", searchWillCondition.score);
        PostRequest postRequestType = OkGo.<CollegeResponse<WillScoreLine>>post(Constants.Net.WILLMANAGE_GETREPORTV45).params(Utils.getParams(mParam));
        postRequestType.execute(new NewsCallback<CollegeResponse<WillScoreLine>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<WillScoreLine>> response) {
                WillScoreLine listData = response.body().data;
                if (listData != null) {
                    // Replaces the score line rows on each success; year and line difference
                    // labels change only when the server sends non-empty values.
                    adapterWillScoreAdapter.setNewInstance(listData.score_line);
                    if (!TextUtils.isEmpty(listData.year)) {
                        tvScoreYears.setText(listData.year + "年");
                    }
                    if (!TextUtils.isEmpty(listData.pitch_diff)) {
                        tvDiffers.setText("考试线差：" + listData.pitch_diff);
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
     * Loads one page of 30 majors for the current condition, page and optional category, and
     * updates the list and load-more state.
     */
    private void getSearchData() {
        showLoadingBar();
        Map<String, String> mParam = new HashMap<>();
        mParam.put("to", searchWillCondition.to);
        mParam.put("wenli", searchWillCondition.wenli);
        mParam.put("from", searchWillCondition.from);
        mParam.put("score", searchWillCondition.score);
        if (!TextUtils.isEmpty(majorTypeNumber)) {
            mParam.put("majorTypeNumber", majorTypeNumber);
        }
        mParam.put("page", String.valueOf(this.page));
        // Page size 30 also serves as the full-page test below; the two numbers must stay equal.
        mParam.put("pagesize", String.valueOf(30));
        PostRequest postRequestType = OkGo.<CollegeResponse<List<WillMajorDataList>>>post(Constants.Net.WILLMANAGE_GETWILLMAJOR).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(mParam));
        postRequestType.execute(new NewsCallback<CollegeResponse<List<WillMajorDataList>>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<List<WillMajorDataList>>> response) {
                dismissLoadingBar();
                resultWillMajorData = response.body().data;
                if (resultWillMajorData != null && resultWillMajorData.size() > 0) {
                    // Page 1 replaces the list, so a category change clears old rows; later pages
                    // append.
                    if (page == 1) {
                        adapterWillMajorAdapter.setNewInstance(resultWillMajorData);
                    } else {
                        adapterWillMajorAdapter.addData(resultWillMajorData);
                    }
                    // Example: a first reply of 30 rows moves page to 2 and keeps load-more open;
                    // a next reply of 12 rows is appended and loadMoreEnd stops further loading.
                    if (resultWillMajorData.size() == 30) {
                        page++;
                        adapterWillMajorAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapterWillMajorAdapter.getLoadMoreModule().loadMoreComplete();
                        adapterWillMajorAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    // An empty reply with rows already shown: on page 1 (a new category) the list
                    // is cleared and the server message shown; on later pages the rows stay and
                    // loading just ends.
                    if (adapterWillMajorAdapter.getData() != null && adapterWillMajorAdapter.getData().size() > 0) {
                        //不是第一页不能重置数据
                        if (page == 1) {
                            adapterWillMajorAdapter.setNewInstance(new ArrayList<>());
                            ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText(response.body().msg + "");
                            adapterWillMajorAdapter.setEmptyView(noDateView);
                        }
                        adapterWillMajorAdapter.getLoadMoreModule().loadMoreComplete();
                        adapterWillMajorAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        // Nothing loaded yet and nothing returned: shows the server message in the
                        // empty view.
                        adapterWillMajorAdapter.setNewInstance(new ArrayList<>());
                        ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText(response.body().msg + "");
                        adapterWillMajorAdapter.setEmptyView(noDateView);
                    }
                }
                // With an empty list there is nothing to lock, so the blur and buy button are
                // hidden whatever the rights check decided.
                if (adapterWillMajorAdapter.getData().isEmpty()) {
                    blurView.setVisibility(View.GONE);
                    goBuy.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                // On failure, loaded rows are kept and load-more stops; with no rows a fixed "no
                // results" message is shown.
                if (adapterWillMajorAdapter.getData() != null && adapterWillMajorAdapter.getData().size() > 0) {
                    adapterWillMajorAdapter.getLoadMoreModule().loadMoreComplete();
                    adapterWillMajorAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapterWillMajorAdapter.setNewInstance(new ArrayList<>());
                    ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText("没有查到您想要的结果哦~");
                    adapterWillMajorAdapter.setEmptyView(noDateView);
                }
            }
        });
    }

    /**
     * Loads the category list once with no parameters; the first entry is marked selected before
     * display, and failures leave the panel empty.
     */
    private void getMajorType() {
        Map<String, String> mParam = new HashMap<>();
        PostRequest postRequestType = OkGo.<CollegeResponse<List<MajorTypeInfo>>>post(Constants.Net.WILLMANAGE_GETMAJORTYPE).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(mParam));
        postRequestType.execute(new NewsCallback<CollegeResponse<List<MajorTypeInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<MajorTypeInfo>>> response) {
                List<MajorTypeInfo> list = response.body().data;
                if (list != null && list.size() > 0) {
                    list.get(0).isSelected = true;
                    majorTypeAdapter.setNewInstance(list);
                }
            }

            @Override
            public void onError(Response response) {

            }
        });

    }

    /**
     * Title text joined from province name, subject type name and score with spaces; also passed
     * on to WillMajorForCollegeActivity.
     */
    private String getAppendTittle() {
        return searchWillCondition.from_name + " " + searchWillCondition.wenli_name + " " + searchWillCondition.score;
    }

    /**
     * Delivered on the main thread because it changes views; here access depends only on the
     * feature check, not on list contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(List<RightFeature> rights) {
        rightFeature = UtilsKt.getRightFeature(rights, "wish");
        setCanHandleRootView(UtilsKt.isCheckFeature(rightFeature));
    }

    /**
     * Requests the user's rights, tags each entry as a service resource using its id, saves the
     * list, then picks the "wish" entry.
     */
    private void getRightsFeatures() {
        HashMap<String, String> mapParam = new HashMap();
        mapParam.put("version", "1");
        API.getListWithoutPage(ApiConfig.getInstants().create(ApiService.class).getRightFeture(mapParam),
                RightFeature.class, new ApiCallBackList<RightFeature>() {
                    @Override
                    public void onSuccess(int code, String msg, List<RightFeature> data) {
                        if (data != null && data.size() > 0) {
                            for (RightFeature features : data) {
                                features.setResource_type(RESOUSERTYPE.RESOUSER_TYPE_SERVICE.getType());
                                features.setResource_id(features.getId());
                            }
                            UtilsKt.saveRightsFeature(data);
                            rightFeature = UtilsKt.getRightFeature(data, "wish");
                            // True when the adapter already holds rows at the time the rights
                            // reply arrives.
                            boolean havaData = adapterWillMajorAdapter.getData() != null && adapterWillMajorAdapter.getData().size() > 0 ? true : false;
                            // Passes true only when the feature check succeeds and no rows are
                            // loaded yet; otherwise the list stays locked and the blur shows.
                            setCanHandleRootView(UtilsKt.isCheckFeature(rightFeature) && !havaData);
                            // Called only after a non-empty rights list arrives; its reply is not
                            // used.
                            consumeCount();
                        }
                    }

                    @Override
                    public void onFaild(int code, String errorMsg) {
                    }
                });
    }

    /**
     * Posts a consume request for the "wish" service resource; success and failure are both
     * ignored.
     */
    private void consumeCount() {
        HashMap<String, String> mapParam = new HashMap();
        mapParam.put("version", "1");
        mapParam.put("resource_type", RESOUSERTYPE.RESOUSER_TYPE_SERVICE.getType());
        mapParam.put("resource", "wish");
        API.getDataIgnoreBody(ApiConfig.getInstants().create(ApiService.class).consumeUserRights(mapParam), new ApiCallBackIgnoreBody() {
            @Override
            public void onSuccess(int code, String msg) {

            }

            @Override
            public void onFaild(int code, String errorMsg) {
            }
        });
    }

    /**
     * Switches scrolling, load-more, blur and buy button in one place: true unlocks the list and
     * hides both overlays, false does the reverse.
     */
    private void setCanHandleRootView(Boolean canHand) {
        linearLayoutManager.setCanScrollVertically(canHand);
        blurView.setVisibility(canHand ? View.GONE : View.VISIBLE);
        goBuy.setVisibility(canHand ? View.GONE : View.VISIBLE);
        // Keeps the blur clickable and focusable, so taps on it don't reach the list underneath.
        blurView.setClickable(true);
        blurView.setFocusable(true);
        adapterWillMajorAdapter.getLoadMoreModule().setEnableLoadMore(canHand);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
