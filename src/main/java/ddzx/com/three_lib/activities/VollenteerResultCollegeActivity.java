/*
 * Shows colleges matched to a search condition taken from the intent, inside a two-tab drop-down
 * menu: the first tab filters the college list by score-difference level, the second shows score
 * lines. onCreate reads the condition and builds the menu, then fires two independent POST
 * requests: getSearchData fills the college list and getBitchByScore fills the score-line panel.
 * The raw college response is kept in resultWillCollegeInfos and flattened by parseWillResult into
 * college rows plus optional table rows. The filter handler works only on that kept response, so
 * choosing a filter before the college request returns shows an empty result.
 */
package ddzx.com.three_lib.activities;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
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
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.DropDownMenu;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VollenteerResultCollegeActivity extends BaseActivity {
    private DropDownMenu dropDownMenu;
    /**
     * Order matters: the level list is added first and the score-line panel second, matching the
     * order of headers.
     */
    private List<View> popupViews = new ArrayList<>();
    private String headers[] = {"  全部", "批次分数"};

    private AdapterWillSelectAdapter adapterWillSelectAdapter;
    private AdapterWillResultCollege adapterWillResultCollege;
    /**
     * One empty view is shared by the filter handler and both college-request callbacks, which
     * rewrite its tv_error_tips text before showing it.
     */
    private View noDateView;
    private RecyclerView recyclerScoreLine;
    private AdapterWillScoreAdapter adapterWillScoreAdapter;

    private SearchWillCondition searchWillCondition;
    private TextView tvPatch, tvType, tvSK, tvScoreYears, tvDiffers;
    /**
     * Null until the college request succeeds; it keeps the unflattened data so a filter change
     * needs no new request.
     */
    private List<ResultWillCollegeInfo> resultWillCollegeInfos;
    private Button goBuy;
    private BlurView blurView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_result_college);
        // The condition must be present in the intent, because the title and both requests
        // dereference it.
        searchWillCondition = (SearchWillCondition) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        tvTittle.setText(getAppendTittle());

        dropDownMenu = getView(R.id.dropDownMenu);
        blurView = findViewById(R.id.blurView);
        goBuy = findViewById(R.id.btn_next);
        // initDropMenu must run before the requests start, since their callbacks use the adapters
        // and noDateView created there.
        initDropMenu();

        showContentView();
        // The two requests are not chained, so their responses may arrive in either order.
        getSearchData();
        getBitchByScore();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds the three menu views: a level list, a score-line panel and the college list used as
     * the content below the tabs.
     */
    private void initDropMenu() {

        adapterWillSelectAdapter = new AdapterWillSelectAdapter(R.layout.adapter_city_drop_down, Utils.getWillLevel());
        RecyclerView level = new RecyclerView(mContext);
        level.setLayoutManager(new LinearLayoutManager(mContext));
        level.setAdapter(adapterWillSelectAdapter);
        popupViews.add(level);
        adapterWillSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dropDownMenu.getTextViewByPostion(0).setText(adapterWillSelectAdapter.getData().get(position).name);
                // Clearing every flag before setting the clicked one keeps exactly one level
                // selected.
                for (SimpleKV s : adapterWillSelectAdapter.getData()) {
                    s.isSelected = false;
                }
                adapterWillSelectAdapter.getData().get(position).isSelected = true;
                adapterWillSelectAdapter.notifyDataSetChanged();
                dropDownMenu.setTabText(adapterWillSelectAdapter.getData().get(position).name);
                dropDownMenu.closeMenu();
                // Position 0 means all levels. Any other position keeps only the entries whose
                // score_differ_num equals the position as text; for example, position 2 keeps
                // entries with score_differ_num "2".
                if (position != 0) {
                    List<ResultWillCollegeInfo> newDate = new ArrayList<>();
                    // Falls back to an empty list when no data has loaded yet, so the filter shows
                    // the empty view instead of failing.
                    for (ResultWillCollegeInfo r : resultWillCollegeInfos != null ? resultWillCollegeInfos : new ArrayList<ResultWillCollegeInfo>()) {
                        if (r.score_differ_num.equals(String.valueOf(position))) {
                            newDate.add(r);
                        }
                    }

                    List<MultWillResultCollege> ParseDatas = parseWillResult(newDate);
                    if (ParseDatas != null && ParseDatas.size() > 0) {
                        adapterWillResultCollege.setNewData(ParseDatas);
                    } else {
                        adapterWillResultCollege.setNewData(new ArrayList<>());
                        adapterWillResultCollege.setEmptyView(noDateView);
                    }
                } else {
                    // The unfiltered list is rebuilt from the kept response. With no data loaded
                    // this gives an empty list.
                    adapterWillResultCollege.setNewData(parseWillResult(resultWillCollegeInfos));
                }
            }
        });

        // 分数线
        View scoreLine = LayoutInflater.from(mContext).inflate(R.layout.layout_will_score_line, null, false);
        recyclerScoreLine = scoreLine.findViewById(R.id.recycle);
        tvPatch = scoreLine.findViewById(R.id.tv_name);
        tvType = scoreLine.findViewById(R.id.tv_subjects);
        tvSK = scoreLine.findViewById(R.id.tv_choose_limit);
        tvScoreYears = scoreLine.findViewById(R.id.tv_score_year);
        tvDiffers = scoreLine.findViewById(R.id.tv_score_diff);
        adapterWillScoreAdapter = new AdapterWillScoreAdapter(R.layout.adapter_major_new_item, new ArrayList<>());
        recyclerScoreLine.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerScoreLine.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
        recyclerScoreLine.setAdapter(adapterWillScoreAdapter);
        // These three column captions are fixed; the year and the difference captions are filled
        // later by getBitchByScore.
        tvPatch.setText("批次");
        tvType.setText("类型");
        tvSK.setText("省控线");

        popupViews.add(scoreLine);

        // 填入院校
        RecyclerView contentCollege = new RecyclerView(mContext);

        // contentCollege has no parent yet, so getParent() gives null and the empty view is
        // inflated without a root. It is attached later through setEmptyView.
        noDateView = getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) contentCollege.getParent(), false);
        adapterWillResultCollege = new AdapterWillResultCollege(new ArrayList<>());
        contentCollege.setLayoutManager(new LinearLayoutManager(mContext));
        contentCollege.setAdapter(adapterWillResultCollege);
        adapterWillResultCollege.addChildClickViewIds(R.id.rl_college_ui, R.id.tv_recommend_major, R.id.ll_score_table);
        adapterWillResultCollege.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Of the registered child views, the listener acts only on tv_recommend_major, and
                // only when that row has a non-empty sub_list.
                if (view.getId() == R.id.tv_recommend_major) {
                    if (adapterWillResultCollege.getData().get(position).sub_list != null && adapterWillResultCollege.getData().get(position).sub_list.size() > 0) {
                        // 进入推荐专业
                        Bundle bundle = new Bundle();
                        // The next screen receives the current title text and the row's sub_list;
                        // both college rows and table rows carry sub_list.
                        bundle.putString(Constants.PASS_STRING, tvTittle.getText().toString());
                        bundle.putSerializable(Constants.PASS_OBJECT, adapterWillResultCollege.getData().get(position).sub_list);
                        ActivityUtils.startActivity(bundle, WillCommendMajorActivity.class);
                    }
                }
            }
        });

        // Two headers are paired with two popup views, and contentCollege sits below the tabs.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentCollege);

        TextView tvTab = dropDownMenu.getTextViewByPostion(0);
        if (tvTab != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right padding is a quarter of the screen width; on a 1080 px wide screen that is
            // 270 px.
            tvTab.setPadding(20, 0, ScreenUtils.getScreenWidth() / 4, 0);
            tvTab.setLayoutParams(layoutParams);
            tvTab.setCompoundDrawablePadding(10);
        }

        // Both tab lookups are null-checked, so their styling is skipped when the menu returns no
        // view at that position.
        TextView tvTab1 = dropDownMenu.getTextViewByPostion(2);
        if (tvTab1 != null) {
            tvTab1.setCompoundDrawablePadding(10);
            tvTab1.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * 获取该分数的分数线
     */
    private void getBitchByScore() {
        // Sends type_id, wenli, from and score, with the parameters passed through Utils.getParams
        // before posting.
        HashMap<String, String> p = new HashMap<>();
        p.put("type_id", searchWillCondition.type_id);
        p.put("wenli", searchWillCondition.wenli);
        p.put("from", searchWillCondition.from);
        p.put("score", searchWillCondition.score);
        PostRequest<CollegeResponse<WillScoreLine>> request = OkGo.<CollegeResponse<WillScoreLine>>post(Constants.Net.WILLMANAGE_GETREPORTV45)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(p));
        request.execute(new NewsCallback<CollegeResponse<WillScoreLine>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<WillScoreLine>> response) {
                // With null data, the panel keeps only its fixed captions and an empty list.
                WillScoreLine data = response.body().data;
                if (data != null) {
                    adapterWillScoreAdapter.setNewData(data.score_line);
                    if (!TextUtils.isEmpty(data.year)) {
                        tvScoreYears.setText(data.year + "年");
                    }

                    // For example, a pitch_diff of "12" is shown as "考试线差：12".
                    if (!TextUtils.isEmpty(data.pitch_diff)) {
                        tvDiffers.setText("考试线差：" + data.pitch_diff);
                    }

                }
            }

            // On failure the panel stays as it is, with the fixed captions and no rows.
            @Override
            public void onError(Response response) {

            }
        });
    }

    /***
     * 获取地区院校省和批次对应的院校
     */
    private void getSearchData() {
        // The loading bar shown here is dismissed in both the success and error callbacks.
        showLoadingBar();
        HashMap<String, String> p = new HashMap<>();
        // Unlike the score-line request, this one sends "to" instead of type_id.
        p.put("to", searchWillCondition.to);
        p.put("wenli", searchWillCondition.wenli);
        p.put("from", searchWillCondition.from);
        p.put("score", searchWillCondition.score);
        PostRequest<CollegeResponse<List<ResultWillCollegeInfo>>> request = OkGo.<CollegeResponse<List<ResultWillCollegeInfo>>>post(Constants.Net.WILLMANAGE_GETWILLCOLLEGE)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(p));
        request.execute(new NewsCallback<CollegeResponse<List<ResultWillCollegeInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ResultWillCollegeInfo>>> response) {
                dismissLoadingBar();
                // Stored before the empty check, so the filter sees whatever the server returned,
                // including null.
                resultWillCollegeInfos = response.body().data;
                if (resultWillCollegeInfos != null && resultWillCollegeInfos.size() > 0) {
                    adapterWillResultCollege.setNewData(parseWillResult(resultWillCollegeInfos));
                } else {
                    adapterWillResultCollege.setNewData(null);
                    TextView errorTips = noDateView.findViewById(R.id.tv_error_tips);
                    // Concatenating with "" turns a null msg into the text "null" instead of
                    // throwing.
                    errorTips.setText(response.body().msg + "");
                    adapterWillResultCollege.setEmptyView(noDateView);
                }
                // Paging is marked complete and then ended, since the whole list comes in one
                // response.
                adapterWillResultCollege.getLoadMoreModule().loadMoreComplete();
                adapterWillResultCollege.getLoadMoreModule().loadMoreEnd();
            }

            @Override
            public void onError(Response response) {
                dismissLoadingBar();
                adapterWillResultCollege.setNewData(null);
                TextView errorTips = noDateView.findViewById(R.id.tv_error_tips);
                errorTips.setText(Utils.toastInfo(response));
                adapterWillResultCollege.setEmptyView(noDateView);
            }
        });

    }

    /**
     * Flattens the grouped response into adapter rows. Every listInfo of every group becomes an
     * itemType 1 college row. When that college has a non-empty table, an itemType 2 row follows
     * it, holding the table converted by Utils.getLineData and the same sub_list. For example, one
     * group with colleges A (with a table) and B (without) yields three rows: A, A's table, B.
     * Null or empty input returns an empty list, never null.
     */
    private List<MultWillResultCollege> parseWillResult(List<ResultWillCollegeInfo> resultCollegeInfos) {
        List<MultWillResultCollege> newParseData = new ArrayList<>();
        if (resultCollegeInfos != null && resultCollegeInfos.size() > 0) {
            for (ResultWillCollegeInfo info : resultCollegeInfos) {
                for (ResultWillCollegeListInfo listInfo : info.list) {
                    MultWillResultCollege multWillResultCollege = new MultWillResultCollege();
                    multWillResultCollege.itemType = 1;
                    multWillResultCollege.batch = listInfo.batch;
                    multWillResultCollege.city = listInfo.city;
                    multWillResultCollege.college_id = listInfo.college_id;
                    multWillResultCollege.thumb = listInfo.thumb;
                    multWillResultCollege.title = listInfo.title;
                    multWillResultCollege.province = listInfo.province;
                    multWillResultCollege.school_tags = listInfo.school_tags;
                    multWillResultCollege.sci = listInfo.sci;
                    multWillResultCollege.score_differ = listInfo.score_differ;
                    multWillResultCollege.pitch_diff = listInfo.pitch_diff;
                    multWillResultCollege.score_differ_num = listInfo.score_differ_num;
                    multWillResultCollege.score_differ_score = listInfo.score_differ_score;
                    multWillResultCollege.score_differ = listInfo.score_differ;
                    multWillResultCollege.major_count = listInfo.major_count;
                    multWillResultCollege.sub_list = listInfo.sub_list;
                    newParseData.add(multWillResultCollege);
                    if (listInfo.table != null && listInfo.table.size() > 0) {
                        MultWillResultCollege multWillResultCollegeSub = new MultWillResultCollege();
                        multWillResultCollegeSub.itemType = 2;
                        multWillResultCollegeSub.table = Utils.getLineData(listInfo.table);
                        multWillResultCollegeSub.sub_list = listInfo.sub_list;
                        newParseData.add(multWillResultCollegeSub);
                    }
                }
            }
        }
        return newParseData;
    }

    private String getAppendTittle() {
        // The title joins from_name, wenli_name and score with single spaces.
        return searchWillCondition.from_name + " " + searchWillCondition.wenli_name + " " + searchWillCondition.score;
    }
}
