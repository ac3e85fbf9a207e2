/*
 * Binds each VideoModel to an inline GSY video player in a list row, using a thumbnail ImageView
 * and a GSYVideoOptionBuilder that are built anew on every bind. Audio follows the view mode
 * through the shared GSYVideoManager instance: it is muted while playing inline, unmuted on
 * entering fullscreen and muted again on leaving it. The fullscreen button is rewired to
 * resolveFullBtn, so a tap goes straight to landscape fullscreen. Each such tap is reported to
 * Sensors analytics.
 */
package com.galdero.educationbaselib.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.VideoModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.ImageLoaderUtil

class OccupationVideosAdapter(layoutResId: Int, data: MutableList<VideoModel>?) :
    BaseQuickAdapter<VideoModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: VideoModel) {
        val standardGSYVideoPlayer = helper.getView<StandardGSYVideoPlayer>(R.id.video_item_player)
        // A new thumbnail view is created on every bind and handed to the builder, so a recycled
        // row never keeps the previous video's cover.
        val imageView = ImageView(context)
        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
        // Items without an image URL show the default college picture directly instead of starting
        // a load.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageLoaderUtil.loadNormal(context, item.imageUrl, imageView, R.mipmap.lib_default_college)
        } else {
            imageView.setImageResource(R.mipmap.lib_default_college)
        }
        //设置地址
        val uri = item.url
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption.setIsTouchWiget(false)
            .setThumbImageView(imageView)
            .setUrl(uri)
            .setVideoTitle(item.title)
            .setCacheWithPlay(false)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .setPlayPosition(helper.layoutPosition)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    // Muting is applied only when the prepared player is inline; a fullscreen
                    // player keeps its sound.
                    if (!standardGSYVideoPlayer.isIfCurrentIsFullscreen) {
                        //静音
                        GSYVideoManager.instance().isNeedMute = true
                    }

                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    GSYVideoManager.instance().isNeedMute = true

                }

                override fun onEnterFullscreen(url: String, vararg objects: Any?) {
                    super.onEnterFullscreen(url, *objects)
                    //全屏不静音
                    GSYVideoManager.instance().isNeedMute = false
                    val gsyBaseVideoPlayer: GSYBaseVideoPlayer = standardGSYVideoPlayer.currentPlayer
                    // The first extra callback argument is cast to String and shown as the
                    // fullscreen player's title, because the inline title view is hidden below.
                    gsyBaseVideoPlayer.titleTextView.text = objects[0] as String
                }
            }).build(standardGSYVideoPlayer)

        standardGSYVideoPlayer.titleTextView.visibility = View.GONE//隐藏title
        standardGSYVideoPlayer.backButton.visibility = View.GONE//隐藏返回键
        standardGSYVideoPlayer.fullscreenButton.setOnClickListener {
            //直接横屏
            resolveFullBtn(standardGSYVideoPlayer)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 直接全屏
     */
    fun resolveFullBtn(standardGSYVideoPlayer: StandardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true)
    }

}
