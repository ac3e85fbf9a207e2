/*
 * Centered popup for one Lists item: it shows the item's QR image from address, a logo and the
 * title, and lets the user save the QR image to the album once the storage permission is granted.
 * The logo comes from avatar when it is set, otherwise from a bundled icon chosen by id; the close
 * icon dismisses the popup.
 */
package com.galdero.lmsy.utils

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Lists
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yc.lib.api.utils.SysUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Describe: 客服微信
 */
class WxPopu(context: Context, item: Lists) : CenterPopupView(context) {

    internal val wxService = item

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_item_help
    }

    override fun onCreate() {
        super.onCreate()
        Glide.with(context).load(wxService.address).into(findViewById<ImageView>(R.id.iv_qr))
        // With no avatar, id 2 and id 3 pick bundled icons; any other id leaves the layout's logo
        // as it is.
        if (TextUtils.isEmpty(wxService.avatar)) {
            if (wxService.id == 2) {
                findViewById<CircleImageView>(R.id.iv_logo).setImageResource(R.mipmap.icon_help_wx)
            } else if (wxService.id == 3) {
                findViewById<CircleImageView>(R.id.iv_logo).setImageResource(R.mipmap.icon_help_qq)
            }
        } else {
            Glide.with(context).load(wxService.avatar).into(findViewById<CircleImageView>(R.id.iv_logo))
        }
        findViewById<TextView>(R.id.tvName).text = wxService.title
        findViewById<TextView>(R.id.iv_save_qr).setOnClickListener {
            // RxPermissions needs a FragmentActivity, so a tap from any other context does
            // nothing.
            if (context != null && context is FragmentActivity) {
                val rxPermissions = RxPermissions(context as FragmentActivity)
                // The result arrives in subscribe; on grant the image at address, the same one
                // shown in iv_qr, is saved through ImageLoader, otherwise a toast is shown.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            // 下载图片
                            XPopupUtils.saveBmpToAlbum(
                                context,
                                ImageLoader(),
                                wxService.address
                            )
                        } else {
                            SysUtils.showToast("请文件存储权限")
                        }
                    }
            }
        }

        findViewById<ImageView>(R.id.iv_close_vip).setOnClickListener {
            this.dismiss()
        }
    }

    override fun getAlpha(): Float {
        return 0.78F
    }

}
