/*
 * Shows the image at the given URL in a centered popup whose layout getImplLayoutId names;
 * onCreate loads the image with Glide and makes the close icon dismiss the popup.
 */
package com.galdero.lmsy.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.galdero.lmsy.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 大图弹框
 */
class SimpleBigImagePop(context: Context, url: String) : CenterPopupView(context) {

    private val imageUrl = url

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_simple_image
    }

    override fun onCreate() {
        super.onCreate()
        Glide.with(context).load(imageUrl).into(findViewById<ImageView>(R.id.iv_image))
        findViewById<ImageView>(R.id.iv_close_vip).setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * Always reports 0.78, whatever setAlpha was given.
     */
    override fun getAlpha(): Float {
        return 0.78F
    }

}
