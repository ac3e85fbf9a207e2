/*
 * Shows an intro video and collects a user's starting conditions (home province, intended
 * province, school level, one primary and up to two secondary subjects), then opens
 * CheckOptionCoverageActivity with them. onCreate binds the player, builds both subject lists,
 * sets an initial video source and then requests the selectable conditions. On success these are
 * stored with saveSelectLibConditions and read back in initData, which fills the default labels
 * and resolves playable video URLs. Every choice is written into the shared checkOptionsParams,
 * which the Next button passes as a serializable extra. Playback is released on pause, back and
 * destroy, and a preference flag set on first play stops later autoplay.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ColllegeRefrenceAdapter
import com.galdero.lmsy.adapters.OptionAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.Option
import com.galdero.lmsy.data.Province
import com.galdero.lmsy.data.ThreeSelectedCondition
import com.galdero.lmsy.data.VideoUrl
import com.galdero.lmsy.ui.widget.OnSureClick
import com.galdero.lmsy.ui.widget.showSingleDialog
import com.galdero.lmsy.utils.getSelectLibConditions
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.resetCheckOptionSelectData
import com.galdero.lmsy.utils.saveSelectLibConditions
import com.gyf.immersionbar.ImmersionBar

import ddzx.com.three_lib.views.DDzxVideo

class CheckOptionIntroduceActivity : BaseActivity() {
    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * Assigned in initView; initVideo, getVideos and initData all use it, so initView must run
     * first.
     */
    lateinit var mPlayer: DDzxVideo
    /**
     * Set only in initData after a successful condition request, so the dialog listeners check
     * isInitialized before touching it.
     */
    private lateinit var mThreeSelectedCondition: ThreeSelectedCondition
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_options_video_play)
        // Adapters are built before the request starts, because initData fills them with
        // setNewInstance when the response arrives.
        initView()
        initAdapterView()
        initVideo()
        getSelectCondtion()
        initListener()
    }

    /**
     * Sends an empty parameter map; a success with null data, like a failure, only hides the
     * loading indicator and leaves the screen without defaults.
     */
    private fun getSelectCondtion() {
        showLoading()
        APIImp.getThreelibSelectConditions(HashMap<String, String>(), object : ApiCallBack<ThreeSelectedCondition> {
            override fun onSuccess(msgCode: Int, msg: String?, data: ThreeSelectedCondition?) {
                dismissLoading()
                data?.let {
                    // Puts a region with id 0 at the front of the intended-province list before
                    // saving, so initData's index-0 default and the dialog both start with that
                    // entry.
                    it.intention_province_id.add(0, Province(0, 0, "全国"))
                    // initData reads the conditions back through getSelectLibConditions instead of
                    // using this object directly, so saving has to happen first.
                    saveSelectLibConditions(it)
                    initData()
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        })
    }

    /**
     * Sends the stored origin URL to the server, which returns a list of titled playable URLs. A
     * null or empty URL makes no request.
     */
    private fun getVideos(videoUrl: String?) {
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        val map = HashMap<String, String>()
        map.put("origin_url", videoUrl!!)
        APIImp.getVideoUrls(map, object : ApiCallBackList<VideoUrl> {
            override fun onSuccess(code: Int, msg: String?, urls: List<VideoUrl>?) {
                // Keys are titles in server order; a repeated title keeps its first position but
                // takes the later URL.
                val mLinkedHashMap = LinkedHashMap<String, String>()
                // An empty or missing list leaves the source set in initVideo in place.
                if (urls == null || urls.size == 0) return
                for (i in urls.indices) {
                    val videoUrl: VideoUrl = urls[i]
                    mLinkedHashMap[videoUrl.title] = videoUrl.url
                }
                val title = ""
                val jzDataSource = JZDataSource(mLinkedHashMap, title)
                jzDataSource.looping = false
                jzDataSource.currentUrlIndex = 0
                jzDataSource.headerMap["key"] = "value" // 请求头
                jzDataSource.looping = true
                // Replaces the source set in initVideo with the resolved URLs, starting from index
                // 0.
                mPlayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaSystem::class.java)
                mPlayer.startButton.isClickable = true
                mPlayer.thumbImageView.isClickable = true

                // The Wi-Fi check runs off the main thread and startVideo is posted back to the UI
                // thread. Autoplay happens only on Wi-Fi and only while the has-played flag is
                // still false.
                Thread(object : Runnable {
                    override fun run() {
                        if (NetworkUtils.isWifiAvailable() && !SPUtils.getInstance().getBoolean("check_option_video_has_played", false)) {
                            runOnUiThread(
                                    object : Runnable {
                                        override fun run() {
                                            mPlayer.startVideo()
                                        }
                                    }
                            )
                        }
                    }
                }).start()
            }

            // On failure the player keeps its earlier source.
            override fun onFaild(code: Int, msg: String?) {}
        })
    }

    /**
     * Reads index 0 of province_id, intention_province_id and school_level without a check, so
     * each list needs at least one element.
     */
    private fun initData() {
        mThreeSelectedCondition = getSelectLibConditions()
        if (!TextUtils.isEmpty(mThreeSelectedCondition.video_url)) {
            getVideos(mThreeSelectedCondition.video_url)
        }
        Glide.with(this).load(mThreeSelectedCondition.video_cover).into(mPlayer.thumbImageView)
        findViewById<TextView>(R.id.tv_area_from).text = mThreeSelectedCondition.province_id[0].region_name
        findViewById<TextView>(R.id.tv_area_to).text = mThreeSelectedCondition.intention_province_id[0].region_name
        // Only the home province default goes into checkOptionsParams here. The intended-province
        // and school-level fields keep their starting values until a dialog choice sets them.
        checkOptionsParams.province_id = mThreeSelectedCondition.province_id[0].region_id
        checkOptionsParams.province_value = mThreeSelectedCondition.province_id[0].region_name
        findViewById<TextView>(R.id.tv_educational_level).text = mThreeSelectedCondition.school_level[0].value
        // Fixed secondary subjects with numeric keys; selectedKeys later collects these keys,
        // capped at two by maxSelection.
        secondOptionAdapter.setNewInstance(mutableListOf(
                DictBean(5, "化学"),
                DictBean(7, "生物"),
                DictBean(3, "地理"),
                DictBean(1, "政治")))
        // The third argument marks the first entry as selected. primary_required_subject itself is
        // written only in the item click handler.
        firstOptionAdapter.setNewInstance(mutableListOf(
                Option("4", "物理", true),
                Option("2", "历史")))
    }

    private fun initListener() {
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // The shared selection data is reset before the current secondary choices are copied
            // in. The values string is built by getContenet with "+" as separator.
            resetCheckOptionSelectData()
            checkOptionsParams.second_required_subject = secondOptionAdapter.selectedKeys
            checkOptionsParams.second_required_subject_values = secondOptionAdapter.getContenet("+")
            val args = Bundle()
            // The receiving screen has to read the object under the same "PASS_OBJECT" key.
            args.putSerializable("PASS_OBJECT", checkOptionsParams)
            ActivityUtils.startActivity(args, this@CheckOptionIntroduceActivity, CheckOptionCoverageActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_area_from).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Ignores taps before the conditions have loaded or when the list is empty, since the
            // dialog would have nothing to show.
            if (!::mThreeSelectedCondition.isInitialized || mThreeSelectedCondition.province_id == null || mThreeSelectedCondition.province_id.isEmpty()) {
                return@setOnClickListener
            }
            showProvicesAddressIn()
        }

        findViewById<TextView>(R.id.tv_area_to).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            if (!::mThreeSelectedCondition.isInitialized || mThreeSelectedCondition.intention_province_id == null || mThreeSelectedCondition.intention_province_id.isEmpty()) {
                return@setOnClickListener
            }
            showProvicesAddressAttend()
        }
        findViewById<TextView>(R.id.tv_educational_level).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            if (!::mThreeSelectedCondition.isInitialized || mThreeSelectedCondition.school_level == null || mThreeSelectedCondition.school_level.isEmpty()) {
                return@setOnClickListener
            }
            showSchoolLevle()
        }
    }

    /**
     * Gathers all choices. Dialogs and the primary-subject click change it in place, and the same
     * instance is sent each time Next is tapped.
     */
    private var checkOptionsParams = CheckOptionsParams()

    private fun initView() {
        mPlayer = findViewById<DDzxVideo>(R.id.player)
        mPlayer.setMediaInterface(JZMediaSystem(mPlayer)::class.java)
    }


    private lateinit var secondOptionAdapter: OptionAdapter
    private lateinit var firstOptionAdapter: ColllegeRefrenceAdapter
    /**
     * Secondary subjects use a four-column grid, which fits the four fixed entries in one row.
     * Primary subjects use a horizontal single-choice list.
     */
    private fun initAdapterView() {
        secondOptionAdapter = OptionAdapter(R.layout.item_option, mutableListOf(), object : OptionAdapter.OnCheckNumsChange {
            override fun onChange(nums: Int) {

            }
        })
        secondOptionAdapter.maxSelection = 2
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = secondOptionAdapter


        firstOptionAdapter = ColllegeRefrenceAdapter(R.layout.item_option_width, mutableListOf())
        findViewById<RecyclerView>(R.id.recyclerview_first).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerview_first).adapter = firstOptionAdapter
        // Gives single selection: every item is cleared, then only the tapped one is set. The
        // string key is parsed with toInt, so "4" becomes 4; a non-numeric key would throw
        // NumberFormatException.
        firstOptionAdapter.setOnItemClickListener { adapter, view, position ->
            firstOptionAdapter.data.forEach {
                it?.let { it.isSelect = false }
            }
            firstOptionAdapter.data[position]!!.isSelect = true
            checkOptionsParams.primary_required_subject = firstOptionAdapter.data[position]!!.key.toInt()
            checkOptionsParams.primary_required_subject_value = firstOptionAdapter.data[position]!!.value
            // Redraws every row so the previously selected item loses its highlight.
            firstOptionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sets a fixed initial source and styles the player controls, so the player can show before
     * the server URLs arrive.
     */
    private fun initVideo() {
        val urls = LinkedHashMap<String, String>()
        urls["title"] = "https://video.lesson-host.example/vc-upload-1575276000686-13.mp4"
        val title = ""
        val jzDataSource = JZDataSource(urls, title)
        jzDataSource.looping = false
        jzDataSource.currentUrlIndex = 0
        jzDataSource.headerMap["key"] = "value" // 请求头
        jzDataSource.looping = true
        mPlayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaSystem::class.java)
        // Width is converted from 80dp, but the top margin and the padding are raw pixel values.
        val params = RelativeLayout.LayoutParams(ConvertUtils.dp2px(80F), RelativeLayout.LayoutParams.MATCH_PARENT)
        params.topMargin = 50
        mPlayer.backButton.setPadding(50, 0, 100, 0)
        mPlayer.backButton.layoutParams = params
        mPlayer.mRetryLayout.visibility = View.GONE
        mPlayer.fullscreenButton.visibility = View.INVISIBLE
        mPlayer.backButton.setOnClickListener {
            onBackPressed()
        }
        // Marks the player as preparing before any resolved source is set.
        mPlayer.state = Jzvd.STATE_PREPARING
        mPlayer.visibility = View.VISIBLE
        mPlayer.setOnPlayLisener(object : DDzxVideo.PlayStateLisener {
            override fun onStateLisener(state: Int) {
                // Playing stores the flag that turns off autoplay in getVideos on later visits.
                if (state == DDzxVideo.PLAY_STATE_PLAYING) {
                    SPUtils.getInstance().put("check_option_video_has_played", true)
                }
            }
        });
        mPlayer.replayTextView
    }

    /**
     * 拟在学校层次
     */
    private fun showSchoolLevle() {
        // Maps each school level to a DictBean. The chosen value is shown in the text view and its
        // key and value are stored in checkOptionsParams.
        showSingleDialog(this, "学历层次", mThreeSelectedCondition.school_level.map { DictBean(it.key, it.value) }, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                findViewById<TextView>(R.id.tv_educational_level).text = data.attribute_value
                checkOptionsParams.school_level = data.attribute_key
                checkOptionsParams.school_level_value = data.attribute_value
            }
        }, false)
    }

    /**
     * 所在学校省份
     */
    private fun showProvicesAddressIn() {
        // Same pattern as the school-level dialog, writing the home-province fields.
        showSingleDialog(this, "所在省份", mThreeSelectedCondition.province_id
                .map { DictBean(it.region_id, it.region_name) }, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                findViewById<TextView>(R.id.tv_area_from).text = data.attribute_value
                checkOptionsParams.province_id = data.attribute_key
                checkOptionsParams.province_value = data.attribute_value
            }
        }, false)
    }

    /**
     * 拟在学校省份
     */
    private fun showProvicesAddressAttend() {
        // Same pattern, writing the intended-province fields; the region-id-0 entry added after
        // loading appears first.
        showSingleDialog(this, "意向省份", mThreeSelectedCondition.intention_province_id
                .map { DictBean(it.region_id, it.region_name) }, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                findViewById<TextView>(R.id.tv_area_to).text = data.attribute_value
                checkOptionsParams.intention_province_id = data.attribute_key
                checkOptionsParams.intention_province_value = data.attribute_value
            }
        }, false)
    }

    /**
     * When Jzvd.backPress reports it did not handle the press, all players are released before the
     * normal back handling. super.onBackPressed runs in both cases.
     */
    override fun onBackPressed() {
        if (!Jzvd.backPress()) {
            DDzxVideo.releaseAllVideos()
        }
        super.onBackPressed()
    }

    /**
     * Releasing here stops playback on leaving the screen. Nothing restarts it on resume.
     */
    override fun onPause() {
        super.onPause()
        DDzxVideo.releaseAllVideos()
    }

    /**
     * Players are released before the activity's own teardown in super.onDestroy.
     */
    override fun onDestroy() {
        DDzxVideo.releaseAllVideos()
        super.onDestroy()
    }
}
