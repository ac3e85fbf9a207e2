/*
 * Shows one article in full and lets the reader collect, share, comment on it and follow its ad.
 * onCreate starts the article request and the first comment-page request, then initData fills the
 * header, tags, content list and ad once the article arrives. A scroll listener hides the title
 * bar and bottom bar while the reader scrolls down. A 200 ms CountDownTimer brings them back once
 * scrolling has finished and switches the title bar between a transparent and a white style.
 * Comments are paged with the cursor itemId, where an empty cursor means the first page. Keyboard
 * show and hide events open and close the comment dialog, and lifecycle and back callbacks are
 * forwarded to GSYVideoManager and contentAdapter for video playback.
 */
package com.galdero.lmsy.ui.activities

import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CommentAdapter
import com.galdero.lmsy.adapters.ContentAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.api.ApiCallBackListWithTotal
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Article
import com.galdero.lmsy.data.Comment
import com.galdero.lmsy.data.Content
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.KeyBoardTool
import com.galdero.lmsy.utils.ShareContent
import com.galdero.lmsy.utils.count2Fit
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.logsi
import com.galdero.lmsy.utils.shareDialog
import com.galdero.lmsy.views.widget.MyScrollView
import com.gcssloop.widget.RCImageView
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.yc.lib.api.utils.ImageLoaderUtil
import com.yc.lib.api.utils.SysUtils

import org.greenrobot.eventbus.EventBus

class ArticleActivity : BaseActivity() {

    /**
     * Read from the "PASS_STRING" extra, falling back to an empty string. Sent as "id" when
     * loading the article and as "relative_id" for comments and collecting.
     */
    private var articleId: String? = null
    /**
     * Set from has_collect == 1 in initData and flipped only when a collect or uncollect request
     * succeeds. doCollectAction uses it to choose which API to call.
     */
    private var isCollected = false
    var isPause = false
    /**
     * Stays null until getArticle succeeds, so handlers that read it with ?. do nothing before
     * then.
     */
    private var mData: Article? = null
    /**
     * Holds the last scroll offset that differed by more than 15 px from the previous stored
     * value. Smaller moves leave it unchanged. The timer compares it with the title bar height to
     * pick a toolbar style.
     */
    private var nestScorllY = 0
    /**
     * Vertical distance in the window from layout_artile_title down to article_comment, measured
     * by getHeigth. Tapping the comment count scrolls to this offset.
     */
    private var subTitle2Height = 0
    /**
     * Built lazily by createCommentDialog and set back to null on cancel or dismiss, so the next
     * show builds a new dialog and a new etComment.
     */
    private var commentDialog: DialogPlus? = null
    private var etComment: EditText? = null
    private var isTitleTop: Boolean = true
    /**
     * Set to 0 on each downward scroll. Trace with the timer: tick 1 raises it to 1
     * unconditionally, the first tick after scrolling finishes raises it to 2 and the bars are
     * restored, and later ticks push it past 2 so the restore does not repeat.
     */
    private var countFinishScroll = 0

    private val commentAdapter = CommentAdapter(R.layout.item_comment, arrayListOf())
    private val contentAdapter = ContentAdapter(arrayListOf())
    /**
     * Paging cursor holding the id of the last comment loaded. Empty means the next getComment
     * fetches the first page and replaces the list.
     */
    private var itemId = ""

    /**
     * Inflated on first use. onCreate hides its btnFunciton button before getComment can attach it
     * as the empty view.
     */
    private val emptyView: View by lazy {
        layoutInflater.inflate(R.layout.layout_empty_view, null, false)
    }

    //倒计时 1小时，每200毫秒检查一次滚动状态
    private val countDownTimer = object : CountDownTimer(1000 * 60 * 60, 200) {
        override fun onTick(millisUntilFinished: Long) {
            // The first increment always happens so counting can begin. Later increments happen
            // only while MyScrollView reports the scroll as finished.
            if (countFinishScroll < 1 || findViewById<MyScrollView>(R.id.nest_art).isfinishScroll) countFinishScroll++
            if (nestScorllY <= findViewById<TitleBar>(R.id.title_bar).height) {
                showTranseToolBar()
            }
            // The check is == 2 rather than >= 2, so bars are restored once, no earlier than about
            // 400 ms after the last downward scroll, and only once scrolling has finished.
            if (findViewById<MyScrollView>(R.id.nest_art).isfinishScroll && countFinishScroll == 2) {
                findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.VISIBLE
                findViewById<TitleBar>(R.id.title_bar)?.visibility = View.VISIBLE
                // The white style applies only past the title bar. Nearer the top, the transparent
                // style from the earlier check stays in place.
                if (nestScorllY > findViewById<TitleBar>(R.id.title_bar).height) {
                    showWhiteBgToolBar()
                }
            }
        }

        override fun onFinish() {
        }
    }

    /**
     * Left empty. The status bar is set up with ImmersionBar directly in onCreate.
     */
    override fun initImmersionBar() {
    }

    /**
     * height is the part of the decor view hidden by the keyboard. Using it as the bottom margin
     * lifts the dialog content above the keyboard. Nothing happens when the user's mobile is
     * empty. A dialog that is already showing is left as it is, so repeated keyboard events do not
     * reapply the margin.
     */
    fun showCommentDialog(height: Int) {
        if (getUserInfo().mobile.length > 0) {
            createCommentDialog()
            commentDialog?.let {
                if (!it.isShowing) {
                    val layoutParams = it.holderView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.bottomMargin = height
                    it.holderView.layoutParams = layoutParams
                    it.show()
                    etComment?.requestFocus()
                }
            }
        }
    }

    /**
     * Clearing the reference makes the next showCommentDialog build a new dialog.
     */
    fun dismissCommentDialog() {
        commentDialog?.let {
            it.dismiss()
            commentDialog = null
        }
    }

    private fun showTranseToolBar() {
        findViewById<TitleBar>(R.id.title_bar)?.setBackgroundColor(resources.getColor(android.R.color.transparent))
        findViewById<TitleBar>(R.id.title_bar)?.setBackIcon(R.drawable.white_back_icon)
        findViewById<TitleBar>(R.id.title_bar)?.setCustomIcon(R.drawable.ic_share)
        findViewById<TitleBar>(R.id.title_bar)?.setTitle("")
    }

    private fun showWhiteBgToolBar() {
        findViewById<TitleBar>(R.id.title_bar)?.setBackgroundColor(resources.getColor(R.color.white))
        findViewById<TitleBar>(R.id.title_bar)?.setCustomIcon(R.drawable.ic_share_black)
        findViewById<TitleBar>(R.id.title_bar)?.setBackIcon(R.drawable.ic_back)
        findViewById<TitleBar>(R.id.title_bar)?.setTitle(mData?.title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        articleId = intent.extras!!.getString("PASS_STRING") ?: ""
        emptyView.findViewById<Button>(R.id.btnFunciton).visibility = View.GONE
        getArticle()
        getComment()
        initView()
        initListener()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recycler_comment).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_comment).adapter = commentAdapter
        // Each load-more call fetches the page after the current itemId cursor.
        commentAdapter.loadMoreModule.setOnLoadMoreListener {
            getComment()
        }
        findViewById<RecyclerView>(R.id.recycler_article_content).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_article_content).adapter = contentAdapter
        val layoutParams: ViewGroup.LayoutParams = findViewById<ImageView>(R.id.iv_ad).layoutParams
        // Ad width is the screen width minus 36 dp of margin, and its height keeps a 678:342
        // ratio. Example: a 1080 px screen at density 3 gives width 1080 - 108 = 972 and height
        // 972 * 342 / 678 = 490 after integer division.
        layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(18f + 18f)
        layoutParams.height = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(18f + 18f)) * 342 / 678)
        findViewById<ImageView>(R.id.iv_ad).layoutParams = layoutParams
    }

    /**
     * Shows the loading animation until either callback runs. A successful response with null data
     * only hides the animation.
     */
    private fun getArticle() {
        showLottie()
        val params = hashMapOf<String, String>()
        params["id"] = articleId ?: ""
        APIImp.getArticleDetail(params, object : ApiCallBack<Article> {
            override fun onSuccess(msgCode: Int, msg: String?, data: Article?) {
                dismissLottie()
                data?.let {
                    mData = it
                    initData()
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                // Only codes 911002 to 911004 inclusive show the message and close the screen.
                // Other failures just hide the loading animation.
                if (msgCode in (911002..911004)) {
                    ToastUtils.showShort(msg.toString())
                    finish()
                }
            }
        })
    }

    /**
     * Requests 15 comments of type "2" for this article, starting after the itemId cursor.
     */
    private fun getComment() {
        val params = hashMapOf<String, String>()
        params["comment_type"] = "2"
        params["relative_id"] = articleId ?: ""
        params["item_id"] = itemId
        params["pagesize"] = 15.toString()
        APIImp.getCommentList(params, object : ApiCallBackListWithTotal<Comment> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Comment>?, total: Int) {
                // An empty result on a later page ends load-more. An empty result on the first
                // page shows emptyView instead.
                if (data.isNullOrEmpty()) {
                    if (itemId.isNotEmpty()) {
                        commentAdapter.loadMoreModule.loadMoreComplete()
                        commentAdapter.loadMoreModule.loadMoreEnd()
                    }
                    if (itemId.isEmpty()) {
                        commentAdapter.setEmptyView(emptyView)
                    }
                    return
                }
                if (itemId.isEmpty()) {
                    // The first page replaces the list and later pages are appended. The cursor
                    // then moves to the last id received. Example: if a page ends with id 120, the
                    // next request sends item_id=120.
                    commentAdapter.setNewInstance(data)
                } else {
                    commentAdapter.addData(data)
                }
                itemId = data[data.size - 1].id.toString()
                commentAdapter.loadMoreModule.loadMoreComplete()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // Failure handling is passed to dealNoReqestData with the comment list and its
                // RecyclerView.
                dealNoReqestData(commentAdapter, findViewById<RecyclerView>(R.id.recycler_comment), null)
            }
        })
    }

    /**
     * Fills the screen from mData. Everything inside let, including starting the timer, is skipped
     * when mData is null. getHeigth runs afterwards so the comment offset is measured against the
     * loaded layout.
     */
    private fun initData() {
        mData?.let {
            countDownTimer.start()
            findViewById<RecyclerView>(R.id.recycler_tab).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.recycler_tab).adapter = TabAdapter(R.layout.item_exam_tab, it.tags?.toMutableList())
            ImageLoaderUtil.loadNormal(it.header_cover, findViewById<ImageView>(R.id.iv_article_img),
                R.drawable.bg_default)
            ImageLoaderUtil.loadNormal(it.writer_avatar, findViewById<RCImageView>(R.id.iv_article_avatar),
                R.drawable.ic_default)
            findViewById<TextView>(R.id.tv_article_tab).text = it.classify
            findViewById<TextView>(R.id.tv_article_title).text = it.title
            findViewById<TextView>(R.id.tv_article_name).text = it.writer_realname
            findViewById<TextView>(R.id.tv_write_time).text = it.created_at
            findViewById<TextView>(R.id.tv_read_nums).text = String.format(getString(R.string.view_count), it.view_count)
            findViewById<TextView>(R.id.tv_collect_nums).text = count2Fit(it.collect_count)
            findViewById<TextView>(R.id.tv_comment_nums).text = count2Fit(it.comment_count)
            // Copies each block's type into itemType, which is the value contentAdapter receives
            // for each item.
            it.content?.forEach { article ->
                article.itemType = article.type
            }
            contentAdapter.setNewInstance(it.content?.toMutableList())
            // The collect icon reflects has_collect: the ic_collect_small drawable when collected,
            // ic_collect otherwise.
            isCollected = mData!!.has_collect == 1
            findViewById<TextView>(R.id.tv_collect_nums)?.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(if (isCollected) R.drawable.ic_collect_small else R.drawable.ic_collect),
                null, null, null)

            // The ad image is shown and loaded only when ad_is_active is 1, and hidden otherwise.
            if (it.ad_is_active == 1) {
                findViewById<ImageView>(R.id.iv_ad).visibility = View.VISIBLE
                ImageLoaderUtil.loadNormal(it.ad_cover, findViewById<ImageView>(R.id.iv_ad), R.drawable.bg_default)
            } else {
                findViewById<ImageView>(R.id.iv_ad).visibility = View.GONE
            }
        }
        getHeigth()
    }

    /**
     * Scroll moves of 15 px or less from the stored offset are ignored. Scrolling down hides both
     * bars and restarts the timer's count. Scrolling up shows them at once.
     */
    private fun initListener() {
        findViewById<MyScrollView>(R.id.nest_art).setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (Math.abs(scrollY - nestScorllY) > 15) {
                nestScorllY = scrollY
                if (scrollY > oldScrollY) {
                    countFinishScroll = 0
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                    findViewById<TitleBar>(R.id.title_bar).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                    findViewById<TitleBar>(R.id.title_bar).visibility = View.VISIBLE
                }
            }
        }
        // The comment dialog follows the soft keyboard: it opens when the keyboard shows and
        // closes when it hides.
        KeyBoardTool.registerSoftInputChangedListener(this, findViewById(R.id.root_layout), object : KeyBoardTool.KeySH {
            override fun onShow(height: Int) {
                showCommentDialog(KeyBoardTool.getDecorViewInvisibleHeight(this@ArticleActivity))
            }

            override fun onHide() {
                // On Meizu systems the dismiss is posted through runOnUiThread rather than called
                // directly.
                if (KeyBoardTool.isMeizuOS()) {
                    runOnUiThread {
                        dismissCommentDialog()
                    }
                } else {
                    dismissCommentDialog()
                }
            }
        })

        findViewById<TextView>(R.id.tv_collect_nums).setOnClickListener { v ->
            if (isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            doCollectAction()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        findViewById<TitleBar>(R.id.title_bar).setBtCustomOnClickListener { v ->
            if (isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setBtCustomOnClickListener
            }
            mData?.let {
                // Sharing waits until the article has loaded, and a missing summary is sent as an
                // empty string.
                shareDialog(this@ArticleActivity, ShareContent(it.title, it.summary ?: "", it.share_url, it.cover))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Also called from initData. Each call registers a listener that removes itself after one
        // layout pass, so each call measures once.
        getHeigth()

        findViewById<TextView>(R.id.tv_comment_nums).setOnClickListener { v ->
            findViewById<MyScrollView>(R.id.nest_art).smoothScrollTo(0, subTitle2Height)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        findViewById<ImageView>(R.id.iv_ad).setOnClickListener { v ->
            if (isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            // jump_obj picks the ad target: "1" course detail, "2" another article, "3" teacher
            // list, "4" AdActivity with the title and jump_url, and "6" VIP detail. "5", any other
            // value or null opens nothing.
            when (mData?.jump_obj) {
                "1" -> {
                    ActivityUtils.startActivity(Bundle().apply {
                        putString("PASS_STRING", mData?.jump_id.toString())
                    }, CourseDetailActivity::class.java)
                }
                "2" -> {
                    ActivityUtils.startActivity(Bundle().apply {
                        putString("PASS_STRING", mData?.jump_id)
                    }, ArticleActivity::class.java)
                }
                "3" -> {
                    ActivityUtils.startActivity(Bundle().apply {
                        putString("PASS_STRING", mData?.jump_id)
                    }, TeacherListActivity::class.java)
                }
                "4" -> {
                    ActivityUtils.startActivity(Bundle().apply {
                        putString("PASS_BOOLEAN", mData?.title)
                        putString("PASS_STRING", mData?.jump_url)
                    }, AdActivity::class.java)
                }
                "5" -> {
                }
                "6" -> {
                    ActivityUtils.startActivity(Bundle().apply {
                        putString("PASS_STRING", mData?.jump_id.toString())
                    }, VipDetailActivity::class.java)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Sends type "2" with this article id to either delete or store a collect, based on
     * isCollected. On success the flag, icon and count change. Failures leave all of them
     * unchanged.
     */
    private fun doCollectAction() {
        val params = hashMapOf<String, String>()
        params["type"] = "2"
        articleId?.let { params["relative_id"] = it }
        if (isCollected) {
            APIImp.deleteCollect(params, object : ApiCallBackList<String> {
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<String>?) {
                    isCollected = !isCollected
                    findViewById<TextView>(R.id.tv_collect_nums)?.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(if (isCollected) R.drawable.ic_collect_small else R.drawable.ic_collect),
                        null, null, null)
                    mData?.run {
                        collect_count -= 1
                    }
                    findViewById<TextView>(R.id.tv_collect_nums)?.text = count2Fit(mData?.collect_count ?: 0)
                    // Only a successful uncollect posts the "deleteCollectArticle" event. A
                    // successful collect posts nothing.
                    EventBus.getDefault().post("deleteCollectArticle")
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                }
            })
        } else {
            APIImp.storeCollect(params, object : ApiCallBackList<String> {
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<String>?) {
                    isCollected = !isCollected
                    findViewById<TextView>(R.id.tv_collect_nums)?.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(if (isCollected) R.drawable.ic_collect_small else R.drawable.ic_collect),
                        null, null, null)
                    mData?.run {
                        collect_count += 1
                    }
                    findViewById<TextView>(R.id.tv_collect_nums)?.text = count2Fit(mData?.collect_count ?: 0)
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                }
            })
        }
    }

    /**
     * Builds the dialog only when none exists. Cancelling hides the keyboard, clears focus on
     * etComment and drops the reference so a new dialog is built next time.
     */
    private fun createCommentDialog() {
        if (commentDialog == null) {
            commentDialog = DialogPlus.newDialog(this)
                .setContentHolder(ViewHolder(R.layout.dialog_comment_lmsy))
                .setOnCancelListener { _ ->
                    KeyBoardTool.hideSoft(this@ArticleActivity)
                    etComment?.let {
                        it.clearFocus()
                        it.setOnClickListener(null)
                    }
                    commentDialog = null
                }.create()
            commentDialog?.let {
                etComment = it.findViewById(R.id.et_comment) as EditText
                val btnSend = it.findViewById(R.id.tv_send) as TextView
                etComment?.addTextChangedListener(object : TextWatcher {

                    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                        val s = charSequence.toString()
                        // The send button is enabled, with the solid red color, only when the text
                        // is non-blank after trimming. Otherwise it is disabled and uses the faded
                        // red.
                        if (s.trim().isNotEmpty()) {
                            btnSend.isEnabled = true
                            btnSend.setTextColor(resources.getColor(R.color.color_red_ff2500))
                        } else {
                            btnSend.isEnabled = false
                            btnSend.setTextColor(resources.getColor(R.color.color_red_5cff2500))
                        }
                    }

                    override fun afterTextChanged(editable: Editable) {
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }
                })

                btnSend.setOnClickListener { v ->
                    if (isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return@setOnClickListener
                    }
                    // This check uses the raw text. The text passed to addComment is trimmed.
                    if (TextUtils.isEmpty(etComment?.editableText.toString())) {
                        SysUtils.showToast(getString(R.string.input_commend_tips))
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return@setOnClickListener
                    }
                    addComment(etComment?.editableText.toString().trim())
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }

    /**
     * Posts the comment as type "2" for this article. On success the cursor is cleared before
     * getComment, so the first page is fetched again and replaces the list, then the keyboard and
     * dialog close. On failure the dialog stays open with the server message shown.
     */
    private fun addComment(content: String) {
        val params = hashMapOf<String, String>()
        params["type"] = "2"
        params["relative_id"] = articleId ?: ""
        params["content"] = content
        APIImp.addComment(params, object : ApiCallBack<Comment> {
            override fun onSuccess(msgCode: Int, msg: String?, data: Comment?) {
                itemId = ""
                KeyboardUtils.hideSoftInput(this@ArticleActivity)
                getComment()
                dismissCommentDialog()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                ToastUtils.showShort(msg)
            }
        })
    }

    /**
     * Registers a one-shot layout listener on article_comment that records its window y minus the
     * title block's window y. Example: comments at y = 1800 and title at y = 300 give 1500.
     */
    private fun getHeigth() {
        findViewById<View>(R.id.article_comment).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val subTitle2Location = IntArray(2)
                findViewById<View>(R.id.article_comment).getLocationInWindow(subTitle2Location)
                val subTitleLocation = IntArray(2)
                findViewById<View>(R.id.layout_artile_title).getLocationInWindow(subTitleLocation)
                // Index 1 of getLocationInWindow is the y coordinate.
                subTitle2Height = subTitle2Location[1] - subTitleLocation[1]
                findViewById<View>(R.id.article_comment).viewTreeObserver.removeOnGlobalLayoutListener(this)
                logsi(TAG, "subTitle2Location[0]=${subTitle2Location[0]},subTitle2Location[1]=${subTitle2Location[1]}")
                logsi(TAG, "subTitleLocation[0]=${subTitleLocation[0]},subTitleLocation[1]=${subTitleLocation[1]}")
                logsi(TAG, "height=${subTitle2Location[1] - subTitleLocation[1]}")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from running after destroy, then all video players are
        // released.
        countDownTimer.cancel()
        GSYVideoManager.releaseAllVideos()
        contentAdapter.onDestroy()
    }

    /**
     * The adapter handles back first. If GSYVideoManager leaves full-window video mode, the press
     * is consumed and the screen stays open.
     */
    override fun onBackPressed() {
        onBackPressAdapter()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
        // Read by onConfigurationChanged so rotation is not forwarded while paused.
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
        isPause = false
    }

    /**
     * Configuration changes reach contentAdapter only when it reports that auto-landscape is
     * needed and the screen is not paused.
     */
    override fun onConfigurationChanged(overrideConfiguration: Configuration) {
        super.onConfigurationChanged(overrideConfiguration)
        if (contentAdapter.getListNeedAutoLand() && !isPause) {
            contentAdapter.onConfigurationChanged(this,overrideConfiguration)
        }
    }

    /**
     * Forwards back presses to contentAdapter only when it reports that auto-landscape is needed.
     */
    private fun onBackPressAdapter() {
        if (contentAdapter.getListNeedAutoLand()) {
            contentAdapter.onBackPressed()
        }
    }

}
