/*
 * Shows a VIP goods item loaded by id and lets the user move on to order confirmation. onCreate
 * takes the goods id from PASS_STRING, starts getGoodsDetail and wires the button. getGoodsDetail
 * stores vipItemInfo, styles the button from its flags and loads content as an image scaled to the
 * screen width. The button opens ConfrimOrderActivity with vipItemInfo only when the item is
 * active and shown. A RESULT_OK from that screen closes this one with RESULT_OK too.
 */
package com.galdero.lmsy.ui.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.VipItemInfo
import com.galdero.lmsy.utils.DisplayUtils
import com.galdero.educationbaselib.utils.isFastClick
import com.yc.lib.api.utils.SysUtils
import kotlin.math.roundToInt

class VipDetailActivity : BaseActivity() {
    /**
     * Null until the detail request succeeds; the button reads it, so a tap before then shows the
     * "down" toast.
     */
    var vipItemInfo: VipItemInfo? = null
    private var goodsId: String = ""
    /**
     * Request code for order confirmation, checked in onActivityResult.
     */
    private val REQEUSTCODE = 1112
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_detail)
        // Without the extra, goodsId stays empty and the request is still sent with it.
        if (null != intent.getStringExtra("PASS_STRING")) {
            goodsId = intent.getStringExtra("PASS_STRING")!!
        }
        getGoodsDetail()
        findViewById<AppCompatButton>(R.id.btnFunciton).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Both is_active and is_show_int must be 1. For example, is_active 1 with is_show_int
            // 0 only shows the toast.
            if (vipItemInfo?.is_active == 1 && vipItemInfo?.is_show_int == 1) {
                ActivityUtils.startActivityForResult(Bundle().apply {
                    putSerializable("PASS_OBJECT", vipItemInfo)
                }, this, ConfrimOrderActivity::class.java, REQEUSTCODE)
            } else {
                SysUtils.showToast(getString(R.string.good_have_down))
            }

        }
    }

    private fun getGoodsDetail() {
        showLoading()
        val params = HashMap<String, String>()
        params["goods_id"] = goodsId
        APIImp.getGoodDetail(params, object : ApiCallBack<VipItemInfo> {
            override fun onSuccess(msgCode: Int, msg: String, data: VipItemInfo?) {
                if (null != data) {
                    vipItemInfo = data
                    // Experience items hide the button entirely; all other items show it.
                    if (vipItemInfo?.is_experience!!) {
                        findViewById<AppCompatButton>(R.id.btnFunciton).visibility = View.GONE
                    } else {
                        findViewById<AppCompatButton>(R.id.btnFunciton).visibility = View.VISIBLE
                    }
                    // Uses the same condition as the click handler, so the enabled look matches
                    // what a tap does; otherwise the button turns grey and shows the "down" text.
                    if (vipItemInfo?.is_active == 1 && vipItemInfo?.is_show_int == 1) {
                        findViewById<AppCompatButton>(R.id.btnFunciton).background =
                            resources.getDrawable(R.drawable.shape_btn_enable)
                        findViewById<AppCompatButton>(R.id.btnFunciton).setTextColor(
                            resources.getColor(
                                R.color.white
                            )
                        )
                    } else {
                        findViewById<AppCompatButton>(R.id.btnFunciton).background =
                            resources.getDrawable(R.drawable.normal_submit_btn_gray)
                        findViewById<AppCompatButton>(R.id.btnFunciton).setTextColor(
                            resources.getColor(
                                R.color.color_info
                            )
                        )
                        findViewById<AppCompatButton>(R.id.btnFunciton).text =
                            getString(R.string.good_have_down)
                    }
                    // This first load uses submit() with no view, only to learn the image size in
                    // the listener.
                    Glide.with(this@VipDetailActivity).load(data.content).addListener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failure closes the loading dialog. Returning false leaves the
                            // failure for Glide to handle as usual.
                            dismissLoading()
                            return false
                        }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Posts the view work to the main thread.
                                runOnUiThread {
                                    val mBitmap = ImageUtils.drawable2Bitmap(resource)
                                    if (null != mBitmap) {
                                        dismissLoading()
                                        // Scales to the screen width and keeps the aspect ratio.
                                        // For example, a 1080 px screen and a 750×3000 image give
                                        // scale 1.44 and height 4320, so the image loads at
                                        // 1080×4320.
                                        val width =
                                            DisplayUtils.getScreenWidth(this@VipDetailActivity).toFloat()
                                        val imageWidth = mBitmap.width.toFloat()
                                        val scale = width / imageWidth
                                        val imageHeight = mBitmap.height.toFloat()
                                        val scaleHeight = imageHeight * scale
                                        // A second load of the same content URL, decoded at the
                                        // computed size into iv_rights.
                                        Glide.with(this@VipDetailActivity)
                                            .asBitmap()
                                            .dontAnimate()
                                            .load(vipItemInfo?.content)
                                            .override(width.roundToInt(), scaleHeight.roundToInt())
                                            .into(findViewById<AppCompatImageView>(R.id.iv_rights))
                                    }
                                }
                                // Returning false lets Glide finish delivering the resource to the
                                // submit target.
                                return false
                            }
                        }).submit()
                } else {
                    // Null data only closes the loading dialog and leaves the button as it is.
                    dismissLoading()
                }
            }

            override fun onFaild(msgCode: Int, msg: String) {
                dismissLoading()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes RESULT_OK on to the caller and closes. Other results or request codes leave this
        // screen open.
        if (requestCode == REQEUSTCODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
