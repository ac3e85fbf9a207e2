/*
 * Shows one college's admission score lines by year as a line chart, filtered by region, subject
 * group and admission batch picked from a three-tab drop-down menu. Once the fragment is prepared
 * and visible, loadData fires three parallel POST requests for the filter options. Each request's
 * callback sets its own flag on success or error and calls doSuccess, which waits for all three
 * flags, then builds the menu and requests the chart data. Picking a menu item updates province,
 * science or batch and requests the chart again. Two toggle buttons redraw the cached result
 * either as score lines or as a rank line, chosen by isRank.
 */
package ddzx.com.three_lib.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.DropMenuBatchItemAdapter;
import ddzx.com.three_lib.adapters.DropMenuCityItemAdapter;
import ddzx.com.three_lib.adapters.DropMenuMajorTypeItemAdapter;
import ddzx.com.three_lib.beas.CollegeEnrollChartPojo;
import ddzx.com.three_lib.beas.CollegeMajorSelectBatch;
import ddzx.com.three_lib.beas.CollegeMajorSelectInfo;
import ddzx.com.three_lib.beas.CollegeMajorSelectSinence;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.RegionInfo;
import ddzx.com.three_lib.utils.ChartColor;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.DropDownMenu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 院校分数线
 */

public class CollegeScoreLineFragment extends BaseFragment {

    /**
     * loadData starts the filter requests only while this is true; doSuccess clears it once all
     * three filter requests have answered.
     */
    private boolean mIsFirst = true;
    /**
     * Set at the end of onActivityCreated, after the adapters exist, so loadData cannot fire
     * requests whose callbacks would touch null adapters.
     */
    private boolean mIsPrepared;
    DropDownMenu dropDownMenu;
    private DropMenuCityItemAdapter dropMenuCityItemAdapter;
    private DropMenuBatchItemAdapter dropMenuBatchItemAdapter;
    private List<View> popupViews = new ArrayList<>();
    private List<RegionInfo> cities = new ArrayList<>();
    private List<CollegeMajorSelectBatch> collegeMajorSelectBatches = new ArrayList<>();
    private List<CollegeMajorSelectSinence> collegeMajorSelectSinences = new ArrayList<>();
    private DropMenuMajorTypeItemAdapter dropMenuMajorTypeItemAdapter;
    /**
     * Sent as admission_batch; initDropMenu replaces this label with the first batch's key, and
     * keeps the label text itself when the batch list is empty.
     */
    private String batch = "批次";
    /**
     * Sent as admission_group; initDropMenu replaces it with the first subject item's key, or
     * leaves the label when there are no subject items.
     */
    private String science = "学科";
    /**
     * Tab titles in the order region, subject, batch, which must match the order of popupViews;
     * initDropMenu writes each slot before handing the array to the menu.
     */
    private String[] headers = {"地区", "学科", "批次"};
    private String collegeID;
    /**
     * Starts as the province name from Utils and becomes the matched region's province_id in
     * initDropMenu or on a region click; it is sent as region_id, so with no match a name is sent
     * instead of an id.
     */
    private String province;

    private LineChart lineChart;
    private View viewNodata;
    private View llLineChartTips;
    private View llButtonActions;
    private View ivSK;
    private View ivMIN;
    private View ivAVG;
    private View ivZDW; //最低位次
    /**
     * The last non-empty chart result, sorted by year; the toggle buttons redraw from it without a
     * new request, and an empty or failed response leaves the previous list in place.
     */
    private List<CollegeEnrollChartPojo> collegeEnrollChartPojos;
    /**
     * Read by setChart to choose between the rank series with a rank axis and the score series
     * with a score axis.
     */
    private Boolean isRank = false;

    @Override
    public int setContent() {
        return R.layout.fragment_college_line;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments collegeID stays null and every request sends that as college_id.
        if (getArguments() != null) {
            collegeID = getArguments().getString(Constants.PASS_STRING);
        }
        dropDownMenu = getView(R.id.dropDownMenu);

        // Read again in initDropMenu, where it is matched against the loaded regions.
        province = Utils.getProvinceName();
        // The three adapters start on the empty field lists; the request callbacks swap in server
        // data with setNewData.
        dropMenuCityItemAdapter = new DropMenuCityItemAdapter(R.layout.adapter_city_drop_down, cities);
        dropMenuBatchItemAdapter = new DropMenuBatchItemAdapter(R.layout.adapter_city_drop_down, collegeMajorSelectBatches);
        dropMenuMajorTypeItemAdapter = new DropMenuMajorTypeItemAdapter(R.layout.adapter_city_drop_down, collegeMajorSelectSinences);
        mIsPrepared = true;
        // Called here as well as on visibility changes of the base class, because the gate below
        // needs prepared, visible and first-load all true at once.
        loadData();

    }

    @Override
    protected void loadData() {
        if (mIsPrepared && mIsVisible && mIsFirst) {
            // The three requests run in parallel and may finish in any order, so each callback
            // reports to doSuccess instead of chaining the next step.
            getAllSelectCondition();
            getBatchs();
            getScience();
        }
    }


    /**
     * Fetches the region list for this college into the region adapter.
     */
    private void getAllSelectCondition() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("college_id", collegeID);
        OkGo.<CollegeResponse<CollegeMajorSelectInfo>>post(Constants.Net.COLLEGE_SEARCHLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params, false))
                .execute(new NewsCallback<CollegeResponse<CollegeMajorSelectInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CollegeMajorSelectInfo>> response) {
                        CollegeMajorSelectInfo collegeMajorSelectInfo = response.body().data;
                        // With null data the adapter keeps its current list, which is empty on
                        // first load, and the region tab then shows the raw province name.
                        if (collegeMajorSelectInfo != null) {
                            dropMenuCityItemAdapter.setNewData(collegeMajorSelectInfo.province);
                        }
                        // The flag is set on error too, so one failed request does not keep the
                        // menu from being built with whatever data arrived.
                        isReginsSuccess = true;
                        doSuccess();
                    }

                    @Override
                    public void onError(Response response) {
                        isReginsSuccess = true;
                        doSuccess();
                    }
                });
    }

    /**
     * One flag per filter request; doSuccess proceeds only when all three are true, and nothing
     * clears them afterwards.
     */
    private boolean isBatchSuccess;
    private boolean isReginsSuccess;
    private boolean isScienceSuccess;

    /**
     * Fetches the admission batches for this college into the batch adapter.
     */
    private void getBatchs() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("college_id", collegeID);

        OkGo.<CollegeResponse<List<CollegeMajorSelectBatch>>>post(Constants.Net.COLLEGESCORE_GETCOLLEGESCOREBATCHV41_K12_V313)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params, false))
                .execute(new NewsCallback<CollegeResponse<List<CollegeMajorSelectBatch>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeMajorSelectBatch>>> response) {
                        List<CollegeMajorSelectBatch> collegeMajorSelectBatchList = response.body().data;
                        // paserBatch fills the display fields first, so the menu rows and the
                        // default batch header have text to show.
                        dropMenuBatchItemAdapter.setNewData(paserBatch(collegeMajorSelectBatchList));
                        isBatchSuccess = true;
                        doSuccess();
                    }

                    @Override
                    public void onError(Response response) {
                        isBatchSuccess = true;
                        doSuccess();
                    }
                });
    }

    /**
     * Copies each item's value into batch, enrollmentBatch and name, the fields the menu reads; it
     * changes the items in place and returns the same list, passing null or empty input through
     * unchanged.
     */
    private List<CollegeMajorSelectBatch> paserBatch(List<CollegeMajorSelectBatch> batchList) {
        if (batchList != null && batchList.size() > 0) {
            for (CollegeMajorSelectBatch temp : batchList) {
                temp.batch = temp.value;
                temp.enrollmentBatch = temp.value;
                temp.name = temp.value;
            }
        }
        return batchList;
    }

    /**
     * Fetches the subject groups for this college into the subject adapter.
     */
    private void getScience() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("college_id", collegeID);

        OkGo.<CollegeResponse<List<CollegeMajorSelectSinence>>>post(Constants.Net.COLLEGESCORE_GETCOLLEGETADMISSIONGROUP_K12_V313)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params, false))
                .execute(new NewsCallback<CollegeResponse<List<CollegeMajorSelectSinence>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeMajorSelectSinence>>> response) {
                        List<CollegeMajorSelectSinence> collegeMajorSelectSinenceList = response.body().data;
                        dropMenuMajorTypeItemAdapter.setNewData(parseScience(collegeMajorSelectSinenceList));
                        isScienceSuccess = true;
                        doSuccess();
                    }

                    @Override
                    public void onError(Response response) {
                        isScienceSuccess = true;
                        doSuccess();
                    }
                });
    }

    /**
     * Copies each item's value into name and science in place and returns the same list; null or
     * empty input is returned as is.
     */
    private List<CollegeMajorSelectSinence> parseScience(List<CollegeMajorSelectSinence> sinenceList) {
        if (sinenceList != null && sinenceList.size() > 0) {
            for (CollegeMajorSelectSinence sinence : sinenceList) {
                sinence.name = sinence.value;
                sinence.science = sinence.value;
            }
        }
        return sinenceList;
    }

    /**
     * Because the flags stay true, any later callback from the three filter requests, such as a
     * retry from an empty menu, runs this whole block again.
     */
    private void doSuccess() {
        if (isBatchSuccess && isReginsSuccess && isScienceSuccess) {
            showContentView();
            mIsFirst = false;
            // The menu must be built before the chart request: its callbacks use lineChart and the
            // other views inflated in initDropMenu, and the request reads the province, batch and
            // science chosen there.
            initDropMenu();
            getCollegeScoreLine();
        }
    }

    /**
     * Builds one popup list per tab in header order, picks the initial selection of each, inflates
     * the chart area with its toggle buttons and hands everything to the drop-down menu.
     */
    private void initDropMenu() {
        RecyclerView regionView = new RecyclerView(getActivity());
        regionView.setLayoutManager(new LinearLayoutManager(getActivity()));
        regionView.setAdapter(dropMenuCityItemAdapter);
        popupViews.add(regionView);

        // Read again here, since a region click may have replaced it with a province_id before
        // this runs.
        province = Utils.getProvinceName();

        int selectId = -1;
        // A region matches when either name contains the other, so a province name "X" matches a
        // region named "X Province"; every match is marked selected, but only the last matching
        // index is kept.
        for (int i = 0; i < dropMenuCityItemAdapter.getData().size(); i++) {
            if (!TextUtils.isEmpty(province) && (dropMenuCityItemAdapter.getData().get(i).name.contains(province) || province.contains(dropMenuCityItemAdapter.getData().get(i).name))) {
                dropMenuCityItemAdapter.getData().get(i).isSelelcted = true;
                selectId = i;
            }
        }
        // On a match the tab shows the region's own name and the request uses its province_id;
        // otherwise the tab and the request both use the raw province name.
        if (selectId > -1) {
            headers[0] = dropMenuCityItemAdapter.getData().get(selectId).name;
            province = dropMenuCityItemAdapter.getData().get(selectId).province_id;
            dropMenuCityItemAdapter.notifyDataSetChanged();
        } else {
            headers[0] = province;
        }


        dropMenuCityItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty list means the regions never loaded, so the click refetches them and
                // stops instead of indexing an empty list.
                cities = dropMenuCityItemAdapter.getData();
                if (cities == null || cities.isEmpty()) {
                    getAllSelectCondition();
                    return;
                }
                // Clears every item first, so exactly one region is marked selected after the
                // click.
                for (RegionInfo cityBean : cities) {
                    cityBean.isSelelcted = false;
                }
                cities.get(position).isSelelcted = true;
                dropMenuCityItemAdapter.notifyDataSetChanged();
                dropDownMenu.setTabText(cities.get(position).name);
                // Switches the region filter to the clicked region's id before the new chart
                // request below reads it.
                province = cities.get(position).province_id;
                dropDownMenu.closeMenu();
                getCollegeScoreLine();
            }
        });

        //学科选择
        RecyclerView typeView = new RecyclerView(getActivity());
        typeView.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeView.setAdapter(dropMenuMajorTypeItemAdapter);
        popupViews.add(typeView);
        // Defaults to the first subject group: the tab shows its science text while the request
        // uses its key; no item is marked selected until the user picks one.
        if (dropMenuMajorTypeItemAdapter.getData() != null && dropMenuMajorTypeItemAdapter.getData().size() > 0) {
            headers[1] = dropMenuMajorTypeItemAdapter.getData().get(0).science;
            science = dropMenuMajorTypeItemAdapter.getData().get(0).key;
        }
        dropMenuMajorTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                collegeMajorSelectSinences = dropMenuMajorTypeItemAdapter.getData();
                // An empty list means the subject groups never loaded, so the click refetches them
                // instead of indexing an empty list.
                if (collegeMajorSelectSinences == null || collegeMajorSelectSinences.isEmpty()) {
                    getScience();
                    return;
                }
                for (CollegeMajorSelectSinence sinence : collegeMajorSelectSinences) {
                    sinence.isSelect = false;
                }
                collegeMajorSelectSinences.get(position).isSelect = true;
                dropMenuMajorTypeItemAdapter.notifyDataSetChanged();
                // The key, not the display name, is what getCollegeScoreLine sends as
                // admission_group.
                science = collegeMajorSelectSinences.get(position).key;
                dropDownMenu.setTabText(collegeMajorSelectSinences.get(position).name);
                dropDownMenu.closeMenu();
                getCollegeScoreLine();
            }
        });

        //批次选择
        if (dropMenuBatchItemAdapter.getData() != null && dropMenuBatchItemAdapter.getData().size() > 0) {
            headers[2] = dropMenuBatchItemAdapter.getData().get(0).enrollmentBatch;
            batch = dropMenuBatchItemAdapter.getData().get(0).key;
        }
        RecyclerView batchView = new RecyclerView(getActivity());
        batchView.setLayoutManager(new LinearLayoutManager(getActivity()));
        batchView.setAdapter(dropMenuBatchItemAdapter);
        popupViews.add(batchView);

        dropMenuBatchItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                collegeMajorSelectBatches = dropMenuBatchItemAdapter.getData();
                // An empty list means the batches never loaded, so the click refetches them
                // instead of indexing an empty list.
                if (collegeMajorSelectBatches == null || collegeMajorSelectBatches.isEmpty()) {
                    getBatchs();
                    return;
                }
                for (CollegeMajorSelectBatch batch : collegeMajorSelectBatches) {
                    batch.isSelect = false;
                }
                collegeMajorSelectBatches.get(position).isSelect = true;
                dropMenuBatchItemAdapter.notifyDataSetChanged();
                // The key becomes admission_batch for the request started at the end of this
                // handler.
                batch = collegeMajorSelectBatches.get(position).key;
                dropDownMenu.setTabText(collegeMajorSelectBatches.get(position).batch);
                dropDownMenu.closeMenu();
                getCollegeScoreLine();
            }
        });

        // Inflated without a parent; setDropDownMenu places it as the content below the tabs.
        View linearLayoutResult = LayoutInflater.from(getActivity()).inflate(R.layout.layout_college_line_view, null);
        lineChart = linearLayoutResult.findViewById(R.id.line_chart);
        viewNodata = linearLayoutResult.findViewById(R.id.ll_error_refresh);
        llLineChartTips = linearLayoutResult.findViewById(R.id.ll_chart_tips);
        llButtonActions = linearLayoutResult.findViewById(R.id.ll_sort_score);
        // The chart, the no-data view and the toggle buttons stay hidden until the first chart
        // response decides which to show.
        viewNodata.setVisibility(View.GONE);
        lineChart.setVisibility(View.GONE);
        llButtonActions.setVisibility(View.GONE);
        // Series markers: the SK, MIN and AVG icons belong to score mode and the ZDW icon to rank
        // mode, and the toggles swap them.
        ivSK = linearLayoutResult.findViewById(R.id.iv_sk);
        ivMIN = linearLayoutResult.findViewById(R.id.iv_min);
        ivAVG = linearLayoutResult.findViewById(R.id.iv_avr);
        ivZDW = linearLayoutResult.findViewById(R.id.iv_zdw);
        //位次
        llButtonActions.findViewById(R.id.tv_show_by_sort).setOnClickListener(view -> {
            // Before any non-empty result has arrived there is nothing to redraw, so the click is
            // only reported for tracking.
            if (collegeEnrollChartPojos != null) {
                // Must be set before setChart, which reads it to pick the series and the axis
                // range.
                isRank = true;
                setChart(collegeEnrollChartPojos);
                ivSK.setVisibility(View.GONE);
                ivMIN.setVisibility(View.GONE);
                ivAVG.setVisibility(View.GONE);
                ivZDW.setVisibility(View.VISIBLE);
                ((TextView) llButtonActions.findViewById(R.id.tv_show_by_sort)).setTextColor(getActivity().getResources().getColor(R.color.color_red));
                llButtonActions.findViewById(R.id.tv_show_by_sort).setBackground(getActivity().getResources().getDrawable(R.drawable.normal_btn_red_trans));
                ((TextView) llButtonActions.findViewById(R.id.tv_show_by_score)).setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                llButtonActions.findViewById(R.id.tv_show_by_score).setBackground(getActivity().getResources().getDrawable(R.drawable.normal_gray_trans_bg_corner_big));
            }
            // Reports the click to the analytics auto-track helper whether or not the chart was
            // redrawn.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //分数线
        llButtonActions.findViewById(R.id.tv_show_by_score).setOnClickListener(view -> {
            if (collegeEnrollChartPojos != null) {
                // Switches back to score mode before redrawing, then restores the score markers
                // and the button colours.
                isRank = false;
                setChart(collegeEnrollChartPojos);
                ivSK.setVisibility(View.VISIBLE);
                ivMIN.setVisibility(View.VISIBLE);
                ivAVG.setVisibility(View.VISIBLE);
                ivZDW.setVisibility(View.GONE);
                ((TextView) llButtonActions.findViewById(R.id.tv_show_by_score)).setTextColor(getActivity().getResources().getColor(R.color.color_red));
                llButtonActions.findViewById(R.id.tv_show_by_score).setBackground(getActivity().getResources().getDrawable(R.drawable.normal_btn_red_trans));
                ((TextView) llButtonActions.findViewById(R.id.tv_show_by_sort)).setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                llButtonActions.findViewById(R.id.tv_show_by_sort).setBackground(getActivity().getResources().getDrawable(R.drawable.normal_gray_trans_bg_corner_big));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The headers array and popupViews are passed in the same region, subject, batch order, so
        // each tab opens its own list.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, linearLayoutResult);
    }

    /**
     * Requests the yearly score and rank rows for the current college, region, batch and subject
     * group.
     */
    private void getCollegeScoreLine() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("college_id", "" + collegeID);
        params.put("region_id", province);
        params.put("admission_batch", batch);
        params.put("admission_group", science);

        OkGo.<CollegeResponse<List<CollegeEnrollChartPojo>>>post(Constants.Net.COLLEGESCORE_GETCOLLEGEGETCOLLEGERANK_K12_V313)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params, false))
                .execute(new NewsCallback<CollegeResponse<List<CollegeEnrollChartPojo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeEnrollChartPojo>>> response) {
                        List<CollegeEnrollChartPojo> collegeEnrollChartPojoList = response.body().data;
                        showContentView();
                        if (collegeEnrollChartPojoList != null && collegeEnrollChartPojoList.size() > 0) {
                            // Sorting by year ascending adds each series' entries in rising x
                            // order, from the earliest year to the latest.
                            collegeEnrollChartPojoList.sort(new Comparator<CollegeEnrollChartPojo>() {
                                @Override
                                public int compare(CollegeEnrollChartPojo o1, CollegeEnrollChartPojo o2) {
                                    return o1.getAdmission_year() - o2.getAdmission_year();
                                }
                            });
                            // Cached so the rank and score toggles can redraw without another
                            // request.
                            collegeEnrollChartPojos = collegeEnrollChartPojoList;
                            // The chart is filled before it is made visible, so it never shows
                            // stale or empty data.
                            setChart(collegeEnrollChartPojoList);
                            lineChart.setVisibility(View.VISIBLE);
                            viewNodata.setVisibility(View.GONE);
                            llButtonActions.setVisibility(View.VISIBLE);
                            llLineChartTips.setVisibility(View.VISIBLE);
                        } else {
                            lineChart.setVisibility(View.GONE);
                            viewNodata.setVisibility(View.VISIBLE);
                            llLineChartTips.setVisibility(View.GONE);
                            llButtonActions.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // A failed request shows the same no-data state as an empty result.
                        showContentView();
                        lineChart.setVisibility(View.GONE);
                        viewNodata.setVisibility(View.VISIBLE);
                        llLineChartTips.setVisibility(View.GONE);
                        llButtonActions.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 设置折线图
     */
    private void setChart(List<CollegeEnrollChartPojo> collegeEnrollChartPojoList) {
        List<ILineDataSet> dataSets = new ArrayList<>();
        List<Entry> sk_score = new ArrayList<>();  //省控
        List<Entry> average_score = new ArrayList<>(); //平均
        List<Entry> min_score = new ArrayList<>(); //最小
        List<Entry> rank = new ArrayList<>(); //位次

        List<Float> maxS = new ArrayList<>();  //分数

        for (int i = 0; i < collegeEnrollChartPojoList.size(); i++) {
            CollegeEnrollChartPojo collegeEnrollChartPojo = collegeEnrollChartPojoList.get(i);
            // A zero value counts as missing: that year gets no point in the series and adds
            // nothing to maxS, so a year with avg 0, min 520 and sk 480 adds only a min and an sk
            // point and puts 520 and 480 into maxS.
            if (collegeEnrollChartPojo.getAvg_score() != 0) {
                maxS.add(collegeEnrollChartPojo.getAvg_score());
                average_score.add(new Entry(collegeEnrollChartPojo.getAdmission_year(), collegeEnrollChartPojo.getAvg_score()));
            }
            if (collegeEnrollChartPojo.getMin_score() != 0) {
                maxS.add(collegeEnrollChartPojo.getMin_score());
                min_score.add(new Entry(collegeEnrollChartPojo.getAdmission_year(), collegeEnrollChartPojo.getMin_score()));
            }
            if (collegeEnrollChartPojo.getSk_score() != 0) {
                maxS.add(collegeEnrollChartPojo.getSk_score());
                sk_score.add(new Entry(collegeEnrollChartPojo.getAdmission_year(), collegeEnrollChartPojo.getSk_score()));
            }

            if (collegeEnrollChartPojo.getRank() != 0) {
                rank.add(new Entry(collegeEnrollChartPojo.getAdmission_year(), collegeEnrollChartPojo.getRank()));
            }
        }
        // In rank mode only the rank series is drawn; in score mode the min, average and
        // provincial-control series are added in that order, and any series with no points is left
        // out.
        if (isRank) {
            //位次
            if (!rank.isEmpty()) {
                dataSets.add(getDataSet(Type.RANK, rank));
            }
        } else {
            if (!min_score.isEmpty()) {
                dataSets.add(getDataSet(Type.MIN, min_score));
            }
            if (!average_score.isEmpty()) {
                dataSets.add(getDataSet(Type.AVG, average_score));
            }
            if (!sk_score.isEmpty()) {
                dataSets.add(getDataSet(Type.SK, sk_score));
            }
        }
        // Finds the latest admission year, which becomes the right end of the year axis.
        float maxV = 0;
        for (CollegeEnrollChartPojo collegeEnrollChartPojo : collegeEnrollChartPojoList) {
            if (maxV < collegeEnrollChartPojo.getAdmission_year()) {
                maxV = collegeEnrollChartPojo.getAdmission_year();
            }
        }

        // With no nonzero avg, min or sk score in the list, the range starts from the first
        // entry's score instead.
        float max = maxS.isEmpty() ? collegeEnrollChartPojoList.get(0).getScore() : maxS.get(0);
        float min = maxS.isEmpty() ? collegeEnrollChartPojoList.get(0).getScore() : maxS.get(0);
        // Widens the range over the nonzero scores; with maxS holding 520 and 480 and no row score
        // beyond them, max is 520 and min is 480.
        for (float f : maxS) {
            if (max < f)
                max = f;
            if (min > f)
                min = f;
        }
        // Every row's getScore also widens the range, including a zero score, which would pull min
        // down to 0.
        for (CollegeEnrollChartPojo collegeEnrollChartPojo : collegeEnrollChartPojoList) {
            if (max < collegeEnrollChartPojo.getScore())
                max = collegeEnrollChartPojo.getScore();
            if (min > collegeEnrollChartPojo.getScore())
                min = collegeEnrollChartPojo.getScore();
        }

        // maxRank starts at 0 and keeps the bigger value, so it ends as the largest rank, the top
        // of the rank axis.
        float minRank = collegeEnrollChartPojoList.get(0).getRank();
        float maxRank = 0;
        for (CollegeEnrollChartPojo collegeEnrollChartPojo : collegeEnrollChartPojoList) {
            if (maxRank < collegeEnrollChartPojo.getRank())
                maxRank = collegeEnrollChartPojo.getRank();
            if (minRank > collegeEnrollChartPojo.getRank())
                minRank = collegeEnrollChartPojo.getRank();
        }

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        // Score mode pads 50 on each side, so 480 to 520 gives an axis from 430 to 570; rank mode
        // runs from 0 to the largest rank plus 50.
        leftAxis.setAxisMaximum(isRank ? maxRank + 50f : max + 50f);
        leftAxis.setAxisMinimum(isRank ? 0 : min - 50f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGridColor(Color.argb(234, 234, 234, 234));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        // The right axis gets the same range with transparent labels, so its grid lines match the
        // left axis without a second set of numbers.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMaximum(isRank ? maxRank + 50f : max + 50f);
        rightAxis.setAxisMinimum(isRank ? 0 : min - 50f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setGridColor(Color.argb(234, 234, 234, 234));
        rightAxis.setAxisLineColor(Color.TRANSPARENT);

        lineChart.animateX(800);
        lineChart.getDescription().setEnabled(false); //设置描述
        lineChart.setDrawGridBackground(false); //是否绘制网格背景
        lineChart.setScaleEnabled(false);  //设置是否可以通过手势進行缩放
        lineChart.setScaleYEnabled(false); //设置是否可以通过手势在y轴上缩放
        lineChart.setDrawGridBackground(false); //是否绘制网格背景
        lineChart.setDrawBorders(false);  //是否绘制外边框
        lineChart.setDrawGridBackground(false);  //如果设置为false，则禁用绘制网格背景。
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        // Five forced labels over a fixed span of four years ending at the latest year fall on
        // whole years, so 2023 gives labels 2019 to 2023; points from earlier years fall outside
        // the axis range.
        lineChart.getXAxis().setLabelCount(5, true);
        lineChart.getXAxis().setAxisMinimum(maxV - 4);
        lineChart.getXAxis().setAxisMaximum(maxV);
        lineChart.getXAxis().setTextSize(12);

        // The "####" pattern prints a rounded whole number with no grouping separator, so 2021.0
        // prints as "2021".
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return mFormat.format(value);
            }
        });
        lineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return mFormat.format(value);
            }
        });
        // These legend settings only matter if the legend is enabled again, since it is turned off
        // at the end.
        Legend legend = lineChart.getLegend();
        legend.setTextSize(12);
        legend.setFormSize(0);
        legend.setFormLineWidth(0f);
        legend.setXEntrySpace(30);
        legend.setYEntrySpace(30);
        legend.setFormToTextSpace(10);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
        // Replacing the chart data and calling invalidate makes every toggle and filter change
        // redraw from scratch.
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Shared by the axis and point-value formatters; as an instance field it is ready before any
     * setChart call.
     */
    private final DecimalFormat mFormat = new DecimalFormat("####");

    /**
     * 保存折线信息
     */
    private LineDataSet getDataSet(Type type, List<Entry> entries) {
        LineDataSet lineSet;
        switch (type) {
            case SK:
                lineSet = new LineDataSet(entries, "");
                lineSet.setColor(ChartColor.LINE_COLORS[2]);
                // Only SK sets a hole colour, and it has no visible effect while setDrawCircleHole
                // is false below.
                lineSet.setCircleColorHole(ChartColor.LINE_COLORS[2]);
                lineSet.setValueTextColor(ChartColor.LINE_COLORS[2]);
                lineSet.setCircleColor(ChartColor.LINE_COLORS[2]);
                break;
            case AVG:
                lineSet = new LineDataSet(entries, "");
                lineSet.setColor(ChartColor.LINE_COLORS[1]);
                lineSet.setValueTextColor(ChartColor.LINE_COLORS[1]);
                lineSet.setCircleColor(ChartColor.LINE_COLORS[1]);
                break;
            case MIN:
                lineSet = new LineDataSet(entries, "");
                lineSet.setColor(ChartColor.LINE_COLORS[0]);
                lineSet.setValueTextColor(ChartColor.LINE_COLORS[0]);
                lineSet.setCircleColor(ChartColor.LINE_COLORS[0]);
                break;
            default:
                lineSet = new LineDataSet(entries, "");
                lineSet.setColor(Color.RED);
                lineSet.setCircleColor(Color.RED);

        }
        lineSet.setValues(entries);
        lineSet.setLineWidth(3f);
        lineSet.setCircleRadius(3f);
        lineSet.disableDashedLine();
        // Turning highlight off means taps on the chart select nothing.
        lineSet.setHighlightEnabled(false);
        lineSet.setValueTextSize(14);
        lineSet.setDrawCircleHole(false);  //是否在圆点中间设置一个空心
        lineSet.setDrawCircles(true);   // 是否绘制圆点
        // Point labels use the same whole-number format as the axes, so 536.5 prints as "536"
        // under the default half-even rounding.
        lineSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mFormat.format(value);
            }
        });
        return lineSet;
    }

    /**
     * Chooses the styling in getDataSet; only SK, AVG and MIN have their own cases, so MAX and
     * RANK get the red default.
     */
    private enum Type {
        SK, AVG, MAX, MIN,RANK
    }
}
