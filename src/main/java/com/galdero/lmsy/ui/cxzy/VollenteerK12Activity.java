/*
 * Lets the user pick a target province, a college-or-major search mode and a stream, enter a
 * score, and open the matching result screen with a SearchWillCondition in the bundle. onCreate
 * binds the views, fixes the home province to the stored user area and starts getProvices, whose
 * response fills provinceList with a nationwide entry at index 0 and builds the pickers through
 * initCityMenus. The toggle buttons only set isCollegeSearch and wl plus button styling. The
 * submit handler reads those fields, validates through checkParams and maps the chosen province
 * name back to an id with getIdByName. onResume fetches the remaining-uses tip shown in tvTips
 * each time the screen comes back.
 */
package com.galdero.lmsy.ui.cxzy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.galdero.lmsy.R;
import com.galdero.lmsy.api.API;
import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.api.ApiService;
import com.galdero.lmsy.data.RESOUSERTYPE;
import com.galdero.lmsy.data.SimpleInfo;
import com.galdero.lmsy.utils.UtilsKt;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yc.lib.api.ApiConfig;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.RegionInfo;
import ddzx.com.three_lib.beas.SearchWillCondition;
import ddzx.com.three_lib.liseners.PerfectClickListener;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VollenteerK12Activity extends BaseActivity {
    TextView tvMyProvince;
    TextView tvAttentProvince;
    TextView tvSelectCollege;
    TextView tvSelectMajor;
    TextView tvSelectLk;
    TextView tvSelectWk;
    EditText etInputValue;
    TextView tvDoTest;
    TextView tvTips;
    /**
     * Both pickers stay null until a province load succeeds; the From picker lists provinces
     * without the nationwide entry, while the To picker includes it.
     */
    private OptionsPickerView optionsPickerViewFrom;
    private OptionsPickerView optionsPickerViewTo;
    /**
     * Raw text of the score field, read on submit and parsed only inside checkParams.
     */
    private String score;
    /**
     * Stream code sent as condition.wenli: "2" after tapping tvSelectLk, "1" after tvSelectWk, and
     * "2" before either is tapped.
     */
    private String wl = "2";
    /**
     * Chooses which result activity opens; true (college) until the major button is tapped.
     */
    private boolean isCollegeSearch = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_test_new);
        tvMyProvince = findViewById(R.id.tv_my_province);
        tvAttentProvince = findViewById(R.id.tv_attent_province);
        tvSelectCollege = findViewById(R.id.tv_select_college);
        tvSelectMajor = findViewById(R.id.tv_select_major);
        tvSelectLk = findViewById(R.id.tv_select_lk);
        tvSelectWk = findViewById(R.id.tv_select_wk);
        etInputValue = findViewById(R.id.tv_input_value);
        tvDoTest = findViewById(R.id.tv_do_test);
        // The tips view id comes from the library's R class rather than this app's.
        tvTips = findViewById(ddzx.com.three_lib.R.id.tv_tips);
        tvTips.setVisibility(View.VISIBLE);
        // tvTittle and showContentView are inherited from BaseActivity.
        tvTittle.setText("查询志愿");
        showContentView();
        // The home province shows the stored user area; the lines below make its row unclickable,
        // grey its text and remove its drawables, so it cannot be changed here.
        tvMyProvince.setText(UtilsKt.getUserInfo().getArea_value());
        // Starts the province load at once; provinceList and both pickers stay null until it
        // succeeds.
        getProvices();

        Utils.setEditNumLimit(etInputValue);

        findViewById(R.id.ll_my_province).setClickable(false);
        tvMyProvince.setTextColor(getResources().getColor(R.color.color_999999));
        tvMyProvince.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        findViewById(R.id.ll_my_attent_province).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.hideSoftInput(VollenteerK12Activity.this);
                // If the load has not finished or has failed, the tap retries it instead of
                // showing a picker, and getProvices does not open the picker itself, so the user
                // taps again after it succeeds.
                if (optionsPickerViewTo != null) {
                    if(optionsPickerViewTo.isShowing()) {
                        optionsPickerViewTo.dismiss();
                    }
                    optionsPickerViewTo.show();
                } else {
                    getProvices();
                }
            }
        });

        tvSelectCollege.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only the mode flag and the button styling change here; nothing is sent until
                // submit.
                isCollegeSearch = true;
                tvSelectMajor.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_corner_big_larger));
                tvSelectMajor.setTextColor(getResources().getColor(R.color.color_tittle));
                tvSelectCollege.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
                tvSelectCollege.setTextColor(getResources().getColor(R.color.white));
            }
        });

        tvSelectMajor.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                isCollegeSearch = false;
                tvSelectCollege.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_corner_big_larger));

                tvSelectCollege.setTextColor(getResources().getColor(R.color.color_tittle));
                tvSelectMajor.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
                tvSelectMajor.setTextColor(getResources().getColor(R.color.white));
            }
        });

        tvSelectLk.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Each stream handler greens its own button and greys the other one, so exactly
                // one looks selected and matches wl.
                wl = "2";
                tvSelectWk.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_corner_big_larger));
                tvSelectWk.setTextColor(getResources().getColor(R.color.color_tittle));
                tvSelectLk.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
                tvSelectLk.setTextColor(getResources().getColor(R.color.white));
            }
        });

        tvSelectWk.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                wl = "1";
                tvSelectLk.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_corner_big_larger));
                tvSelectLk.setTextColor(getResources().getColor(R.color.color_tittle));
                tvSelectWk.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big_larger));
                tvSelectWk.setTextColor(getResources().getColor(R.color.white));
            }
        });

        tvDoTest.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // getIdByName and checkParams both iterate provinceList, so without a loaded list
                // the tap only retries the load.
                if (provinceList != null) {
                    // Read as raw text; checkParams rejects empty or out-of-range values before
                    // the condition is built.
                    score = etInputValue.getEditableText().toString();
                    if (checkParams(score, tvMyProvince.getText().toString(), tvAttentProvince.getText().toString())) {
                        Bundle bundle = new Bundle();
                        SearchWillCondition condition = new SearchWillCondition();
                        condition.wenli = wl;
                        // Any wl other than "2" is labelled 文科.
                        condition.wenli_name = wl.equals("2") ? "理科" : "文科";
                        // from uses the stored area id directly, while to is found by looking up
                        // the displayed target name.
                        condition.from = UtilsKt.getUserInfo().getArea_id();
                        condition.from_name = tvMyProvince.getText().toString();
                        condition.to_name = tvAttentProvince.getText().toString();
                        condition.to = getIdByName(tvAttentProvince.getText().toString());
                        condition.score = score;
                        condition.type_id = "1";
                        condition.isCollegeSearch = isCollegeSearch;
                        bundle.putSerializable(Constants.PASS_OBJECT, condition);
                        // The same condition object goes to either result activity; only
                        // isCollegeSearch decides which one opens.
                        if (isCollegeSearch)
                            Utils.openActivity(VollenteerK12Activity.this, VollenteerResultCollegeK12Activity.class, bundle);
                        else
                            Utils.openActivity(VollenteerK12Activity.this, VollenteerResultMajorK12Activity.class, bundle);
                    }
                } else {
                    getProvices();
                }
            }
        });
    }


    private List<RegionInfo> provinceList;

    private void getProvices() {
        HashMap<String, String> map = new HashMap<>();
        // NO_CACHE makes every call go to the network; the map is empty, so only what
        // Utils.getParams adds is sent.
        PostRequest request = OkGo.<CollegeResponse<List<RegionInfo>>>post(Constants.Net.ELECTIVEMANAGE_REGION)
                .cacheMode(CacheMode.NO_CACHE).
                        params(Utils.getParams(map));
        request.execute(new NewsCallback<CollegeResponse<List<RegionInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<RegionInfo>>> response) {
                List<RegionInfo> data = response.body().data;
                // A null or empty list leaves provinceList and the pickers untouched, so later
                // taps retry the load.
                if (data != null && data.size() > 0) {
                    provinceList = data;
                    RegionInfo info = new RegionInfo();
                    info.region_name = "全国";
                    info.region_id = "0";
                    // Each call starts from a fresh response list, so the nationwide entry (id
                    // "0") is prepended once, shifting every real province up by one index;
                    // initCityMenus depends on that offset.
                    provinceList.add(0, info);
                    initCityMenus();
                }
            }

            @Override
            public void onError(Response response) {
                // On failure only a toast appears; provinceList keeps its earlier value, or null.
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });
    }

    /**
     * Builds both pickers from the names in provinceList, which must already start with the
     * nationwide entry.
     */
    private void initCityMenus() {
        List<String> provinces = new ArrayList<>();
        for (RegionInfo info : provinceList) {
            provinces.add(info.region_name);
        }
        optionsPickerViewFrom = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The From picker lists provinceList from index 1, so option options1 maps to
                // provinceList index options1 + 1; choosing its first item gives
                // provinceList.get(1), never the nationwide entry.
                String tx = provinceList.subList(1, provinceList.size()).get(options1).region_name;
                tvMyProvince.setText(tx);
            }
        }).setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18).build();
        // provinces and provinceList have the same size, so this sublist lines up with the one
        // read in the listener above.
        optionsPickerViewFrom.setNPicker(provinces.subList(1, provinceList.size()), null, null);

        optionsPickerViewTo = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The To picker shows the full list, so option 0 here is 全国 with id "0".
                String tx = provinceList.get(options1).region_name;
                tvAttentProvince.setText(tx);

            }
        }).setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18).build();
        optionsPickerViewTo.setNPicker(provinces, null, null);

    }

    /**
     * Scans every region and keeps the last one whose name contains the given text, so when
     * several names contain it the later one wins; with no match, the region_id of a new
     * RegionInfo is returned.
     */
    private String getIdByName(String name) {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.province_id = "";
        for (RegionInfo info : provinceList) {
            if (info.region_name.contains(name)) {
                regionInfo = info;
            }
        }
        return regionInfo.region_id;
    }

    /**
     * Runs the same last-match-by-containment scan as getIdByName but returns the whole
     * RegionInfo; when nothing matches, a new RegionInfo is returned, so the result is never null.
     */
    private RegionInfo getRegsionByName(String name) {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.province_id = "";
        for (RegionInfo info : provinceList) {
            if (info.region_name.contains(name)) {
                regionInfo = info;
            }
        }
        return regionInfo;
    }

    /**
     * The checks run in a fixed order, and only the first failure is shown. The order is: home
     * province present, home region open, target province present, then score present and from 1
     * to 750.
     */
    private boolean checkParams(String score, String fromProvince, String mbProvince) {
        if (TextUtils.isEmpty(fromProvince)) {
            SystemUtils.showShort("请选择所在省份");
            return false;
        }

        // Looks up the displayed home province rather than the fromProvince argument; both hold
        // the same text when called from the submit handler.
        RegionInfo info = getRegsionByName(tvMyProvince.getText().toString());
        // An open_status of 1 stops the query with a not-supported message.
        if (info != null && info.open_status == 1) {
            SystemUtils.showShort("该地区暂不支持查询");
            return false;
        }

        if (TextUtils.isEmpty(mbProvince)) {
            SystemUtils.showShort("请选择意向省份");
            return false;
        }
        if (TextUtils.isEmpty(score)) {
            SystemUtils.showShort("请输入分数");
            return false;
        } else if (Integer.parseInt(score) > 750 || Integer.parseInt(score) < 1) {
            SystemUtils.showShort("请输入正确的分数值(1~750)");
            return false;
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the remaining uses on every resume, so the tip is also updated after returning
        // from a result screen.
        getRights();
    }

    /**
     * 获取剩余次数
     */
    private void getRights() {
        // Asks the service for the remaining rights on the "wish" resource of the service resource
        // type, with version fixed at "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1");
        params.put("resource_type", RESOUSERTYPE.RESOUSER_TYPE_SERVICE.getType());
        params.put("resource", "wish");

        API.getData(ApiConfig.getInstants().create(ApiService.class).getEvalutionRight(params), SimpleInfo.class, new ApiCallBack<SimpleInfo>() {
            @Override
            public void onSuccess(int code, String msg, SimpleInfo data) {
                // Null data leaves the previous tip text; getRightLeftTips builds the new text
                // from the free flag, the limit flag and the remaining count.
                if (data != null) {
                    tvTips.setText(UtilsKt.getRightLeftTips(data.is_free(), data.is_limit_number(), data.getRight_number()));
                }
            }

            // Failures are silent, and tvTips keeps whatever text it showed before.
            @Override
            public void onFaild(int code, String msg) {

            }
        });
    }


}
