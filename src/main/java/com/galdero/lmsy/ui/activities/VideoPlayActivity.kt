/*
 * Plays one lesson of a course at a time in a DDzxVideo player, alongside the lesson list, a paged
 * comment list and a comment box that follows the soft keyboard. onCreate reads the start
 * position, goods id and CourseDetail from the intent. initView then binds the views and assigns
 * mPlayer, initVideo styles the player, and initUrl loads the chosen lesson; this order matters
 * because mPlayer is lateinit and set in initView. Switching lessons first reports watch progress
 * for the old lesson, releases all players, moves videoPos, resets the comment cursor itemId and
 * reloads. viedeoPramam collects course and video properties that go with the end of the
 * SensorsData "WatchVideo" timer.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CommentAdapter
import com.galdero.lmsy.adapters.CourseDetailAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.api.ApiCallBackListWithTotal
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Comment
import com.galdero.lmsy.data.CourseDetail
import com.galdero.lmsy.data.CourseVideo
import com.galdero.lmsy.data.VideoUrl
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.ui.widget.SubTitle
import com.galdero.lmsy.utils.KeyBoardTool
import com.galdero.lmsy.utils.count2Fit
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.logsi
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.yc.lib.api.utils.ImageLoaderUtil
import com.yc.lib.api.utils.SysUtils
import ddzx.com.three_lib.utils.Utils
import ddzx.com.three_lib.views.DDzxVideo
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Same text that addComment posts on EventBus after a comment is added.
 */
const val REFRESH_COMMEND = "refresh_commend"

class VideoPlayActivity : BaseActivity() {
    /**
     * Assigned in initView; any use before that throws because the field is lateinit.
     */
    private lateinit var mPlayer: DDzxVideo
    private lateinit var mData: CourseDetail
    /**
     * Duration in milliseconds from the background poll; it stays 0 until the player reports one.
     */
    private var videoDuration: Long = 0
    /**
     * Index into mData.detail of the lesson now loaded; updateWatchTime callers, getComment and
     * addComment read it.
     */
    private var videoPos = 0
    private var goodsId: String = ""
    /**
     * Lesson list adapter. Its data is a copy of mData.detail, so adapter positions match lesson
     * indexes.
     */
    private val videoAdapter = CourseDetailAdapter(R.layout.item_course_video, ArrayList<CourseVideo>())
    private val commentAdapter = CommentAdapter(R.layout.item_comment, ArrayList<Comment>())
    private var etComment: EditText? = null
    private var commentDialog: DialogPlus? = null
    /**
     * Comment paging cursor. An empty value requests the first page; otherwise it holds the id of
     * the last comment received.
     */
    private var itemId: String = ""
    /**
     * Pixel distance between the two subtitles, measured once after layout; tapping the comment
     * count scrolls to it.
     */
    private var subTitle2Height = 0;
    /**
     * Incremented each time the player reports the prepared state.
     */
    private var countPlay = 0
    /**
     * Current duration poll thread, kept so that a new poll or onDestroy can interrupt it.
     */
    private var videoListener: Thread? = null

    /**
     * Properties sent when the "WatchVideo" timer ends. A key put again overwrites its earlier
     * value, so the latest lesson's values are the ones sent.
     */
    var viedeoPramam: JSONObject = JSONObject()

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * Hold mipmap resource ids used as the audio thumbnail for the paused and playing states.
     */
    private var STOP_URL = R.mipmap.play_mp3_png
    private var PLAY_URL = R.mipmap.play_mp3
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play)
        // PASS_STRING must be a decimal lesson index; for example, "2" selects mData.detail[2]. A
        // missing extra or a non-number throws here.
        videoPos = intent.getStringExtra("PASS_STRING")!!.toInt()
        goodsId = intent.getStringExtra("id")!!
        // The cast throws if the extra is missing or is not a CourseDetail.
        mData = intent.getSerializableExtra("PASS_OBJECT") as CourseDetail

        viedeoPramam.put("course_id", mData.id)
        viedeoPramam.put("teacher_name", mData.tutor_name)

        initView()
        initVideo()
        // Must come after initView and initVideo, which prepare mPlayer.
        initUrl(mData.detail[videoPos])
        SysUtils.log(mData.detail[videoPos].url)
        getComment()
        mPlayer.setOnPlayLisener(object :DDzxVideo.PlayStateLisener{
            override fun onStateLisener(state: Int) {

                var video=findViewById<DDzxVideo>(R.id.player)
            // Only audio sources swap the thumbnail: pause shows STOP_URL and playing shows
            // PLAY_URL.
            if(video.isPlayMp3){
                if(state == DDzxVideo.PLAY_STATE_PAUSE) {
                    mPlayer.thumbImageView.setImageResource(STOP_URL)

                }else if(state == DDzxVideo.PLAY_STATE_PLAYING) {
                    Glide.with(this@VideoPlayActivity).load(PLAY_URL).into(mPlayer.thumbImageView);
                }
                }


                // Playing starts the WatchVideo timer, pause pauses it and complete ends it with
                // the collected properties.
                when(state){
                    // Counts prepares only; the count is not sent anywhere in this class.
                    DDzxVideo.PLAY_STATE_PREPARED->{
                        countPlay++
                    }
                    DDzxVideo.PLAY_STATE_PLAYING->{
                    SensorsDataAPI.sharedInstance().trackTimerStart("WatchVideo");
                    }
                    DDzxVideo.PLAY_STATE_PAUSE->{
                    SensorsDataAPI.sharedInstance().trackTimerPause("WatchVideo");
                    }
                    DDzxVideo.PLAY_STATE_COMPLETE->{
                        SensorsDataAPI.sharedInstance().trackTimerEnd("WatchVideo",viedeoPramam);
                    }
                }
            }
        })
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_video_title).text = mData.detail[videoPos].title
        viedeoPramam.put("course_title", mData.title)

        findViewById<TextView>(R.id.tv_video_view).text = "${mData.detail[videoPos].watch_number.count2Fit()}次观看"
        findViewById<TextView>(R.id.tv_collect_nums).text =
                "${mData.collection_number.count2Fit()}"

        findViewById<TextView>(R.id.tv_collect_nums).visibility=View.GONE
        mPlayer = findViewById<DDzxVideo>(R.id.player)
        mPlayer.setMediaInterface(JZMediaSystem(mPlayer).javaClass)

        findViewById<RecyclerView>(R.id.recycler_course).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_course).adapter = videoAdapter
        // toMutableList gives the adapter its own list; a null detail leaves the list empty.
        videoAdapter.setNewInstance(mData.detail?.toMutableList())
        videoAdapter.setSelect(videoPos)

        videoAdapter.setOnItemClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemClickListener
            }
            // In a course with is_free 2, a lesson with is_listen 0 cannot be opened. For example,
            // tapping such a row only shows the "not bought" toast and keeps the current lesson.
            if (videoAdapter.data[position].is_listen==0&&mData.is_free==2){
                SysUtils.showToast("还未购买")
                return@setOnItemClickListener
            }
            // Called before videoPos changes, so the progress is reported for the lesson being
            // left.
            updateWatchTime(videoPos)

            DDzxVideo.releaseAllVideos()
            videoPos = position
            findViewById<TextView>(R.id.tv_video_title).setText(mData.detail[videoPos].title)
            // initUrl sets up the raw URL synchronously, so startVideo below starts on it. For a
            // non-mp3 lesson the source is set up again when the alternative URLs arrive.
            initUrl(mData.detail[position])
            // Clearing the cursor makes getComment replace the list with the new lesson's first
            // page.
            itemId = ""
            getComment()
            mPlayer.startVideo()
            videoAdapter.setSelect(videoPos)
            videoAdapter.notifyDataSetChanged()
        }
        videoAdapter.addChildClickViewIds(R.id.tv_video_try)
        // Tapping the try button in a row does exactly what tapping the row does.
        videoAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemChildClickListener
            }
            if (videoAdapter.data[position].is_listen==0&&mData.is_free==2){
                SysUtils.showToast("还未购买")
                return@setOnItemChildClickListener
            }
            updateWatchTime(videoPos)
            DDzxVideo.releaseAllVideos()
            videoPos = position
            findViewById<TextView>(R.id.tv_video_title).setText(mData.detail[videoPos].title)
            initUrl(mData.detail[position])
            itemId = ""
            getComment()
            mPlayer.startVideo()
            videoAdapter.setSelect(videoPos)
            videoAdapter.notifyDataSetChanged()
        }

        findViewById<RecyclerView>(R.id.recycler_comment).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_comment).adapter = commentAdapter
        // Each load-more asks for the page after the current itemId.
        commentAdapter.loadMoreModule.setOnLoadMoreListener {
            getComment()
        }

        KeyBoardTool.registerSoftInputChangedListener(this, findViewById<RelativeLayout>(R.id.rl_root),
                object : KeyBoardTool.KeySH {
                    override fun onShow(height: Int) {
                        // The keyboard height taken from the decor view becomes the dialog's
                        // bottom margin, so the input sits above the keyboard.
                        showCommentDialog(KeyBoardTool.getDecorViewInvisibleHeight(this@VideoPlayActivity))
                    }

                    override fun onHide() {
                        // On Meizu the dismissal is posted through runOnUiThread; elsewhere it
                        // runs directly.
                        if (KeyBoardTool.isMeizuOS()) {
                            runOnUiThread {
                                dismissCommentDialog()
                            }
                        } else {
                            dismissCommentDialog()
                        }
                    }
                })

        findViewById<SubTitle>(R.id.sub_comment_title).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val subTitle2Location = IntArray(2)
                findViewById<SubTitle>(R.id.sub_comment_title).getLocationInWindow(subTitle2Location)
                val subTitleLocation = IntArray(2)
                findViewById<SubTitle>(R.id.sub_video_title).getLocationInWindow(subTitleLocation)

                // For example, a comment subtitle at window y 1400 and a lesson subtitle at y 600
                // give 800, the offset the comment-count tap scrolls to.
                subTitle2Height = subTitle2Location[1] - subTitleLocation[1]

                // Removed after the first layout pass, so the distance is measured only once.
                findViewById<SubTitle>(R.id.sub_comment_title).viewTreeObserver.removeOnGlobalLayoutListener(this)
                logsi(
                    TAG,
                    "subTitle2Location[0]=" + subTitle2Location[0] + ",subTitle2Location[1]=" + subTitle2Location[1]
                )
                logsi(
                    TAG, "subTitleLocation[0]=" + subTitleLocation[0] + ",subTitleLocation[1]=" + subTitleLocation[1]
                )
                logsi(
                    TAG, "height=" + (subTitle2Location[1] - subTitleLocation[1])
                )
            }
        })
        findViewById<TextView>(R.id.tv_comment_nums).setOnClickListener {
            findViewById<NestedScrollView>(R.id.nest_scrollview).smoothScrollTo(0, subTitle2Height)
        }
    }

    // Polls the player until it reports a duration
    private fun startVideoListener() {
        // Runs off the main thread and polls every 3 seconds; the loop exits once the player
        // reports a duration above zero, or when the poll is replaced or the activity is destroyed.
        // Each call stops the previous poll and starts a new thread.
        videoListener?.interrupt()
        videoListener = Thread {
            val self = Thread.currentThread()
            while (!self.isInterrupted) {
                if (mPlayer.mediaInterface != null) {
                    // Read on the poll thread and stored on the UI thread. video_time_new is in
                    // seconds as a double; for example, 125000 ms gives 125.0.
                    val polled = mPlayer.duration.toLong()
                    val duration = polled.toDouble()
                    runOnUiThread {
                        // Skips the write when this poll has since been interrupted, so an old
                        // poll cannot overwrite the values of a newer one.
                        if (!self.isInterrupted) {
                            videoDuration = polled
                            logsi(TAG, "videoDuration=" + videoDuration)
                            viedeoPramam.put("video_time_new", duration / 1000)
                        }
                    }
                    // Polling continues after the sleep while the duration is not above zero.
                    if (polled > 0) {
                        break
                    }
                }
                SystemClock.sleep(3000)
            }
        }
        videoListener?.start()
    }

    /**
     * Sets up the raw URL first so the lesson can play at once; getVideos may replace that source
     * later.
     */
    private fun initUrl(video: CourseVideo) {
        initErrorUrls(video)
        getVideos(video)

    }

    private fun getVideos(video: CourseVideo) {
        // Only non-empty, non-mp3 URLs are sent to the server for alternative URLs; every other
        // lesson keeps the raw setup.
        if (!TextUtils.isEmpty(video.url) && !Utils.isMp3(video.url)) {
            viedeoPramam.put("videoUrl", video.url)
            showLoading()
            val map = HashMap<String, String>()
            map["origin_url"] = video.url
            APIImp.getVideoUrls(map, object : ApiCallBackList<VideoUrl> {
                override fun onSuccess(msgCode: Int, msg: String?, videos: List<VideoUrl>?) {
                    dismissLoading()
                    // Keeps the server's order, so currentUrlIndex 0 picks the first returned URL.
                    // Two entries with the same title share one key, which holds the later URL.
                    val videoMap: LinkedHashMap<String, String> = LinkedHashMap()
                    // An empty or null list sets the raw URL up again and skips the rest.
                    if (videos == null || videos.size == 0) {
                        initErrorUrls(video)
                        return
                    } else {
                        for (url in videos) {
                            videoMap[url.title] = url.url
                        }
                    }
                    val jzDataSource = JZDataSource(videoMap, "")
                    jzDataSource.looping = false
                    jzDataSource.currentUrlIndex = 0
                    jzDataSource.headerMap["key"] = "value"
                    //赋值循环播放参数
                    jzDataSource.looping = true
                    ImageLoaderUtil.loadNormal(video.pic_url, mPlayer.thumbImageView, R.drawable.bg_default)
                    // Replaces the raw-URL source that initErrorUrls set up.
                    mPlayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaSystem::class.java)

                    mPlayer.startButton.isClickable = true
                    mPlayer.thumbImageView.isClickable = true
                    // Restarts the duration poll for the new source, interrupting the one
                    // initErrorUrls started.
                    startVideoListener()
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    // A failed request falls back to the raw URL.
                    initErrorUrls(video)
                    dismissLoading()
                }

            })
        } else {
            initErrorUrls(video)
        }

    }

    private fun initErrorUrls(video: CourseVideo) {
        //增加封面
        val map: LinkedHashMap<String, String> = LinkedHashMap()
        // A single-entry source keyed by the lesson title and holding the lesson's own URL.
        map[video.title] = video.url
        val jzDataSource = JZDataSource(map, "")
        jzDataSource.currentUrlIndex = 0
        jzDataSource.headerMap["key"] = "value"
        //赋值循环播放参数
        jzDataSource.looping = true
        mPlayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaSystem::class.java)
        // mp3 lessons show a play or stop image instead of a cover: PLAY_URL only when the state
        // reads prepared, otherwise STOP_URL.
        if (Utils.isMp3(video.url)) {
            if (mPlayer.state == Jzvd.STATE_PREPARED) {
                mPlayer.thumbImageView.setImageResource(PLAY_URL)
            }else{
                mPlayer.thumbImageView.setImageResource(STOP_URL)

            }
        } else {
            val coverUrl = video.pic_url
            ImageLoaderUtil.loadNormal(coverUrl, mPlayer.thumbImageView, R.drawable.bg_default)
        }

        mPlayer.startButton.isClickable = true
        mPlayer.thumbImageView.isClickable = true
        // Sets the player state to normal after setup, so the next play starts from that state.
        mPlayer.state = Jzvd.STATE_NORMAL
        startVideoListener()

    }

    /**
     * Uses mPlayer, so it must run after initView. The back button is 80 dp wide and full height;
     * its margin and padding are raw pixels.
     */
    private fun initVideo() {
        //缩小显示控件
        var params = RelativeLayout.LayoutParams(ConvertUtils.dp2px(80f), RelativeLayout.LayoutParams.MATCH_PARENT)
        params.topMargin = 50
        mPlayer.backButton.setPadding(50, 0, 100, 0)
        mPlayer.backButton.layoutParams = params
        mPlayer.mRetryLayout.visibility = View.GONE
        mPlayer.backButton.setOnClickListener {
            onBackPressed()
        }
        // Marks the player as preparing before any source exists; initErrorUrls later sets the
        // state to normal.
        mPlayer.state = Jzvd.STATE_PREPARING
        mPlayer.visibility = View.VISIBLE
        // videoTitle is set only here, from the starting lesson.
        viedeoPramam.put("videoTitle", mData.detail[videoPos].title)
    }

    private fun getComment() {
        val map = HashMap<String, String>()
        // comment_type "4", the goods id and the lesson's video_id select this lesson's comments,
        // 15 per page.
        map["comment_type"] = "4"
        map["relative_id"] = goodsId
        map["item_id"] = itemId
        map["relative_child_id"] = mData.detail[videoPos].video_id.toString()
        map["pagesize"] = 15.toString()
        APIImp.getCommentList(map, object : ApiCallBackListWithTotal<Comment> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Comment>?, total: Int) {
                if (data != null && data.isNotEmpty()) {
                    // The first page replaces the list; later pages are appended.
                    if (itemId.isEmpty()) {
                        commentAdapter.setNewInstance(data)
                    } else {
                        commentAdapter.addData(data)
                    }
                    // The cursor moves to the last comment's id. For example, a page ending with
                    // id 987 makes the next request send item_id "987".
                    itemId = data[data.size - 1].id.toString()
                    commentAdapter.loadMoreModule.loadMoreComplete()
                    findViewById<TextView>(R.id.tv_comment_nums).text =
                            "${total.count2Fit()}"


                } else {
                    // An empty page after earlier pages ends load-more. An empty first page clears
                    // the list, shows the empty view and still shows the total.
                    if (itemId.isNotEmpty()) {
                        commentAdapter.loadMoreModule.loadMoreComplete()
                        commentAdapter.loadMoreModule.loadMoreEnd()
                    }
                    if (itemId.isEmpty()) {
                        findViewById<TextView>(R.id.tv_comment_nums).text =
                                "${total.count2Fit()}"
                        commentAdapter.setNewInstance(ArrayList<Comment>())
                        commentAdapter.setEmptyView(EmptyView(this@VideoPlayActivity).setFunctionVisibale(View.GONE))
                    }
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // On failure, the empty or error state is left to dealNoReqestData.
                dealNoReqestData(commentAdapter, findViewById(R.id.recycler_comment), null)
            }
        })
    }

    /**
     * The position is a parameter so callers report the lesson being left, before videoPos moves.
     */
    private fun updateWatchTime(videoPos: Int) {
        // Progress is reported only when prepared, playing or paused; in any other state nothing
        // is sent.
        if (mPlayer.state != Jzvd.STATE_PREPARED && mPlayer.state != Jzvd.STATE_PLAYING && mPlayer.state != Jzvd.STATE_PAUSE) {
            return
        }
        val map = HashMap<String, String>()
        map["goods_id"] = goodsId
        // Uses the lesson's id, while the comment calls use its video_id.
        map["video_id"] = mData.detail[videoPos].id.toString()
        // Current position in seconds; for example, 61500 ms sends "61".
        map["play_time"] = (mPlayer.currentPositionWhenPlaying / 1000).toString()
        if (mPlayer.state == Jzvd.STATE_PAUSE) {
            // When paused the full duration is reported, e.g. 125000 ms becomes "125".
            map["play_time"] = (videoDuration / 1000).toInt().toString()
        }
        // Both outcomes are ignored; reporting never blocks navigation.
        APIImp.updateWatchRecord(map, object : ApiCallBackList<String> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<String>?) {
            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }
        })
    }

    /**
     * Only users whose cached mobile is non-empty get the comment box; for others nothing opens.
     */
    internal fun showCommentDialog(h: Int) {
        if (getUserInfo().mobile.isNotEmpty()) {
            createCommentDialog()
            if (commentDialog != null) {
                // When the dialog is already showing, its margin is left as it was.
                if (!commentDialog!!.isShowing) {
                    // The holder must sit in a FrameLayout, or this cast throws.
                    val holderLayoutParams = commentDialog?.holderView?.layoutParams as FrameLayout.LayoutParams
                    holderLayoutParams.bottomMargin = h
                    commentDialog!!.holderView.layoutParams = holderLayoutParams
                    commentDialog!!.show()
                    etComment?.requestFocus()
                }
            }
        }
    }

    private fun createCommentDialog() {
        // Built once per show cycle. Cancel and dismissCommentDialog clear the reference, so the
        // next show builds a fresh dialog.
        if (commentDialog == null) {
            commentDialog = DialogPlus.newDialog(this).setContentHolder(ViewHolder(R.layout.dialog_comment_lmsy))
                .setOnCancelListener { plus: DialogPlus? ->
                    KeyBoardTool.hideSoft(this)
                    if (etComment != null) {
                        etComment!!.clearFocus();
                        etComment!!.setOnClickListener(null);
                    }
                    // Clearing the reference lets the next keyboard show build a new dialog.
                    commentDialog = null;
                }.create()
            etComment = commentDialog!!.findViewById(R.id.et_comment) as EditText
            val btnSend = commentDialog!!.findViewById(R.id.tv_send) as TextView
            etComment!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    val s = charSequence.toString()
                    // Send is enabled only while the text has non-whitespace characters.
                    if (s.trim().isNotEmpty()) {
                        btnSend.isEnabled = true
                        btnSend.setTextColor(resources.getColor(R.color.color_red_ff2500))
                    } else {
                        btnSend.isEnabled = false
                        btnSend.setTextColor(resources.getColor(R.color.color_red_5cff2500))
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            btnSend.setOnClickListener { v: View? ->
                if (isFastClick()) {
                    return@setOnClickListener
                }

                // This check tests the untrimmed text, while the comment sent below is trimmed.
                if (TextUtils.isEmpty(etComment?.editableText?.toString())) {
                    SysUtils.showToast(getString(R.string.input_commend_tips))
                    return@setOnClickListener
                }
                addComment(etComment?.editableText.toString().trim())
            }
        }
    }

    //添加评论
    private fun addComment(content: String) {
        val map = HashMap<String, String>()
        // Type "4" matches the comment_type used when reading comments.
        map["type"] = "4"
        map["relative_id"] = goodsId
        map["content"] = content
        map["relative_child_id"] = mData.detail[videoPos].video_id.toString()
        APIImp.addComment(map, object : ApiCallBack<Comment> {
            override fun onSuccess(msgCode: Int, msg: String?, data: Comment?) {
                KeyBoardTool.hideSoft(this@VideoPlayActivity)
                dismissCommentDialog()
                EventBus.getDefault().post("refresh_commend")
                // Resets the cursor and reloads from the first page, so the new comment appears.
                itemId = ""
                getComment()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                ToastUtils.showShort(msg)
            }
        })
    }

    internal fun dismissCommentDialog() {
        if (commentDialog != null) {
            // Dismisses the dialog and clears the reference so the next keyboard show creates a
            // new one.
            commentDialog!!.dismiss()
            commentDialog = null;
        }
    }

    override fun onPause() {
        super.onPause()
        // Audio lessons keep playing when the activity pauses; video players are released.
        if (!mPlayer.isPlayMp3) {
            DDzxVideo.releaseAllVideos()
        }
    }

    override fun onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        // Reported before the release, while the player still holds its state and position.
        updateWatchTime(videoPos)
        DDzxVideo.releaseAllVideos()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Stops the poll so it no longer reads mPlayer after the activity is destroyed.
        videoListener?.interrupt()
        DDzxVideo.releaseAllVideos()

        super.onDestroy()
        // Ends the timer with whatever properties have been collected so far.
        SensorsDataAPI.sharedInstance().trackTimerEnd("WatchVideo",viedeoPramam)

    }


}
