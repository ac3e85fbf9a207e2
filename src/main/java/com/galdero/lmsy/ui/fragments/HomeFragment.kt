/*
 * Runs the home tab. Cached banners and evaluations are shown first; then getUser starts getData,
 * which fires six independent requests (web-purchase notice, banners, evaluations, articles,
 * courses, rights features), and each callback fills its own section. Banner and evaluation
 * answers are written back to SPUtils under "head_ad" and "head_test", so the next start can show
 * them before the network answers. The first-run guide waits until both the evaluation and the
 * rights requests have succeeded, tracked by two one-way flags. EventBus links the tab to other
 * screens: the tab listens for refresh strings and posts the unread-message total as MessageCount.
 */
package com.galdero.lmsy.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galdero.educationbaselib.activity.SearchCollegeActivity
import com.galdero.educationbaselib.activity.SearchMajorActivity
import com.galdero.educationbaselib.activity.SearchOccupationActivity
import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ArticleAdapter
import com.galdero.lmsy.adapters.CurriculumAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Article
import com.galdero.lmsy.data.Course
import com.galdero.lmsy.data.EvalutionItem
import com.galdero.lmsy.data.LastOrderMsg
import com.galdero.lmsy.data.MainTool
import com.galdero.lmsy.data.MainToolType
import com.galdero.lmsy.data.MsgCenter
import com.galdero.lmsy.data.NOTICE_MSG_TYPE
import com.galdero.lmsy.data.RESOUSERTYPE
import com.galdero.lmsy.data.Recomment
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.data.WishSubject
import com.galdero.lmsy.ui.activities.ArticleListActivity
import com.galdero.lmsy.ui.activities.CollegeLevelActivity
import com.galdero.lmsy.ui.activities.CommonWebViewActivity
import com.galdero.lmsy.ui.activities.CourseListActivity
import com.galdero.lmsy.ui.activities.EvaluteListActivity
import com.galdero.lmsy.ui.activities.EvalutionIntroduceActivity
import com.galdero.lmsy.ui.activities.MsgCenterActivity
import com.galdero.lmsy.ui.activities.OpenVipActivity
import com.galdero.lmsy.ui.activities.SmartChooseActivity
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.GlideImageLoader
import com.galdero.lmsy.utils.SimpleBigImagePop
import com.galdero.lmsy.utils.checkRightFeature
import com.galdero.lmsy.utils.dealProvinceName
import com.galdero.lmsy.utils.doMsgOrBannerJump
import com.galdero.lmsy.utils.getRightFeature
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.logsi
import com.galdero.lmsy.utils.saveRightsFeature
import com.galdero.lmsy.utils.startUniApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yc.lib.api.utils.ImageLoaderUtil
import com.yc.lib.api.utils.SysUtils
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener

import ddzx.com.three_lib.Constants
import ddzx.com.three_lib.activities.xkcp.MyWishCollectionActivity
import ddzx.com.three_lib.utils.ThreeLibUtils
import ddzx.com.three_lib.utils.Utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.badgeview.QBadgeView

/**
 * Posting this string makes HomeFragment.refresh recount unread messages. The subscriber compares
 * against the same literal, not against this constant, so both must stay equal.
 */
const val REFRESH_JPUSH_REFRESH="refresh_jpush_refresh"

class HomeFragment : BaseFragment("HomeFragment") {
    /**
     * These lateinit views are assigned in initView. onResume and onPause wrap their banner calls
     * in try/catch, because reading them before assignment throws.
     */
    private lateinit var mBanner: Banner
    private lateinit var curRecycler: RecyclerView
    /**
     * Created in initView. It is bound to the title bar's custom button each time getCenterMsg
     * gets a total.
     */
    private var qBadgeView: QBadgeView? = null


    /**
     * Top of rl_title in pixels, as measured by getHeight's layout listener. The scroll listener
     * shows rl_bar once scrollY reaches this value and hides it below.
     */
    private var nestHigh = 0
    /**
     * Counts consecutive layout passes in which rl_title's top did not move; after more than 10
     * such passes the layout listener removes itself.
     */
    private var count = 0
    /**
     * Passed to doMsgOrBannerJump for banner clicks. A RESULT_OK return with this code reloads the
     * user and every section through getUser.
     */
    private val REQUEST_CODE = 292
    /**
     * The message center is opened with this code, and its return triggers a recount whatever the
     * result code.
     */
    private val REQUEST_CODE_MSG = 293


    /**
     * Both adapters outlive the view. getCourseList and getArticleList replace their lists with
     * setNewInstance.
     */
    private val curriculumAdapter = CurriculumAdapter(R.layout.item_course, mutableListOf())
    private val articleAdapter = ArticleAdapter(R.layout.item_examination, mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, longer than the view, so events can
        // arrive while no view exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Pads the title bar for the status bar and uses dark status icons. requireView makes this
     * depend on the view already existing.
     */
    override fun initImmersionBar() {
        //当前的首页初始化沉浸式代码
        ImmersionBar.with(this)
            .titleBar(requireView().findViewById<TitleBar>(R.id.title_bar))
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun getAbsLayoutId(): Int = R.layout.fragment_home

    override fun initView(root: View?, savedInstanceState: Bundle?) {
        // The three recommendation cards share one inner layout, so only their tab labels differ
        // here; titles and images come from initRecomment.
        requireView().findViewById<View>(R.id.rl_college)
            .findViewById<TextView>(R.id.tv_tab).text = getString(R.string.college)
        requireView().findViewById<View>(R.id.rl_major)
            .findViewById<TextView>(R.id.tv_tab).text = getString(R.string.major)
        requireView().findViewById<View>(R.id.rl_occupation)
            .findViewById<TextView>(R.id.tv_tab).text = getString(R.string.occupation)

        qBadgeView = QBadgeView(requireActivity())
        // The offset and exact mode are set once; binding to a target happens later, in
        // getCenterMsg.
        qBadgeView?.setGravityOffset(10F, 0F, true);
        qBadgeView?.setExactMode(true);
        // root is force-unwrapped, so initView must receive the created view.
        curRecycler = root!!.findViewById(R.id.recycler_cur)
        mBanner = root.findViewById(R.id.banner)

        curRecycler.layoutManager = LinearLayoutManager(requireActivity())
        (curRecycler.layoutManager as LinearLayoutManager).isSmoothScrollbarEnabled = true
        (curRecycler.layoutManager as LinearLayoutManager).isAutoMeasureEnabled = true
        curRecycler.setHasFixedSize(true)
        curRecycler.isNestedScrollingEnabled = true
        curRecycler.adapter = curriculumAdapter

        requireView().findViewById<RecyclerView>(R.id.recycler_exam).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_exam).adapter = articleAdapter

        // The divider goes only under the article list, and only once per view creation, since
        // initView adds it each time it runs.
        val itemDecoration = DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.diver_line_drawable))
        requireView().findViewById<RecyclerView>(R.id.recycler_exam)
            .addItemDecoration(itemDecoration)

        // Loads a new recommendation. The loading animation shown here is dismissed by
        // getRecomment on both success and failure.
        requireView().findViewById<TextView>(R.id.tv_change_recomment).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            showLottie()
            getRecomment()
        }


        /**
         * 预先显示缓存的数据
         */
        val adCache = SPUtils.getInstance().getString("head_ad")
        // Gson gives null when nothing is cached, hence the null check. A non-empty cached list is
        // shown right away and later replaced by getBannerList; with nothing cached the banner
        // waits for that request.
        val adList: MutableList<com.galdero.lmsy.data.Banner>? = Gson().fromJson(
            adCache,
            object : TypeToken<MutableList<com.galdero.lmsy.data.Banner>>() {}.type
        )
        if (adList != null) {
            if (adList.isNotEmpty()) {
                banerData.addAll(adList)
                mBanner
                    .setImages(addBannerData())
                    .setImageLoader(GlideImageLoader()).start()
            }
        }
        mBanner.setIndicatorGravity(BannerConfig.RIGHT)


        // Same cache-first pattern for the evaluation row, from what getEvalutaionList stored on
        // its last non-empty answer.
        val testCache = SPUtils.getInstance().getString("head_test")
        val testList: MutableList<EvalutionItem>? =
            Gson().fromJson(testCache, object : TypeToken<MutableList<EvalutionItem>>() {}.type)
        if (testList != null) {
            if (testList.isNotEmpty()) {
                addEvalutionViews(testList)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_evalute_more)
            .setOnClickListener(onClickEvaluteMore)

        // The unread count is fetched once here. Later counts come from the message center's
        // return, from the refresh_jpush_refresh event, and after a message is marked read.
        getCenterMsg()
    }

    /**
     * showViewIfSpecial first applies the stored user info; getUser then fetches it again and, by
     * calling getData, loads every section.
     */
    override fun initData(root: View?) {
        super.initData(root)
        showViewIfSpecial()
        getUser()
    }

    /**
     * With user_area_type 1 the college-level entry is hidden and ll_tools gets new wrap_content
     * params centered by gravity. Any other value makes the entry visible again.
     */
    private fun showViewIfSpecial() {
        if (getUserInfo().user_area_type == 1) {
            requireView().findViewById<TextView>(R.id.tv_college_level).visibility = View.GONE
            val p = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            p.gravity = Gravity.CENTER
            requireView().findViewById<LinearLayout>(R.id.ll_tools).layoutParams = p
        } else {
            requireView().findViewById<TextView>(R.id.tv_college_level).visibility = View.VISIBLE
        }


    }


    /**
     * Pull-to-refresh reloads everything through getUser. Only getCourseList's callbacks finish
     * the refresh, so the spinner follows the course request alone.
     */
    override fun initViewListener(root: View?) {
        super.initViewListener(root)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_home)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getUser()
                }
            })
        requireView().findViewById<TitleBar>(R.id.title_bar)
            .setOnBackButtonPressed(onBackButtonListener)
        // Opened for a result, so onActivityResult can recount unread messages on return.
        requireView().findViewById<TitleBar>(R.id.title_bar).setBtCustomOnClickListener {
            if (isFastClick()) {
                return@setBtCustomOnClickListener
            }
            val msgIntent = Intent(requireActivity(), MsgCenterActivity::class.java)
            startActivityForResult(msgIntent, REQUEST_CODE_MSG)
        }
        //热门考试
        requireView().findViewById<TextView>(R.id.tv_exam_more).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            val intent = Intent(requireActivity(), ArticleListActivity::class.java)
            startActivity(intent)
        }
        //热门资讯
        requireView().findViewById<TextView>(R.id.tv_more).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            val toExamIntent = Intent(requireActivity(), ArticleListActivity::class.java)
            startActivity(toExamIntent)
        }
        //热门课程
        requireView().findViewById<TextView>(R.id.tv_cur_more).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            val toCourseListIntent = Intent(requireActivity(), CourseListActivity::class.java)
            startActivity(toCourseListIntent)
        }
        curriculumAdapter.setOnItemClickListener { _, _, _ ->
            val bundle = Bundle()
            bundle.putString("url", "you url")
            ActivityUtils.startActivity(bundle, CommonWebViewActivity::class.java)
        }

        // Starts measuring rl_title before the scroll listener depends on nestHigh. Until the
        // first layout pass nestHigh is 0, and any scroll position counts as at or above it.
        getHeight()

        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    logsi(TAG, "scrollY = " + scrollY + "  nestHigh = " + nestHigh)
                    // Visibility changes only when the flag flips. With nestHigh 600, scrolling
                    // from 590 to 610 shows rl_bar once, and further scrolling above 600 changes
                    // nothing.
                    if (scrollY >= nestHigh) {
                        if (!isTitleTop) {
                            logsi(TAG, "isTitleTop=false")
                            isTitleTop = true
                            requireView().findViewById<RelativeLayout>(R.id.rl_bar).visibility =
                                View.VISIBLE
                        }
                    } else {
                        if (isTitleTop) {
                            logsi(TAG, "isTitleTop=true")
                            isTitleTop = false
                            requireView().findViewById<RelativeLayout>(R.id.rl_bar).visibility =
                                View.GONE
                        }
                    }
                }
            })

        // position indexes banerData, which lines up with the images from addBannerData. When
        // there are no banners only the empty-string placeholder is shown, and the empty check
        // drops its clicks.
        mBanner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                if (isFastClick()) {
                    return
                }
                if (banerData.isEmpty()) {
                    return
                }
                doMsgOrBannerJump(requireActivity(), banerData[position], REQUEST_CODE)
            }
        })
        requireView().findViewById<TextView>(R.id.tv_college).setOnClickListener(onClickCollege)
        requireView().findViewById<TextView>(R.id.tv_career).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // rightsFeature holds whatever the last non-empty rights answer returned and is empty
            // before that. When vocation is not granted, the matching feature is passed to
            // OpenVipActivity under PASS_OBJECT.
            if (checkRightFeature(rightsFeature, "vocation")) {
                ActivityUtils.startActivity(SearchOccupationActivity::class.java)
            } else {
                val checkBundle = Bundle()
                val limitFeature = getRightFeature(rightsFeature, "vocation")
                checkBundle.putSerializable("PASS_OBJECT", limitFeature)
                ActivityUtils.startActivity(checkBundle, OpenVipActivity::class.java)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_subject).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Users with user_area_type 1 open SmartChooseActivity. Everyone else goes through
            // startUniApp, which runs only while an activity is attached.
            if(getUserInfo().user_area_type == 1){
                ActivityUtils.startActivity(SmartChooseActivity::class.java)
            }else{
                activity?.let {
                    startUniApp(it, "__UNI__PLACEHOLDER")
                }
            }

        }
        requireView().findViewById<TextView>(R.id.tv_major).setOnClickListener(onClickMajor)
        requireView().findViewById<TextView>(R.id.tv_college_level).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }

            // College level opens without any rights check. It receives the orientation feature,
            // which may be absent, and PASS_BOOLEAN false.
            val limitFeature = getRightFeature(rightsFeature, "orientation")
            val bundle = Bundle()
            bundle.putSerializable(Constants.PASS_OBJECT, limitFeature)
            bundle.putBoolean("PASS_BOOLEAN", false)
            ActivityUtils.startActivity(bundle, CollegeLevelActivity::class.java)
        }

        // Both cards open the same collection screen and differ only in PASS_STRING: "1" here, "2"
        // for the major card.
        requireView().findViewById<CardView>(R.id.card_college).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            val bundle = Bundle()
            val intent = Intent(requireActivity(), MyWishCollectionActivity::class.java)
            bundle.putString(Constants.PASS_STRING, "1")
            intent.putExtras(bundle)
            ActivityUtils.startActivity(intent)
        }
        requireView().findViewById<CardView>(R.id.card_major).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            val bundle = Bundle()
            val intent = Intent(requireActivity(), MyWishCollectionActivity::class.java)
            bundle.putString(Constants.PASS_STRING, "2")
            intent.putExtras(bundle)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * rl_title's top can shift over several layout passes while sections fill in, so the listener
     * keeps the newest value. It removes itself only after more than 10 unchanged passes in a row.
     * Example: tops 0, 800, then 800 repeatedly. The first pass matches the initial 0 (count 1),
     * the second sets nestHigh 800 and resets count, and the eleventh unchanged 800 (count 11)
     * removes the listener.
     */
    private fun getHeight() {
        if (requireView().findViewById<RelativeLayout>(R.id.rl_title) != null) {
            requireView().findViewById<RelativeLayout>(R.id.rl_title).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (nestHigh == requireView().findViewById<RelativeLayout>(R.id.rl_title).top) {
                            count++
                            logsi(TAG , "nestHigh==rl_title.top")
                        } else {
                            count = 0
                            nestHigh = requireView().findViewById<RelativeLayout>(R.id.rl_title).top
                            logsi(TAG , "nestHigh=" + nestHigh)
                        }
                        // count is never reset after removal, but getHeight runs once per
                        // initViewListener, so this does not matter here.
                        if (count > 10) {
                            logsi(TAG, "addOnGlobalLayoutListener取消监听")
                            requireView().findViewById<RelativeLayout>(R.id.rl_title).viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            );
                        }
                    }
                })
        } else {
            Log.e("HomeFragment", "rl_title == null")
        }

    }


    /**
     * Every answer replaces banerData. An empty, null or failed answer shows a single empty-string
     * image and leaves banerData empty, so clicks are ignored. The cache is overwritten in every
     * case, so the next start shows no stale banners; a null list is stored as "null", which Gson
     * reads back as null.
     */
    private fun getBannerList() {
        APIImp.getBannerList(object : ApiCallBackList<com.galdero.lmsy.data.Banner> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<com.galdero.lmsy.data.Banner>?) {
                if (data != null) {
                    if (data.isNotEmpty()) {
                        banerData.clear()
                        banerData.addAll(data)
                        mBanner
                            .setImages(addBannerData())
                            .setImageLoader(GlideImageLoader()).start()
                        SPUtils.getInstance().put("head_ad", Gson().toJson(data))
                    } else {
                        banerData.clear()
                        mBanner
                            .setImages(mutableListOf(""))
                            .setImageLoader(GlideImageLoader()).start()
                        SPUtils.getInstance().put("head_ad", Gson().toJson(data))
                    }
                } else {
                    banerData.clear()
                    mBanner
                        .setImages(mutableListOf(""))
                        .setImageLoader(GlideImageLoader()).start()
                    SPUtils.getInstance().put("head_ad", Gson().toJson(data))
                }
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {
                SysUtils.log("$msg---")
                banerData.clear()
                mBanner
                    .setImages(mutableListOf(""))
                    .setImageLoader(GlideImageLoader()).start()
                SPUtils.getInstance().put("head_ad", Gson().toJson(mutableListOf<com.galdero.lmsy.data.Banner>()))
            }
        })
    }

    private val banerData: MutableList<com.galdero.lmsy.data.Banner> = ArrayList()

    /**
     * Maps each banner to its cover in order, so image index equals banerData index; a null cover
     * still keeps its slot.
     */
    private fun addBannerData(): MutableList<String?> {
        val banerImgs: MutableList<String?> = ArrayList()
        for (i in banerData.indices) {
            banerImgs.add(banerData[i].cover)
        }
        return banerImgs
    }

    /**
     * Only the first page of 10 is requested. A failure or null answer leaves the list as it was.
     */
    private fun getArticleList() {
        val articleHashMap = HashMap<String, String>()
        articleHashMap["page"] = "1"
        articleHashMap["pagesize"] = "10"
        APIImp.getArticleList(articleHashMap, object : ApiCallBackList<Article> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Article>?) {
                if (data != null) {
                    articleAdapter.setNewInstance(data)
                }
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {
            }
        })
    }

    /**
     * Fixed query: page 1 with pagesize 3, goods_type 2, is_recommend 1, is_show 1. Its callbacks
     * are the only ones that finish the home refresh, on success and failure alike.
     */
    private fun getCourseList() {
        val courseHashMap = HashMap<String, String>()
        courseHashMap["goods_type"] = "2"
        courseHashMap["is_recommend"] = "1"
        courseHashMap["is_show"] = "1"
        courseHashMap["page"] = "1"
        courseHashMap["pagesize"] = "3"
        APIImp.getGoodsCourseList(courseHashMap, object : ApiCallBackList<Course> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Course>?) {
                if (data != null) {
                    curriculumAdapter.setNewInstance(data)
                }
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_home)?.finishRefresh()
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_home)?.finishRefresh()
            }
        })
    }

    /**
     * The loading animation ends first in both outcomes. The cards are filled only while the view
     * exists, because initRecomment uses requireView.
     */
    private fun getRecomment() {
        APIImp.getRecomment(HashMap(), object : ApiCallBack<Recomment> {
            override fun onSuccess(msgCode: Int, msg: String?, data: Recomment?) {
                dismissLottie()
                if (data != null && view != null) {
                    initRecomment(data)
                }
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {
                dismissLottie()
            }

        })
    }

    private fun getWishSubject() {
        val wishHashMap = HashMap<String, String>()
        wishHashMap["uid"] = SPUtils.getInstance().getString(K12Constants.SP_SAVE_UID)
        APIImp.getWishSubject(wishHashMap, object : ApiCallBack<WishSubject> {
            override fun onSuccess(msgCode: Int, msg: String?, data: WishSubject?) {
                if (data != null && view != null) {
                    // Both cards show when any of report_id, college or major is non-empty. Both
                    // hide otherwise, and also on failure.
                    if (data.report_id.isNotEmpty() || data.college.isNotEmpty() || data.major.isNotEmpty()) {
                        requireView().findViewById<CardView>(R.id.card_college).visibility =
                            View.VISIBLE
                        requireView().findViewById<CardView>(R.id.card_major).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<CardView>(R.id.card_college).visibility =
                            View.GONE
                        requireView().findViewById<CardView>(R.id.card_major).visibility =
                            View.GONE
                    }
                }
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {
                if (view == null) return
                requireView().findViewById<CardView>(R.id.card_college).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.card_major).visibility = View.GONE
            }
        })
    }

    /**
     * Each call sets new click listeners on the three cards, so each card opens the ids of the
     * newest recommendation. Ids are sent as strings through toString.
     */
    private fun initRecomment(item: Recomment) {
        requireView().findViewById<View>(R.id.rl_college)
            .findViewById<TextView>(R.id.tv_title).text = item.college_title

        // An empty or null major title shows the fixed text 暂无专业 instead of a blank card.
        if (TextUtils.isEmpty(item.major_title)) {
            requireView().findViewById<View>(R.id.rl_major)
                .findViewById<TextView>(R.id.tv_title).text = "暂无专业"
        } else {
            requireView().findViewById<View>(R.id.rl_major)
                .findViewById<TextView>(R.id.tv_title).text = item.major_title
        }
        requireView().findViewById<View>(R.id.rl_occupation)
            .findViewById<TextView>(R.id.tv_title).text = item.occupation_title


        if (activity != null) {
            ImageLoaderUtil.loadNormal(
                requireActivity(),
                item.college_cover,
                requireView().findViewById<View>(R.id.rl_college).findViewById(R.id.iv_img),
                com.galdero.lmsy.R.drawable.bg_default
            )
            ImageLoaderUtil.loadNormal(
                requireActivity(),
                item.major_cover,
                requireView().findViewById<View>(R.id.rl_major).findViewById(R.id.iv_img),
                com.galdero.lmsy.R.drawable.bg_default
            )
            ImageLoaderUtil.loadNormal(
                requireActivity(),
                item.occupation_cover,
                requireView().findViewById<View>(R.id.rl_occupation).findViewById(R.id.iv_img),
                com.galdero.lmsy.R.drawable.bg_default
            )
        }
        requireView().findViewById<View>(R.id.rl_college)
            .setOnClickListener {
                if (isFastClick()) {
                    return@setOnClickListener
                }
                ThreeLibUtils.startCollege(requireActivity(), item.college_id.toString())
            }

        requireView().findViewById<View>(R.id.rl_major)
            .setOnClickListener {
                if (isFastClick()) {
                    return@setOnClickListener
                }
                ThreeLibUtils.startMajor(requireActivity(), item.type_id.toString())
            }
        requireView().findViewById<View>(R.id.rl_occupation)
            .setOnClickListener {
                if (isFastClick()) {
                    return@setOnClickListener
                }
                ThreeLibUtils.startOccupation(requireActivity(), item.occupation_id.toString())
            }
    }

    /**
     * A banner jump reloads only on RESULT_OK. A return from the message center recounts whatever
     * the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getUser()
        } else if (requestCode == REQUEST_CODE_MSG) {
            getCenterMsg()
        }

    }


    /**
     * mBanner is lateinit. If onResume came before initView, start() would throw
     * UninitializedPropertyAccessException, and the catch absorbs it; onPause does the same for
     * stopAutoPlay.
     */
    override fun onResume() {
        super.onResume()
        try {
            mBanner.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * true means rl_bar is treated as shown. The scroll listener touches visibility only when this
     * flips.
     */
    private var isTitleTop = true

    /**
     * getData runs right after the user request is sent, not inside its callback, so the sections
     * load alongside the user request and do not wait for it. The callback ignores data and reads
     * getUserInfo() for the province and the layout switch.
     */
    private fun getUser() {
        APIImp.getUserInfo(HashMap(), object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                Utils.setProvinceName(dealProvinceName())
                // The answer can come after the view is destroyed; showViewIfSpecial uses
                // requireView, so it is skipped then.
                if (view != null) showViewIfSpecial()
                SysUtils.log(
                    "设置三库省市：${getUserInfo().area_value}"
                )
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {
                SysUtils.log(
                    "设置三库省市失败：${getUserInfo().area_value}"
                )
            }
        })
        getData()
    }


    /**
     * Each non-empty rights answer replaces this list rather than merging with it. The career and
     * college-level clicks read it.
     */
    internal var rightsFeature: MutableList<RightFeature> = mutableListOf()
    private fun getRightsFeatures() {
        APIImp.getRightsFeatures(HashMap(),
            object : ApiCallBackList<RightFeature> {
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<RightFeature>?) {
                    if (data != null) {
                        if (data.isNotEmpty()) {
                            if (data.size > 0) {
                                // The list is assigned before the guide check, then tagged in
                                // place (service resource type, resource_id copied from id), then
                                // saved and posted. Subscribers therefore receive tagged items,
                                // while checkShowGuide sees the assigned list before tagging.
                                rightsFeature = data
                                if (!doRightsSuccess) {
                                    doRightsSuccess = true
                                    checkShowGuide()
                                }
                                for (item in rightsFeature) {
                                    item.resource_type = RESOUSERTYPE.RESOUSER_TYPE_SERVICE.type
                                    item.resource_id = item.id
                                }
                                saveRightsFeature(rightsFeature)
                                // 通知其他页面更新权益数据
                                EventBus.getDefault().post(rightsFeature)
                            }
                        }
                    }


                }

                override fun onFaild(msgCodeNo: Int, msg: String?) {
                    SysUtils.log(msg)
                }
            })
    }

    /**
     * The six requests start together and finish in any order. No section waits for another,
     * except the guide, which checkShowGuide gates on the evaluation and rights requests.
     */
    private fun getData() {
        getH5Buy()
        getBannerList()
        getEvalutaionList()
        getArticleList()
        getCourseList()
        getRightsFeatures()
    }

    /**
     * Asks for three evaluations. A non-empty answer is cached, counts once toward the guide, and
     * rebuilds the row; an empty or failed answer leaves the cached row in place.
     */
    private fun getEvalutaionList() {
        val tmap = HashMap<String, String>()
        tmap["pagesize"] = 3.toString()
        APIImp.getEvalutionList(tmap, object : ApiCallBackList<EvalutionItem> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<EvalutionItem>?) {
                if (data != null) {
                    if (data.isNotEmpty()) {
                        SPUtils.getInstance().put("head_test", Gson().toJson(data))
                        if (!doEvaluationSuccess) {
                            doEvaluationSuccess = true
                            checkShowGuide()
                        }
                        addEvalutionViews(data)
                    }
                }
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {

            }
        })

    }

    /**
     * Clears ll_evalution, then inflates one card per item, so the cached list and the network
     * list never show together. A late answer after detach or view destruction returns here
     * without effect.
     */
    private fun addEvalutionViews(datas: MutableList<EvalutionItem>) {
        if (activity == null || view == null) {
            return
        }
        requireView().findViewById<LinearLayout>(R.id.ll_evalution).removeAllViews()
        for (item in datas) {
            val root = LayoutInflater.from(requireActivity())
                .inflate(
                    R.layout.item_evalution_small,
                    requireView().findViewById<LinearLayout>(R.id.ll_evalution),
                    false
                )
            val title: TextView = root.findViewById(R.id.tv_title)
            title.text = item.title
            val imageBg = root.findViewById<ImageView>(R.id.iv_evalution_bg)
            SysUtils.error("imageBg = " + imageBg)
            context?.let {
                // Covers get 20-pixel rounded corners, and bg_default when loading fails. The
                // Glide load is skipped when there is no context.
                Glide.with(it)
                    .load(item.cover)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20))
                        .error(R.drawable.bg_default))
                    .into(imageBg)
            }
            // Each card gets its own listener holding its item, so clicks never depend on row
            // position.
            root.setOnClickListener(EvalutionClickListener(item))
            requireView().findViewById<LinearLayout>(R.id.ll_evalution).addView(root)
        }
    }

    /**
     * These flags are only ever set to true. Each request runs checkShowGuide() only when its flag
     * first turns true, so later successes do not run it again.
     */
    private var doEvaluationSuccess = false
    private var doRightsSuccess = false

    /**
     * Asks for the newest message of the H5_BUY group. H5BuyCallBack keeps this fragment so it can
     * show the dialog and mark the message read.
     */
    private fun getH5Buy() {
        val map = HashMap<String, String>()
        map["message_group_id"] = NOTICE_MSG_TYPE.NOTICE_MSG_TYPE_H5_BUY.type.toString()
        APIImp.getH5BuyTip(map, H5BuyCallBack(this))
    }

    /**
     * A null item does nothing. Otherwise the message id is marked read, and on success
     * UpdateReadStatusCallBack triggers a recount.
     */
    internal fun updateReadStatus(item: com.galdero.lmsy.data.Banner?) {
        item?.let {
            val map = HashMap<String, String>()
            map["id"] = it.id.toString()
            APIImp.updateMessageRead(map, UpdateReadStatusCallBack())
        }
    }


    override fun onPause() {
        super.onPause()
        try {
            mBanner.stopAutoPlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * refresh_user_view reloads all sections without a new user request; refresh_jpush_refresh
     * recounts unread messages. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(refresh: String) {
        if (refresh == "refresh_user_view") {
            getData()
        } else if (refresh == "refresh_jpush_refresh") {
            getCenterMsg()
        }
    }

    /**
     * Sums count over every group: groups with 2, 0 and 3 give 5. A null or empty answer gives 0,
     * and a failure posts nothing.
     */
    private fun getCenterMsg() {
        APIImp.getMessageCenterList(HashMap(), object : ApiCallBackList<MsgCenter> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<MsgCenter>?) {
                var count = 0
                if (data != null) {
                    if (data.size > 0) {
                        for (item in data) {
                            count += item.count
                        }
                    }
                }
                SysUtils.log("count = $count")
                // The total is posted before the view check, so MineFragment's badge gets it even
                // when this view is gone.
                EventBus.getDefault().post(MessageCount(count))
                if (view == null) return
                // The badge text is empty when the total is positive and null when it is 0.
                qBadgeView?.bindTarget(requireView().findViewById<TitleBar>(R.id.title_bar).mBtCustom)
                    ?.badgeText = if (count > 0) {
                    ""
                } else {
                    null
                }
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {

            }

        })
    }

    /**
     * Acts only once both flags are true, so it runs when the later of the first rights and
     * evaluation successes arrives. If the guide was finished earlier, the last-order picture is
     * shown unless save_private_pic is set; otherwise the guide follows after 500 ms.
     */
    private fun checkShowGuide() {
        LogUtils.d(TAG, "checkShowGuide", "doRightsSuccess = $doRightsSuccess", "doEvaluationSuccess = $doEvaluationSuccess")
        if (doRightsSuccess && doEvaluationSuccess) {
            if (SPUtils.getInstance().getBoolean("save_guid_finish", false)) {
                if (!SPUtils.getInstance().getBoolean("save_private_pic")) {
                    showLastOrderMsg()
                }

            } else {
                Handler().postDelayed({
                    showGuide()
                }, 500)

            }
        }
    }

    /**
     * The runnable goes to ll_evalution's queue, so it runs after work already queued there.
     * Nothing happens when the fragment is detached or the activity lacks ll_evalution.
     */
    private fun showGuide() {
        activity?.findViewById<LinearLayout>(R.id.ll_evalution)
            ?.post(ShowGuideRunnable(activity!!, this))
    }

    /**
     * The popup opens only when rights_cover is non-empty and a context exists. Dismissing it
     * stores the string "null" under SP_LASTORDER_KEY.
     */
    internal fun showLastOrderMsg() {
        APIImp.getLastRightInfo(object : ApiCallBack<LastOrderMsg> {
            override fun onSuccess(msgCode: Int, msg: String?, data: LastOrderMsg?) {
                if (data != null) {
                    if (data.rights_cover.isNotEmpty()) {
                        context?.let {
                            XPopup.Builder(it)
                                .setPopupCallback(object : SimpleCallback() {
                                    override fun onDismiss(popupView: BasePopupView?) {
                                        SPUtils.getInstance()
                                            .put(K12Constants.SP_LASTORDER_KEY, "null")
                                        super.onDismiss(popupView)
                                    }
                                })
                                .asCustom(SimpleBigImagePop(it, data.rights_cover))
                                .show()
                        }
                    }
                }
            }

            override fun onFaild(msgCodeNo: Int, msg: String?) {

            }

        })
    }

    private fun getMainTools(): MutableList<MainTool> {
        val list = mutableListOf<MainTool>()
        list.add(MainTool(R.drawable.ic_subject, "智能选科", MainToolType.SMART_CHOOSE))
        list.add(MainTool(R.drawable.ic_subject, "高校分数榜", MainToolType.COLLEGE_SCORE))
        list.add(MainTool(
            R.drawable.ic_subject,
            "看院校",
            MainToolType.SEARCH_COLLEGE
        ))
        list.add(MainTool(R.drawable.ic_subject, "查专业", MainToolType.SEARCH_MAJOR))
        list.add(MainTool(R.drawable.ic_subject, "查职业", MainToolType.SEARCH_OCCUPATION))
        return list
    }

    /**
     * The college, major and occupation searches of the tools row, and the evaluations' "more".
     */
    private val onClickCollege = View.OnClickListener {
        if (!isFastClick()) {
            ActivityUtils.startActivity(SearchCollegeActivity::class.java)
        }
    }

    private val onClickMajor = View.OnClickListener {
        if (!isFastClick()) {
            ActivityUtils.startActivity(SearchMajorActivity::class.java)
        }
    }

    private val onClickEvaluteMore = View.OnClickListener {
        if (!isFastClick()) {
            ActivityUtils.startActivity(EvaluteListActivity::class.java)
        }
    }

    /**
     * The home tab is the first screen: its title bar's back button leaves nothing, where the title
     * bar would otherwise finish the main screen.
     */
    private val onBackButtonListener = View.OnClickListener { }
}

/**
 * An evaluation row of the home tab opens its introduction, as the evaluation list does.
 */
class EvalutionClickListener(private val item: EvalutionItem) : View.OnClickListener {
    /**
     * The whole item goes to EvalutionIntroduceActivity as a Serializable under PASS_OBJECT, so
     * EvalutionItem must stay Serializable.
     */
    override fun onClick(v: View?) {
        if (isFastClick()) {
            return
        }
        val bundle = Bundle()
        bundle.putSerializable("PASS_OBJECT", item)
        ActivityUtils.startActivity(bundle, EvalutionIntroduceActivity::class.java)
    }
}

/**
 * A purchase made on the web (message group H5_BUY) that the user has not yet read: it is shown
 * once, then marked read.
 */
class H5BuyCallBack(private val fragment: HomeFragment) : ApiCallBack<com.galdero.lmsy.data.Banner> {
    /**
     * Nothing is shown or marked read when the fragment is detached or data is null.
     */
    override fun onSuccess(msgCode: Int, msg: String?, data: com.galdero.lmsy.data.Banner?) {
        val activity = fragment.activity ?: return
        if (data == null) {
            return
        }
        MaterialDialog(activity).show {
            title(text = data.title)
            message(text = data.content)
            positiveButton(R.string.sure)
        }
        // The read mark is sent as soon as the dialog opens, not when the user confirms it.
        fragment.updateReadStatus(data)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
    }
}

/**
 * A message marked read: the unread dot is counted again.
 */
class UpdateReadStatusCallBack : ApiCallBackIgnoreBody {
    /**
     * HomeFragment.refresh answers this string by recounting, which updates both tabs' badges
     * through MessageCount.
     */
    override fun onSuccess(msgCode: Int, msg: String?) {
        EventBus.getDefault().post(REFRESH_JPUSH_REFRESH)
    }

    override fun onFaild(msgCode: Int, msg: String?) {
    }
}

/**
 * The first-run guide of the home tab: a cover that points at the evaluations, until "我知道了".
 * Then it is not shown again ("save_guid_finish"), and the last order's picture may follow.
 */
class ShowGuideRunnable(private val activity: Activity, private val fragment: HomeFragment) : Runnable {
    /**
     * Does nothing when the activity no longer has ll_evalution. The guide is added to the
     * window's decor view, so it covers the whole screen until its OK button removes it.
     */
    override fun run() {
        val target = activity.findViewById<View>(R.id.ll_evalution) ?: return
        val decor = activity.window.decorView as ViewGroup
        val guide = LayoutInflater.from(activity).inflate(R.layout.layout_home_guide, decor, false)
        val location = IntArray(2)
        // The tip is placed just below the evaluation row: topMargin is the row's window y plus
        // its height, so y 900 and height 300 give 1200. The cast requires tv_guide_tip's parent
        // in the guide layout to use FrameLayout params.
        target.getLocationInWindow(location)
        val tip = guide.findViewById<TextView>(R.id.tv_guide_tip)
        (tip.layoutParams as FrameLayout.LayoutParams).topMargin = location[1] + target.height
        // OK removes the guide and stores save_guid_finish, so checkShowGuide never shows it again
        // and goes straight to the last-order picture next time.
        guide.findViewById<View>(R.id.btn_guide_ok).setOnClickListener {
            decor.removeView(guide)
            SPUtils.getInstance().put("save_guid_finish", true)
            if (!SPUtils.getInstance().getBoolean("save_private_pic")) {
                fragment.showLastOrderMsg()
            }
        }
        decor.addView(guide)
    }
}
