/*
 * Shows the detail page for one college, identified by an integer id passed in the launch Bundle.
 * initData binds the bottom buttons and then starts two independent requests: one for the college
 * detail, one for whether the college is collected. When the detail arrives, initRequestData fills
 * the header (a stretched image or an inline video player), the basic info, the picture strip with
 * its full-screen browser, the list sections and the dialable phone list. The star in the title
 * bar adds or removes the collection through the server and stays in step with EventBus events.
 * The video fields are shared between the lifecycle callbacks and the player callbacks, so
 * rotation and back handling depend on the player's state.
 */
package com.galdero.educationbaselib.activity

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.EncrollMentBriefAdapter
import com.galdero.educationbaselib.adapter.EncrollMentPhoneAdapter
import com.galdero.educationbaselib.adapter.OpenMajorsAdapter
import com.galdero.educationbaselib.adapter.SinglePicAdapter
import com.galdero.educationbaselib.adapter.SpecailMajorAdapter
import com.galdero.educationbaselib.api.AreaAPIImp
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackIgnoreBody
import com.galdero.educationbaselib.bean.Article
import com.galdero.educationbaselib.bean.CollectType
import com.galdero.educationbaselib.bean.CollectTypeStatus
import com.galdero.educationbaselib.bean.CollegeDetailInfo
import com.galdero.educationbaselib.bean.Cover
import com.galdero.educationbaselib.bean.Department
import com.galdero.educationbaselib.bean.ResourceType
import com.galdero.educationbaselib.bean.SimpleData
import com.galdero.educationbaselib.bean.SpecialType
import com.galdero.educationbaselib.bean.TagTheme
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.doCallPhone
import com.galdero.educationbaselib.utils.DealDataUtils
import com.galdero.educationbaselib.utils.showBottomView
import com.galdero.educationbaselib.utils.showMapsDialog
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.StatusBarUtil
import com.galdero.educationbaselib.utils.setTagList
import com.galdero.educationbaselib.views.MoreTextView
import com.galdero.educationbaselib.views.TitleWithMore
import com.galdero.educationbaselib.views.imagebrowse.loader.GlideImageLoader
import com.galdero.educationbaselib.views.imagebrowse.style.index.NumberIndexIndicator
import com.galdero.educationbaselib.views.imagebrowse.style.progress.ProgressBarIndicator
import com.galdero.educationbaselib.views.imagebrowse.transfer.TransferConfig
import com.galdero.educationbaselib.views.imagebrowse.transfer.Transferee
import com.galdero.educationbaselib.views.tag.TagContainerLayout
import com.galdero.educationbaselib.views.tag.TagView
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.yc.lib.api.utils.ImageLoaderUtil
import com.yc.lib.api.utils.SysUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 院校详情
 **/
public class CollegeDetailActivity : BaseActivity() {

    /**
     * Stays null until getDetailInfo succeeds with a non-null body. Every click handler reads it
     * through safe calls, so a tap before loading finishes opens pages with an empty name or does
     * nothing.
     */
    private var collegeDetailInfo: CollegeDetailInfo? = null


    /**
     * Created only by the video branch of addTopView. For an image cover it stays null, and the
     * lifecycle calls that use ?. do nothing.
     */
    private var videoView: StandardGSYVideoPlayer? = null

    /**
     * Built together with videoView and kept disabled until onPrepared, so the phone cannot rotate
     * the player before the video has loaded.
     */
    private var orientationUtils: OrientationUtils? = null

    /**
     * Becomes true in the player's onPrepared callback and is never reset here. Together with
     * isPause, it decides whether a configuration change puts the player into fullscreen.
     */
    private var isPlay: Boolean = false

    /**
     * Kept in step with onPause and onResume, so rotations that arrive while the activity is in
     * the background do not start fullscreen.
     */
    private var isPause: Boolean = false

    //是否添加收藏
    private var isCollected: Boolean = false

    /**
     * Built by browseImages after the detail loads. The picture click listener uses it only when
     * it is non-null.
     */
    private var transferConfig: TransferConfig? = null

    //院校图片
    private var singlePicAdapter: SinglePicAdapter = SinglePicAdapter()

    //专业特色
    private var adapterSpecial: SpecailMajorAdapter = SpecailMajorAdapter()

    //开设专业
    private var adapterOpenMajorAdapter: OpenMajorsAdapter =
        OpenMajorsAdapter()

    //招生简章
    private var adapterEncrollMentBriefAdapter: EncrollMentBriefAdapter = EncrollMentBriefAdapter()

    //招生电话
    private var adapterEncrollMentPhone: EncrollMentPhoneAdapter = EncrollMentPhoneAdapter()

    /**
     * Holds the number from the most recent phone item tap. It has to be a field because, when the
     * permission request is needed, dialing happens later in onRequestPermissionsResult, which has
     * no access to the tapped item.
     */
    private var phoneCall: String = ""

    /**
     * initData replaces this value with the launch extra, or with 0 when the extra is absent.
     * Every request and every child page uses the replaced value.
     */
    private var collegeId: Int = 1

    companion object {
        /**
         * Writes the id under the "pass_string" key, which is the same key initData reads. For
         * example, start(12) opens a page that requests "colleges/12".
         */
        fun start(collegeId: Int) {
            val bundle = Bundle()
            bundle.putInt("pass_string", collegeId)
            ActivityUtils.startActivity(bundle, CollegeDetailActivity::class.java)
        }
    }

    /**
     * First returns the player to portrait, then asks GSYVideoManager to leave window fullscreen.
     * If that succeeds, the back press is consumed and the activity stays open. Otherwise the
     * activity finishes as normal.
     */
    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }


    /**
     * Pauses whichever player is current, inline or fullscreen, before the activity pauses.
     */
    override fun onPause() {
        videoView?.getCurrentPlayer()?.onVideoPause()
        super.onPause()
        isPause = true
    }

    /**
     * Resumes the current player and clears isPause, so rotation can drive fullscreen again.
     */
    override fun onResume() {
        videoView?.getCurrentPlayer()?.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    /**
     * Undoes the EventBus registration made in initData. It then releases the player and the
     * orientation listener, but only when the video branch created them.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The player is released whether or not it finished preparing.
        if (videoView != null) {
            videoView?.getCurrentPlayer()?.release()
        }
        if (orientationUtils != null) orientationUtils!!.releaseListener()
    }

    /**
     * 屏幕旋转的时候调用此方法
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Runs only after the video has been prepared and while the activity is in the
            // foreground. The player follows the new configuration, and then the status bar is
            // made translucent and switched to light mode.
            videoView?.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
            StatusBarUtil.setTranslucentWithoutNavigation(this, 0)
            StatusBarUtil.setLightMode(this)
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_college_detail_new
    }

    override fun initData() {
        // Reads the id under the same "pass_string" key that start writes. 0 is used when the
        // activity is opened without it.
        collegeId = intent.getIntExtra("pass_string", 0)
        smartRefreshLayout?.setEnableHeaderTranslationContent(false)
        smartRefreshLayout?.setEnableFooterTranslationContent(false)
        // Registers before any request is sent, so onMessageEvent can receive events from this
        // point until onDestroy.
        EventBus.getDefault().register(this)
        // Supplies four star icons for the title bar's right button. The button is made visible on
        // the next line, and its handled state is later switched through setRightFunctionHandled.
        setRightFunctionDrawable(
            R.mipmap.ic_star_black,
            R.mipmap.ic_star_white,
            R.mipmap.ic_star_red,
            R.mipmap.ic_star_red_bg
        )
        findViewById<AppCompatImageView>(R.id.ivFunction).visibility = View.VISIBLE
        // The bottom buttons are bound before the data arrives. The detail query and the
        // collection query then run independently, and either one may finish first.
        doBottomAction()
        getDetailInfo()
        checkIsCollected()
    }

    /**
     * 查询院校详情
     */
    private fun getDetailInfo() {
        // The loading indicator is dismissed in both callbacks. On failure the error is only
        // logged and the page keeps its empty layout. A success with a null body also leaves the
        // page unfilled, because initRequestData runs only for a non-null result.
        showLoading()
        val back: ApiCallBack<CollegeDetailInfo> = object : ApiCallBack<CollegeDetailInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: CollegeDetailInfo?) {
                SysUtils.log("查询院校 ：" + data)
                dismissLoading()
                collegeDetailInfo = data
                if (collegeDetailInfo != null) {
                    initRequestData()
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                SysUtils.error("查询院校 ：" + msg)
            }
        }
        val map: HashMap<String, String> = HashMap<String, String>()
        // The route goes into the parameter map under "method". For example, collegeId 305 gives
        // "colleges/305".
        map.put("method", "colleges/" + collegeId)
        API.getData(
            NewWishAPIImp.newWishApi.getCollegeDetail(map),
            CollegeDetailInfo::class.java,
            back
        )
    }

    /**
     * Fills each section of the page independently from collegeDetailInfo. A list section whose
     * data is null or empty gets no header, no layout manager and no adapter, so it stays blank.
     * This method runs once for each successful detail response.
     */
    private fun initRequestData() {
        //没有封面时使用默认封面
        if (collegeDetailInfo?.cover == null) {
            collegeDetailInfo?.cover = Cover()
        }
        // The cover is non-null here because of the default above. The header is sized to the full
        // screen width at a 16:9 ratio. For example, a width of 1080 gives 1080 × 0.5625 = 607.5,
        // which is truncated to 607. Only a resourceType equal to ResourceType.IMAGE.flag takes
        // the image branch. Any other value, including whatever a default Cover holds, builds the
        // video player.
        collegeDetailInfo?.cover?.let {
            val screenWidth = ScreenUtils.getScreenWidth()
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                screenWidth, (screenWidth * 0.5625f).toInt()
            );
            val llTopView: FrameLayout = findViewById(R.id.llTopView)
            llTopView.layoutParams = layoutParams
            addTopView(it.resourceType == ResourceType.IMAGE.flag, it.resourceUrl)
        }
        //院校基本信息
        collegeDetailInfo?.information?.let {

            // Loads the logo as a circle, with the default college logo as the placeholder.
            ImageLoaderUtil.loadCircle(
                it.collegeLogo,
                findViewById<AppCompatImageView>(R.id.ivCollegeIcon),
                R.mipmap.icon_defalut_college_logo
            )
            setTitle(it.collegeName)
            findViewById<TextView>(R.id.tvCollegeName).setText(it.collegeName)
            findViewById<TextView>(R.id.tvBk).setText(it.collegeLevelValue)
            findViewById<TextView>(R.id.tvPublic).setText(it.collegeNatureValue)
            findViewById<TextView>(R.id.tvComprehensive).setText(it.collegeCategoryValue)
            setTagList(
                this,
                findViewById<TagContainerLayout>(R.id.tagCollege),
                DealDataUtils.getTagFroCollege(it.collegeStandardValue)
            )
            findViewById<TextView>(R.id.tvCollegeBelong).setText("院校隶属：${it.belongName}")
            // The short description is set only when it is non-empty. Otherwise the view keeps its
            // layout text, but it still gets the two-line limit and the more link below.
            if (!TextUtils.isEmpty(it.shortDescription)) {
                findViewById<MoreTextView>(R.id.tvCollegeInfo).setText(it.shortDescription)
            }

            findViewById<MoreTextView>(R.id.tvCollegeInfo).setShowingLine(2)
            findViewById<MoreTextView>(R.id.tvCollegeInfo).setShowMoreText("  全部")
            // The "全部" link opens CollegeBriefActivity with the full collegeDescription, not with
            // the shortDescription shown here.
            findViewById<MoreTextView>(R.id.tvCollegeInfo).setAllLisener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putString(
                        "pass_string",
                        collegeDetailInfo?.information?.collegeDescription
                    )
                    ActivityUtils.startActivity(bundle, CollegeBriefActivity::class.java)

                }

            })
        }

        collegeDetailInfo?.information?.let {
            // An empty address is treated the same as null, so the view keeps its layout text. A
            // non-empty address is parsed as HTML, so any markup it contains is rendered rather
            // than shown as raw text.
            var address: String? = it.address
            address?.let {
                if (TextUtils.isEmpty(it)) {
                    address = null
                }
                address?.let {
                    findViewById<TextView>(R.id.tvAddress).setText(Html.fromHtml(it))
                }
            }
        }
        //院校图片
        singlePicAdapter = SinglePicAdapter()
        // The field is replaced with a new adapter before it is bound. browseImages attaches the
        // item click listener to this new instance, which is why browseImages must run after this
        // point.
        findViewById<GravitySnapRecyclerView>(R.id.recyclePics).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<GravitySnapRecyclerView>(R.id.recyclePics).adapter = singlePicAdapter
        // The same picture list from DealDataUtils.getCollegePics is given again to TransferConfig
        // in browseImages, so the positions in the strip match the positions in the viewer.
        singlePicAdapter.setNewData(DealDataUtils.getCollegePics(collegeDetailInfo?.images).toMutableList())

        //专业特色
        val specialList = DealDataUtils.getSpecialType(
            collegeId,
            collegeDetailInfo?.countrySpecials,
            collegeDetailInfo?.provinceSpecials
        )
        // Inside let the list is already non-null, so the check only catches an empty list. An
        // empty list becomes null and the whole section is skipped.
        specialList?.let {
            var SpecialListNew: List<SpecialType>? = it
            if (it.isNullOrEmpty()) {
                SpecialListNew = null
            }
            SpecialListNew?.let {
                // The header's more action opens CollegeSpecialActivity for this college.
                adapterSpecial.addHeaderView(TitleWithMore(this).setLeftText("专业特色")
                    .setRightMoreClick(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            //进入更多页面
                            val bundle = Bundle()
                            bundle.putInt("pass_string", collegeId)
                            ActivityUtils.startActivity(bundle, CollegeSpecialActivity::class.java)
                        }

                    }).setBottomEmptyVisibale(true))
                findViewById<RecyclerView>(R.id.recycleSpecial).layoutManager = getLayoutManage()
                findViewById<RecyclerView>(R.id.recycleSpecial).adapter = adapterSpecial
                adapterSpecial.setList(it)
            }
        }


        //开设专业
        collegeDetailInfo?.let {
            // Uses the same null-or-empty skip as the specialty section. With one or more
            // departments, the section gets a header whose more action opens the department list.
            var departments: List<Department>? = it.departments
            departments?.let {
                var listNew: List<Department>? = it
                if (it.isNullOrEmpty()) {
                    listNew = null
                }
                listNew?.let {
                    adapterOpenMajorAdapter.addHeaderView(TitleWithMore(this).setLeftText("院系/开设专业")
                        .setRightMoreClick(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                //进入院系列表
                                val bundle = Bundle()
                                bundle.putInt("pass_string", collegeId)
                                ActivityUtils.startActivity(
                                    bundle,
                                    CollegeDepartMentListActivity::class.java
                                )
                            }

                        }))
                    findViewById<RecyclerView>(R.id.recycleOpenMajor).setLayoutManager(
                        getLayoutManage()
                    )
                    // Adds a horizontal divider between rows. The divider comes from
                    // RecycleUtils.getHorizontalLine.
                    findViewById<RecyclerView>(R.id.recycleOpenMajor).addItemDecoration(
                        RecycleUtils.getHorizontalLine(
                            this@CollegeDetailActivity
                        )
                    )
                    findViewById<RecyclerView>(R.id.recycleOpenMajor).adapter =
                        adapterOpenMajorAdapter
                    // Writes this page's collegeId into each department object from the response
                    // before it is handed to the adapter, so every row carries the college it
                    // belongs to.
                    for (item in it) {
                        item.collegeId = collegeId
                    }
                    adapterOpenMajorAdapter.setList(it.toMutableList())
                }
            }
        }

        //招生简章
        collegeDetailInfo?.let {
            // The admission articles follow the same pattern. They are shown only when the list is
            // non-empty, and the header's more action opens the full article list for this
            // college.
            var articles: List<Article>? = it.articles
            articles?.let {
                var listNew: List<Article>? = it
                if (it.isNullOrEmpty()) {
                    listNew = null
                }
                listNew?.let {
                    adapterEncrollMentBriefAdapter.addHeaderView(
                        TitleWithMore(this).setLeftText("招生简章")
                            .setRightMoreClick(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    //更多页面
                                    val bundle = Bundle()
                                    bundle.putInt("pass_string", collegeId)
                                    ActivityUtils.startActivity(
                                        bundle,
                                        CollegeEncrollBriefListActivity::class.java
                                    )

                                }

                            })
                    )
                    findViewById<RecyclerView>(R.id.recycleEnrollmentBrief).setLayoutManager(
                        getLayoutManage()
                    )
                    findViewById<RecyclerView>(R.id.recycleEnrollmentBrief).addItemDecoration(
                        RecycleUtils.getHorizontalLine(
                            this@CollegeDetailActivity
                        )
                    )
                    findViewById<RecyclerView>(R.id.recycleEnrollmentBrief).adapter =
                        adapterEncrollMentBriefAdapter
                    adapterEncrollMentBriefAdapter.setNewData(it.toMutableList())
                }
            }
        }

        //招生电话
        adapterEncrollMentPhone.addHeaderView(
            TitleWithMore(this).setLeftText("招生电话")
                .setLeftTextNeedBold(false)
                .setLeftText(14f)
                .setRightMoreGone()
        )
        // Unlike the other sections, the phone section is always set up, and its header has no
        // more action. The data may be null when the response has no phones.
        findViewById<RecyclerView>(R.id.recycleLinkPhone).setLayoutManager(
            getLayoutManage()
        )
        findViewById<RecyclerView>(R.id.recycleLinkPhone).addItemDecoration(
            RecycleUtils.getHorizontalLine(
                this@CollegeDetailActivity
            )
        )
        findViewById<RecyclerView>(R.id.recycleLinkPhone).adapter = adapterEncrollMentPhone
        adapterEncrollMentPhone.setNewData(collegeDetailInfo?.phones?.toMutableList())
        adapterEncrollMentPhone.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Looks up the number at the clicked position in collegeDetailInfo.phones and
                // keeps it in phoneCall for the permission path.
                phoneCall = collegeDetailInfo?.phones?.get(position) ?: "0000-00000000"
                // Below Android M, CALL_PHONE is granted at install time, so the app dials at
                // once. On M and above it dials at once only if the permission is already held.
                // Otherwise it asks for the permission, and dialing waits for
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            this@CollegeDetailActivity,
                            Manifest.permission.CALL_PHONE
                        )
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        doCallPhone(this@CollegeDetailActivity, phoneCall)
                    } else {
                        // The request code REQUEST_CALL_CODE must match the branch in
                        // onRequestPermissionsResult, or the call never starts after the user
                        // answers.
                        ActivityCompat.requestPermissions(
                            this@CollegeDetailActivity,
                            arrayOf(Manifest.permission.CALL_PHONE), ThreeLibConstants.REQUEST_CALL_CODE
                        )
                    }
                } else {
                    doCallPhone(this@CollegeDetailActivity, phoneCall)
                }
            }

        })
        // Must run after singlePicAdapter has been reassigned and filled above, so the click
        // listener lands on the adapter that is actually bound.
        browseImages()
    }

    /**
     * Continues only when both cityName and address are non-empty. TextUtils.isEmpty is true for
     * null as well as "", so the !! assertions that follow hold. When either value is missing, it
     * logs both values and returns.
     */
    private fun checkAddress(collegeDetailInfo: CollegeDetailInfo?) {

        if (TextUtils.isEmpty(collegeDetailInfo?.information?.cityName) || TextUtils.isEmpty(
                collegeDetailInfo?.information?.address
            )
        ) {
            SysUtils.error("地址信息不存在 cityName = ${collegeDetailInfo?.information?.cityName} ,address = ${collegeDetailInfo?.information?.address}")
            return
        }
        getGeoInfo(collegeDetailInfo?.information?.cityName!!,collegeDetailInfo?.information?.address!!)
    }

    /**
     * Sends city and address to the area service's geo endpoint and parses the reply as
     * SimpleData. The version and apiType keys are added after the callback is built but before
     * API.getData sends the map, so all four keys go out with the request.
     */
    private fun getGeoInfo(cityName:String,address:String){
        val map = HashMap<String, String>()
        map.put("city", cityName)
        map.put("address", address)
        val back = object : ApiCallBack<SimpleData> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleData?) {
                if (data?.latitude!!>0.0&&data?.longitude!!>0){

                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }

        }
        map.put("version", "v1")
        map.put("apiType", "2")
        API.getData(
            AreaAPIImp.getAreaService().getGeo(map),
            SimpleData::class.java, back
        )
    }

    /**
     * A null tag string is passed on as "", and the tags are shown in the solid pink theme.
     * Tapping any tag opens the same history dialog, whatever the tag's text.
     */
    private fun initTeachersTags(tags: String?) {
        setTagList(
            this,
            findViewById<TagContainerLayout>(R.id.tagTeachers),
            DealDataUtils.getTagFroCollege(tags ?: "", TagTheme.TAG_THEME_SOLID_PINK)
        )
        findViewById<TagContainerLayout>(R.id.tagTeachers).setOnTagClickListener(object :
            TagView.OnTagClickListener {
            override fun onSelectedTagDrag(position: Int, text: String?) {
                TODO("not implemented")
            }

            override fun onTagLongClick(position: Int, text: String?) {
                TODO("not implemented")
            }

            override fun onTagClick(position: Int, text: String?) {
                initCollegeTagView()
            }

            override fun onTagCrossClick(position: Int) {
                TODO("not implemented")
            }

        })
    }

    /**
     * Inflates the dialog layout without a parent and puts the college history into it, rendered
     * as HTML. The layout's close icon dismisses the dialog that showBottomView returns.
     */
    private fun initCollegeTagView() {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_text, null)
        view?.findViewById<TextView>(R.id.tvTips)?.let {
            it.setText("历史沿革")
        }
        view?.findViewById<TextView>(R.id.tvContent)?.let {
            it.setText(Html.fromHtml(collegeDetailInfo?.information?.history));
        }
        val materialDialog = showBottomView(this, view)
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                materialDialog.dismiss()

            }

        })
    }

    /**
     * Builds the full-screen viewer from the same picture list as the strip. It is bound to
     * recyclePics with R.id.iv_image as the image view inside each item, so the viewer can match
     * each picture to its thumbnail. A long press only logs the URI and position.
     */
    private fun browseImages() {
        transferConfig = TransferConfig.build()
            .setSourceImageList(DealDataUtils.getCollegePics(collegeDetailInfo?.images))
            .setMissPlaceHolder(R.drawable.ic_empty_photo)
            .setErrorPlaceHolder(R.drawable.ic_empty_photo)
            .setProgressIndicator(ProgressBarIndicator())
            .setIndexIndicator(NumberIndexIndicator())
            .setImageLoader(GlideImageLoader.with(applicationContext))
            .setJustLoadHitImage(true)
            .setOnLongClcikListener(object : Transferee.OnTransfereeLongClickListener {
                override fun onLongClick(view: ImageView?, imageUri: String?, pos: Int) {
                    SysUtils.log("imageUri=$imageUri pos=$pos")
                }

            }).bindRecyclerView(findViewById<GravitySnapRecyclerView>(R.id.recyclePics), R.id.iv_image)
        singlePicAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Sets the viewer's start index to the tapped position before applying the config,
                // so the viewer opens on the picture that was tapped. Nothing is shown when
                // transeferee is null.
                transferConfig?.setNowThumbnailIndex(position)
                transferConfig?.let {
                    transeferee?.apply(it)?.show()
                }
            }

        })
    }

    /**
     * The star chooses between add and cancel from isCollected. Until checkIsCollected returns,
     * isCollected is false, so an early tap sends an add request.
     */
    override fun initListener() {

        findViewById<AppCompatImageView>(R.id.ivFunction).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (isCollected) {
                    cancelCollect()
                } else {
                    addCollect()
                }
            }

        })

        findViewById<TextView>(R.id.tvAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the maps dialog with the college name, not the address text. It does
                // nothing while the name is null, for example before the detail loads.
                collegeDetailInfo?.information?.collegeName?.let {
                    showMapsDialog(this@CollegeDetailActivity, it)
                }
            }

        })

    }

    /**
     * When the result arrays are empty, as when the request is interrupted, or when the user
     * denies the permission, nothing happens and no call is placed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only request code REQUEST_CALL_CODE is handled. It dials the number saved in phoneCall
            // by the last item click.
            ThreeLibConstants.REQUEST_CALL_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doCallPhone(this, phoneCall)
            }
        }
    }

    /**
     * Fills the 16:9 header frame. For an image cover, the image is stretched with FIT_XY and the
     * default college picture is used as the placeholder. For any other cover, it builds an inline
     * player whose thumbnail is the default college picture.
     */
    private fun addTopView(isImage: Boolean, url: String?) {
        if (isImage) {
            val imageView = ImageView(this)
            imageView.setScaleType(ImageView.ScaleType.FIT_XY)
            ImageLoaderUtil.loadNormal(url, imageView, R.mipmap.lib_default_college)
            findViewById<FrameLayout>(R.id.llTopView).addView(imageView)
        } else {
            val imageView = ImageView(this)
            imageView.setScaleType(ImageView.ScaleType.FIT_XY)
            imageView.setImageResource(R.mipmap.lib_default_college)
            // The show type is set through GSYVideoType's static setter, so it is not limited to
            // this player.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9)
            videoView = StandardGSYVideoPlayer(this)
            findViewById<FrameLayout>(R.id.llTopView).addView(videoView)
            videoView?.backButton?.visibility = View.GONE
            // Orientation handling starts disabled and is turned on only in onPrepared, so
            // rotation has no effect before playback is ready.
            orientationUtils = OrientationUtils(this, videoView)
            orientationUtils?.setEnable(false)
            val gsyVideoOption = GSYVideoOptionBuilder()
            gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, objects)
                        //开始播放了才能旋转和全屏
                        orientationUtils?.setEnable(true);
                        // Marks that playback is prepared, which lets onConfigurationChanged turn
                        // later rotations into fullscreen.
                        isPlay = true
                    }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                        super.onQuitFullscreen(url, objects)
                        // Returns the screen to portrait when the user leaves fullscreen, either
                        // from the player's own controls or after the back handling in
                        // onBackPressed.
                        orientationUtils?.backToProtVideo()
                    }

                    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                        super.onClickStartIcon(url, *objects)
                        // Tapping the start icon clears the text of the college name view.
                        findViewById<TextView>(R.id.tvCollegeName).setText("")
                    }

                }).setLockClickListener(object : LockClickListener {
                    override fun onClick(view: View?, lock: Boolean) {
                        // While the screen is locked, orientation following is disabled. Unlocking
                        // turns it back on.
                        orientationUtils?.setEnable(!lock)
                    }

                }).build(videoView)

            // The same progress drawable is used for both bottom progress bars.
            videoView?.setBottomShowProgressBarDrawable(
                ContextCompat.getDrawable(this, R.drawable.video_new_progress),
                ContextCompat.getDrawable(this, R.drawable.video_new_progress)
            )
            videoView?.setBottomProgressBarDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.video_new_progress
                )
            )
            // Replaces the default fullscreen action. The screen is rotated to landscape first,
            // and then the player opens in window fullscreen.
            videoView?.fullscreenButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //直接横屏
                    orientationUtils?.resolveByClick()
                    videoView?.startWindowFullscreen(this@CollegeDetailActivity, true, true)
                }

            })

        }
    }

    /**
     * 底部操作按钮
     */
    private fun doBottomAction() {
        // Each of the three buttons opens CollegeScoreLineAndEnrollmentPlanInfoActivity with this
        // collegeId, the college name (or "" if the detail has not loaded yet) and a mode constant
        // that selects which view the page opens on.
        findViewById<LinearLayout>(R.id.llBottomAction).visibility = View.VISIBLE
        //招生
        findViewById<AppCompatTextView>(R.id.tvEncrollAction).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                CollegeScoreLineAndEnrollmentPlanInfoActivity.start(
                    collegeId, collegeDetailInfo?.information?.collegeName ?: "",
                    CollegeScoreLineAndEnrollmentPlanInfoActivity.ENROLLMENT_PLAN
                )
            }

        })
        //分数线
        findViewById<AppCompatTextView>(R.id.tvScoreAction).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                CollegeScoreLineAndEnrollmentPlanInfoActivity.start(
                    collegeId, collegeDetailInfo?.information?.collegeName ?: "",
                    CollegeScoreLineAndEnrollmentPlanInfoActivity.FRACTIONAL_LINE_OF_COLLEGE_MAJOR
                )
            }

        })

        //选考要求
        findViewById<AppCompatTextView>(R.id.tvExamRequireAction).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                CollegeScoreLineAndEnrollmentPlanInfoActivity.start(
                    collegeId, collegeDetailInfo?.information?.collegeName ?: "",
                    CollegeScoreLineAndEnrollmentPlanInfoActivity.EAXM_REQUIREMENT
                )
            }

        })
    }

    /**
     * Asks the server whether this college is collected. A null body counts as not collected. On
     * failure, isCollected and the star are left unchanged.
     */
    private fun checkIsCollected() {
        val map: HashMap<String, String> = HashMap<String, String>()
        map.put("type", CollectType.COLLEGE.type.toString())
        map.put("relative_id", collegeId.toString())
        val back: ApiCallBack<SimpleData> = object : ApiCallBack<SimpleData> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleData?) {
                isCollected = if (data == null) {
                    false
                } else {
                    data.is_collect == 1
                }
                setRightFunctionHandled(isCollected)
            }

            override fun onFaild(msgCode: Int, msg: String?) {

            }
        }
        map.put("method", "collect/collect/is_collect")
        API.getData(
            NewWishAPIImp.newWishApi.checkIsCollected(map),
            SimpleData::class.java,
            back
        )
    }

    /**
     * Only a successful response marks the college as collected and updates the star. On failure
     * the server's message is shown as a toast, and the star keeps its previous state.
     */
    private fun addCollect() {
        val map: HashMap<String, String> = HashMap<String, String>()
        map.put("type", CollectType.COLLEGE.type.toString())
        map.put("relative_id", collegeId.toString())
        val body: ApiCallBackIgnoreBody = object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                isCollected = true
                setRightFunctionHandled(isCollected)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg)
            }

        }
        map.put("method", "collect/collect/store")
        API.getDataIgnoreBody(NewWishAPIImp.newWishApi.addCollected(map), body)
    }

    /**
     * On success the star is cleared, and an event is posted so that other registered subscribers
     * can update. On failure the server's message is shown as a toast.
     */
    private fun cancelCollect() {
        val map: HashMap<String, String> = HashMap<String, String>()
        map.put("type", CollectType.COLLEGE.type.toString())
        map.put("relative_id", collegeId.toString())
        val body: ApiCallBackIgnoreBody = object : ApiCallBackIgnoreBody {
            override fun onSuccess(msgCode: Int, msg: String?) {
                isCollected = false
                setRightFunctionHandled(isCollected)
                //通知其他页面已取消收藏
                EventBus.getDefault().post(CollectTypeStatus.COLLEGE_DETAIL_CABCEL.type)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg)
            }

        }
        map.put("method", "collect/collect/delete")
        API.getDataIgnoreBody(NewWishAPIImp.newWishApi.cancelCollected(map), body)
    }


    /**
     * Receives every posted event on the main thread, but acts only while
     * CollegeScoreLineAndEnrollmentPlanInfoActivity is the top activity, meaning the change was
     * made on that page. The event is compared by equality with the two type values: the add value
     * sets the star and the cancel value clears it. Any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(
        event: Any
    ) {
        if (ActivityUtils.getTopActivity() is CollegeScoreLineAndEnrollmentPlanInfoActivity) {
            if (event == CollectTypeStatus.COLLEGE_SCORE_LINE_ENCROLL_ADD.type) {
                isCollected = true
                setRightFunctionHandled(isCollected)
            } else if (event == CollectTypeStatus.COLLEGE_SCORE_LINE_ENCROLL_CANCEL.type) {
                isCollected = false
                setRightFunctionHandled(isCollected)
            }


        }
    }

    /**
     * Always returns true for this activity.
     */
    override fun isSupportTopView(): Boolean {
        return true
    }
}
