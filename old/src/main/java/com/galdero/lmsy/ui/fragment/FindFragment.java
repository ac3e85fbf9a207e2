/*
 * Shows a category feed: a list loaded from the modules endpoint, topped by a header that holds a
 * banner carousel, four tool buttons, an ask-teacher entry and, for the find category, a
 * recommended college and major list. The category passed in the arguments under "pass_object"
 * supplies the category_one and category_two parameters in initView, and initAdapter builds the
 * header through initBanner, so categrayOne must already be set when the adapter is created. Each
 * refresh reloads the list and the banner. For categories other than the find type it also reloads
 * the expert category info. For the find type it reloads the wish-list recommendations, which a
 * ToDetailData event of type 1 or 2 also reloads. The fragment is registered with EventBus from
 * onCreate until onDestroy.
 */
package com.galdero.lmsy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.ApiBaseCountList;
import com.galdero.api.base.OnApiCountListCallback;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.HeartCollegeMajorListAdapter;
import com.galdero.lmsy.data.adapter.HomeFindListAdapter;
import com.galdero.lmsy.data.fake.CategrayOne;
import com.galdero.lmsy.data.fake.CatergrayData;
import com.galdero.lmsy.data.pojo.CatergoryKind;
import com.galdero.lmsy.data.pojo.HeartCollegeMajor;
import com.galdero.lmsy.data.pojo.HeartCollegeMajorMult;
import com.galdero.lmsy.data.pojo.home.HomeBannerPojo;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.ui.activity.ExpertListActivity;
import com.galdero.lmsy.ui.activity.MyImActivity;
import com.galdero.lmsy.ui.activity.NoWorryToolsActivity;
import com.galdero.lmsy.ui.activity.OpenWebActivity;
import com.galdero.lmsy.utils.GlideImageLoader;
import com.galdero.lmsy.utils.JEventUtils;
import com.youth.banner.Banner;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;

import com.galdero.lmsy.ui.cxzy.VollenteerK12Activity;
import ddzx.com.three_lib.activities.xkcp.ChooseCorseCpActivity;
import ddzx.com.three_lib.activities.xkcp.bean.ToDetailData;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;
import ddzx.lmsy.pay.liserners.PerfectClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseRecyclerViewFragment {

    /**
     * Banner items behind the carousel, kept in the same order as the images given to the banner
     * so a click position indexes straight into it; each non-empty response replaces it, and it
     * holds one blank item when there is nothing to show.
     */
    private List<HomeBannerPojo> bannerData = new ArrayList<>();
    private Banner banner;
    private HomeFindListAdapter adapter;
    /**
     * Inflated once by initBanner and shared by the click listeners and the async callbacks that
     * fill the ask-teacher block; it stays null until initBanner runs.
     */
    private View header;
    private RecyclerView recyclerViewHeart;
    private CategrayOne categrayOne;

    /**
     * Query parameters for the list endpoint, filled once in initView and reused unchanged on
     * every refresh.
     */
    TreeMap<String, String> map = new TreeMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so scrollToTop and checkCollection get events
        // for the whole lifetime of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View initView(View mRootView) {
        // Load-more is off because onDataLoadMore only repeats the first request.
        refreshLayout.setEnableLoadMore(false);
        // Assumes the arguments exist and hold the category; without them the calls below throw a
        // NullPointerException.
        categrayOne = (CategrayOne) getArguments().getSerializable("pass_object");
        if (!TextUtils.isEmpty(categrayOne.getParentCode())) {
            map.put("category_one", categrayOne.getParentCode());
        }
        if (!TextUtils.isEmpty(categrayOne.getCode())) {
            map.put("category_two", categrayOne.getCode());
        }
        // Expert info is fetched only for a non-empty parent code that differs from the find type.
        if (!TextUtils.isEmpty(categrayOne.getParentCode()) && !categrayOne.getParentCode().equals(CatergrayData.getFindType())) {
            getCategrayType();
        }
        return mRootView;
    }

    /**
     * Latest expert category response; it stays null until getCategrayType succeeds, and while it
     * is null the ask-teacher tap does nothing for non-find categories.
     */
    private CatergoryKind catergoryKind;

    /**
     * Requests the info for the parent category and fills the header's ask-teacher block with its
     * picture, title and introduction. Because it writes into header, initBanner must have created
     * the header before the response arrives.
     */
    private void getCategrayType() {
        // This local map shadows the field, so the list parameters stay untouched.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", String.valueOf(categrayOne.getParentCode()));
        Api.getObj(CatergoryKind.class, "luoma/api/categorys/info", map, new OnApiObjCallback<CatergoryKind>() {


            @Override
            public void onObj(CatergoryKind data) {
                catergoryKind = data;
                // The expert fields are copied into id, title and introduction so the object can
                // be handed as it is to ExpertListActivity from the ask-teacher click.
                catergoryKind.id = data.expert_category;
                catergoryKind.introduction = data.expert_category_title;
                catergoryKind.title = data.expert_category_title;
                // The ask_teacher image shows while loading and also replaces a failed load.
                Glide.with(Sys.context).load(data.expert_pic)
                        .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.ask_teacher).error(R.mipmap.ask_teacher))
                        .into((ImageView) header.findViewById(R.id.iv_ask_teacher));

                // An empty title or introduction leaves the text from the layout in place.
                if (!TextUtils.isEmpty(data.expert_category_title)) {
                    ((TextView) header.findViewById(R.id.tv_ask_title)).setText(data.expert_category_title);
                }
                if (!TextUtils.isEmpty(data.expert_introduction)) {
                    ((TextView) header.findViewById(R.id.tv_ask_brief)).setText(data.expert_introduction);
                }

                // For example, expert_category "0" hides the block, while any other value such as
                // "5" shows it.
                if (categrayOne.getParentCode().equals(CatergrayData.getFindType())) {
                    header.findViewById(R.id.ui_ask_teacher).setVisibility(View.VISIBLE);
                } else {
                    if (data.expert_category.equals("0")) {
                        header.findViewById(R.id.ui_ask_teacher).setVisibility(View.GONE);
                    } else {
                        header.findViewById(R.id.ui_ask_teacher).setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                // On failure the block is shown only for the find type and hidden otherwise; the
                // header null check covers a failure that arrives before initBanner ran.
                if (!TextUtils.isEmpty(categrayOne.getParentCode())
                        && header != null) {
                    if (categrayOne.getParentCode().equals(CatergrayData.getFindType())) {
                        header.findViewById(R.id.ui_ask_teacher).setVisibility(View.VISIBLE);
                    } else {
                        header.findViewById(R.id.ui_ask_teacher).setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        // The adapter receives the display name of the parent category, and the header is built as
        // soon as the adapter exists, because initBanner adds the header to it.
        adapter = new HomeFindListAdapter(CatergrayData.getCategrayName(categrayOne.getParentCode()));
        adapter.setHeaderAndEmpty(false);
        initBanner();
        return adapter;
    }

    @Override
    protected void onDataRefresh() {
        // The list reloads with the same map each time, while the banner and the find-type
        // recommendations reload through loadBanner.
        onRefresh(HomeListPojo.class, "luoma/api/modules/lists", map);
        loadBanner();
        if (!TextUtils.isEmpty(categrayOne.getParentCode()) && !categrayOne.getParentCode().equals(CatergrayData.getFindType())) {
            getCategrayType();
        }
    }

    @Override
    protected void onDataLoadMore() {
        // Repeats the first-page request, since load-more is disabled in initView.
        onRefresh(HomeListPojo.class, "luoma/api/modules/lists", map);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_recycler_view_layout;
    }

    @Override
    protected int getPageSize() {
        // Page size handed to the base class for the single request this list makes.
        return 99;
    }

    @Override
    protected boolean needEmptyView() {
        return false;
    }

    /**
     * Builds the header only once, guarded by banner being null, so the calls from both
     * initAdapter and loadBanner inflate it on the first call alone. It wires the tool buttons,
     * the ask-teacher entry and the banner clicks, then adds the header to the adapter, which must
     * already exist.
     */
    private void initBanner() {
        if (banner == null) {
            header = LayoutInflater.from(getContext()).inflate(R.layout.rv_find_header_layout, null, false);
            banner = header.findViewById(R.id.rv_header_banner);
            recyclerViewHeart = header.findViewById(R.id.recycle_heart);
            recyclerViewHeart.setLayoutManager(new LinearLayoutManager(Sys.context));

            // Categories marked as recommended hide the row of tool buttons.
            if (categrayOne.isCommend())
                header.findViewById(R.id.ll_tools).setVisibility(View.GONE);
            else
                header.findViewById(R.id.ll_tools).setVisibility(View.VISIBLE);

            header.findViewById(R.id.btn_test).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sys.isFastClick drops rapid repeat taps, so a double tap opens a single
                    // screen; each tool button then logs an lmsy_tool count event that names the
                    // tool.
                    if (Sys.isFastClick()) return;
                    LmsyPayHelp.startTest();
                    Map<String, String> map = new HashMap<>();
                    map.put("工具类", "测一测");
                    JEventUtils.onCountEvent(Sys.context, "lmsy_tool", map);
                }
            });
            header.findViewById(R.id.btn_vollenter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Sys.isFastClick()) return;
                    ActivityUtils.startActivity(VollenteerK12Activity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("工具类", "查志愿");
                    JEventUtils.onCountEvent(Sys.context, "lmsy_tool", map);
                }
            });
            header.findViewById(R.id.btn_choose_course).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Sys.isFastClick()) return;
                    ActivityUtils.startActivity(ChooseCorseCpActivity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("工具类", "查选科");
                    JEventUtils.onCountEvent(Sys.context, "lmsy_tool", map);
                }
            });
            header.findViewById(R.id.btn_tools).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Sys.isFastClick()) return;
                    ActivityUtils.startActivity(NoWorryToolsActivity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("工具类", "无忧宝");
                    JEventUtils.onCountEvent(Sys.context, "lmsy_tool", map);
                }
            });

            // Logs the tap with the category name. For the find type it then opens the chat
            // screen; for other types it opens the expert list and passes catergoryKind. An empty
            // parent code does nothing.
            header.findViewById(R.id.ui_ask_teacher).setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (TextUtils.isEmpty(categrayOne.getParentCode())) return;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("问老师", CatergrayData.getCategrayName(categrayOne.getParentCode()));
                    JEventUtils.onCountEvent(Sys.context, "ask_expert_modle", map);
                    if (categrayOne.getParentCode().equals(CatergrayData.getFindType())) {
                        ActivityUtils.startActivity(MyImActivity.class);
                    } else {
                        if (catergoryKind == null) return;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pass_object", catergoryKind);
                        ActivityUtils.startActivity(bundle, ExpertListActivity.class);
                    }
                }
            });

            // position indexes bannerData, which matches the images built by fakeBanner. jump_obj
            // picks the target: 1 and 2 open a course with jump_url parsed as its id, 4 opens an
            // article, and 5 opens jump_url as a web page titled with the item; any other value
            // only logs the event. A non-numeric jump_url for 1, 2 or 4 makes parseInt throw.
            banner.setOnBannerListener(position -> {
                if (Sys.isFastClick()) return;
                if (bannerData == null || bannerData.size() == 0) return;
                HomeBannerPojo pojo = bannerData.get(position);
                Map<String, String> map = new HashMap<>();
                map.put(CatergrayData.getCategrayName(categrayOne.getParentCode()), pojo.getTitle());
                JEventUtils.onCountEvent(Sys.context, "lmsy_banner", map);
                switch (pojo.getJump_obj()) {
                    case 1:
                    case 2:
                        CourseActivity.start(pojo.getJump_obj(), Integer.parseInt(pojo.getJump_url()));
                        break;
                    case 4:
                        ArticleActivity.start(Integer.parseInt(pojo.getJump_url()));
                        break;
                    case 5:
                        OpenWebActivity.start(pojo.getTitle(), pojo.getJump_url());
                        break;
                }
            });
            // Added inside the null guard, so repeated calls never add a second header.
            adapter.addHeaderView(header);
            // Disable pull-to-refresh while the banner is being swiped
            banner.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        break;
                }
                // Returning false leaves the touch for the banner, so swiping still works.
                return false;
            });
        }
    }

    /**
     * Maps bannerData to the image URLs for the banner. When bannerData is empty it first adds one
     * blank item, so the banner always gets at least one image and position 0 always has a
     * matching item.
     */
    private List<String> fakeBanner() {
        if (bannerData.size() == 0) {
            bannerData.add(new HomeBannerPojo());
        }
        List<String> images = new ArrayList<>();
        for (HomeBannerPojo pojo : bannerData) {
            images.add(pojo.getPic());
        }
        return images;
    }

    /**
     * Makes sure the header exists, then requests the banners for the same category parameters as
     * the list. An empty or failed response shows the placeholder banner. For the find type it
     * also loads the wish-list recommendations.
     */
    private void loadBanner() {
        initBanner();
        // Built fresh with the same two keys as the field map.
        TreeMap<String, String> map = new TreeMap<>();
        if (!TextUtils.isEmpty(categrayOne.getParentCode())) {
            map.put("category_one", categrayOne.getParentCode());
        }
        if (!TextUtils.isEmpty(categrayOne.getCode())) {
            map.put("category_two", categrayOne.getCode());
        }
        Api.getCountList(HomeBannerPojo.class, "luoma/api/slideShows/lists", map, new OnApiCountListCallback<HomeBannerPojo>() {


            @Override
            public void onList(List<HomeBannerPojo> list, ApiBaseCountList.DataBean dataBean) {
                if (list == null || list.size() <= 0) {
                    setDefaultImage();
                } else {
                    // The response replaces bannerData before fakeBanner reads it, which keeps
                    // click positions in step with the images.
                    bannerData = list;
                    banner.setImages(fakeBanner())
                            .setImageLoader(new GlideImageLoader())
                            .start();
                }
            }

            @Override
            public void onError(int code, String msg) {
                setDefaultImage();
            }
        });
        if (TextUtils.equals(categrayOne.getParentCode(), CatergrayData.getFindType())) {
            getHeartCollegeMajor();
        }
    }

    private void getHeartCollegeMajor() {
        TreeMap<String, String> param = new TreeMap<>();
        // The user id from the config is the only parameter, so the result is specific to each
        // user.
        param.put("uid", "" + ConfigHelper.getConfig().getUserId());
        Api.getObj(HeartCollegeMajor.class, "luoma/api/collegemajor/getrecommentcollegemajor", param, new OnApiObjCallback<HeartCollegeMajor>() {


            @Override
            public void onObj(HeartCollegeMajor data) {
                Log.w("dyc", "" + data);
                // A missing or "0" report_id means there is no recommendation, so any adapter set
                // earlier stays in place.
                if (TextUtils.isEmpty(data.report_id) || "0".equals(data.report_id))
                    return;
                // Each reload, for example after a collection event, swaps in a new adapter.
                HeartCollegeMajorListAdapter adapter = new HeartCollegeMajorListAdapter(data.report_id, parseHeartData(data));
                recyclerViewHeart.setAdapter(adapter);
            }

            @Override
            public void onError(int code, String msg) {
                Log.w("dyc", msg + "---" + code);
            }
        });
    }

    /**
     * Builds up to two sections, colleges first and majors second, each with a title and its
     * entries as ToDetailData. A section is added when its list is non-null, even if that list is
     * empty, and report_id is non-empty. Colleges get type 1 and majors type 2, the same values
     * checkCollection reacts to.
     */
    private List<HeartCollegeMajorMult> parseHeartData(HeartCollegeMajor data) {
        List<HeartCollegeMajorMult> mults = new ArrayList<>();
        List<ToDetailData> details = null;
        HeartCollegeMajorMult multiple = null;
        if (data.college != null && data.college.size() >= 0 && !TextUtils.isEmpty(data.report_id)) {
            multiple = new HeartCollegeMajorMult();
            multiple.style_id = HeartCollegeMajorMult.HEART_TYPE_COLLEGE;
            details = new ArrayList<>();
            if (data.college.size() > 0) {
                for (HeartCollegeMajor.HeartCollege college : data.college) {
                    ToDetailData todetails = new ToDetailData();
                    todetails.name = college.college_name;
                    todetails.thumb = college.thumb;
                    todetails.address = college.province;
                    todetails.checkCollection = 1;
                    // Numeric ids become strings by appending an empty string.
                    todetails.id = college.college_id + "";
                    todetails.majorIdMix = college.subject_id + "";
                    todetails.majorMix = college.subject;
                    todetails.tag = college.tag + "";
                    todetails.tag_name = college.tag_name;
                    todetails.type = 1;
                    details.add(todetails);
                }
            }
            multiple.tiltName = "心愿大学";
            multiple.datas = details;
            mults.add(multiple);
        }

        if (data.major != null && data.major.size() >= 0 && !TextUtils.isEmpty(data.report_id)) {
            multiple = new HeartCollegeMajorMult();
            multiple.style_id = HeartCollegeMajorMult.HEART_TYPE_MAJOR;
            details = new ArrayList<>();
            if (data.major.size() > 0) {
                for (HeartCollegeMajor.HeartMajor major : data.major) {
                    ToDetailData todetails = new ToDetailData();
                    todetails.tag_name = major.grantdegree;
                    todetails.thumb = major.pic_url;
                    todetails.name = major.major_name;
                    todetails.checkCollection = 1;
                    // Majors take major_number as their id, while colleges use college_id.
                    todetails.id = major.major_number;
                    todetails.majorMix = major.subject;
                    todetails.majorIdMix = major.subject_id + "";
                    todetails.typeId = major.type_id + "";
                    todetails.allSubject = major.all_subject;
                    todetails.requireName = major.require_name;
                    todetails.type = 2;
                    details.add(todetails);
                }
            }
            multiple.tiltName = "心愿专业";
            multiple.datas = details;
            mults.add(multiple);
        }
        return mults;
    }

    /**
     * Clears the old items so that fakeBanner substitutes one blank item and the banner shows a
     * single placeholder image.
     */
    private void setDefaultImage() {
        bannerData.clear();
        banner.setImages(fakeBanner())
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    /**
     * Stops autoplay and swallows any exception, then unregisters from EventBus to match the
     * register in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            try {
                banner.stopAutoPlay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Autoplay pauses while the fragment is paused and restarts in onResume; both steps are
     * skipped before the banner exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banner != null)
            banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }

    }

    /**
     * Reacts only to ActivityEvents named LMSY_SCROLL_TO_TOP and smoothly scrolls the list back to
     * its first item on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToTop(ActivityEvent tEvent) {
        if (tEvent.getClassName().equals("LMSY_SCROLL_TO_TOP")) {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * A ToDetailData event of type 1 (college) or 2 (major) reloads the recommendations, but only
     * in the find-type fragment; other fragments ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkCollection(ToDetailData data) {
        if ((2 == data.type || 1 == data.type) && TextUtils.equals(categrayOne.getParentCode(), CatergrayData.getFindType())) {
            getHeartCollegeMajor();
        }
    }
}
