/*
 * Plays one course video passed in as a serialized CourseVideo under the "PASS_OBJECT" extra, and
 * closes at once if there is no object or its url is empty. onCreate sets up the GSY player with
 * the title, an optional cover thumbnail loaded by Glide, and an OrientationUtils that rotates the
 * screen when the fullscreen button is tapped. Pause, resume and destroy are passed on to the
 * player. Back first leaves landscape; only from portrait does it release playback and finish.
 */
package com.galdero.lmsy.ui.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.galdero.lmsy.R
import com.galdero.lmsy.data.CourseVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import kotlinx.android.synthetic.main.activity_open_video.*

/**
 * @Description 打开视频页面
 */
class OpenVideoActivty : BaseActivity() {
    private var orientationUtils: OrientationUtils? = null
    private var courseVideo: CourseVideo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_video)
        // The nullable cast gives null when the extra is missing.
        courseVideo = intent?.extras?.getSerializable("PASS_OBJECT") as CourseVideo?
        if (courseVideo == null || TextUtils.isEmpty(courseVideo?.url)) {
            finish()
            // Returning here skips player and orientation setup for an activity that is already
            // finishing.
            return
        }
        videoPlayer.setUp(
            courseVideo?.url, true,
            courseVideo?.title ?: ""
        )
        //设置缩略图
        if (courseVideo?.cover?.isNotEmpty() == true) {
            val imageView = ImageView(this@OpenVideoActivty)
            Glide.with(this@OpenVideoActivty).load(courseVideo?.cover).into(imageView)
            videoPlayer.thumbImageView = imageView
        }
        //初始化旋转方向工具
        orientationUtils = OrientationUtils(this, videoPlayer)
        //点击全屏按钮实现旋转
        videoPlayer.fullscreenButton.setOnClickListener {
            // resolveByClick switches the screen between portrait and landscape, so the same
            // button enters and leaves fullscreen.
            orientationUtils!!.resolveByClick()
        }
        //返回按钮事件
        videoPlayer.backButton.setOnClickListener {
            onBackPressed()
        }
    }


    override fun onPause() {
        super.onPause()
        videoPlayer.onVideoPause()
    }


    override fun onResume() {
        super.onResume()
        videoPlayer.onVideoResume() //恢复播放
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The click goes through the listener set in onCreate, so back returns to portrait
            // instead of leaving the page.
            videoPlayer.fullscreenButton.performClick()
            return
        }
        //释放所有
        videoPlayer.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        finish()
    }

}
