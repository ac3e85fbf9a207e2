/*
 * Builds the invite-a-friend screen. It lays out full screen with a dark-font status bar, shows
 * the user's avatar and nickname from getUserInfo, and fetches share text from the server keyed by
 * the login uuid. It then draws a QR code of the share link and wires a share button. The tv_tips
 * TextView acts as shared state: the API callback writes it and the share button reads it at tap
 * time, so a tap before the response arrives shares whatever text the layout already holds.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galdero.lmsy.K12Constants
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.SimpleInfo
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.ShareContent
import com.galdero.lmsy.utils.getLoginInfo
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.shareDialog
import com.galdero.lmsy.views.qrcode.QRCodeEncoder
import com.gyf.immersionbar.ImmersionBar
import de.hdodenhof.circleimageview.CircleImageView

class ShareFriendsActivity : BaseActivity() {

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true).
            fullScreen(true).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_friends)

        // The title bar gets white text and a white back icon, drawn over the full-screen
        // background.
        findViewById<TitleBar>(R.id.title_bar).setTitleColor(resources.getColor(R.color.white))
        findViewById<TitleBar>(R.id.title_bar).setBackIcon(R.drawable.ic_back_white)

        val userInfo = getUserInfo()

        // Glide loads the avatar asynchronously and shows ic_default if the load fails.
        Glide.with(this)
            .load(userInfo.avatar)
            .apply(RequestOptions.errorOf(R.drawable.ic_default))
            .into(findViewById<CircleImageView>(R.id.iv_header_icon))

        // The nickname is set only when it is non-null; otherwise the layout's text stays.
        userInfo.nick_name?.let {
            findViewById<TextView>(R.id.tv_name).text = it
        }

        val hashMap = HashMap<String, String>();
        val loginInfo = getLoginInfo()
        // The uuid is added only when both the login info and its uuid exist; otherwise the
        // request goes out with an empty map.
        loginInfo?.uuid?.let {
            hashMap.put("uuid", it)
        }

        APIImp.getShareContent(hashMap, object : ApiCallBack<SimpleInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleInfo?) {
                findViewById<TextView>(R.id.tv_tips).text = data?.content
            }

            // On failure tv_tips keeps its layout text, and sharing uses that text.
            override fun onFaild(msgCode: Int, msg: String?) {

            }
        })

        // The share link is the share-host constant with the login uuid appended. The same string
        // is encoded in the QR code and sent in the share payload.
        var url = K12Constants.PAY_HOST_K12_SHARE_FRIENDS + getLoginInfo()?.uuid
        // The QR bitmap is encoded synchronously during onCreate at 150dp converted to pixels, for
        // example 450 px on a density-3 screen.
        findViewById<ImageView>(R.id.iv_code).setImageBitmap(
            QRCodeEncoder.syncEncodeQRCode(
                url,
                ConvertUtils.dp2px(150f)
            )
        )

        findViewById<AppCompatButton>(R.id.btn_share)
            .setOnClickListener {
                // isFastClick drops rapid repeat taps, so only one share dialog opens.
                if(isFastClick()){
                    return@setOnClickListener
                }
                // The title is "推荐好友", the text is whatever tv_tips shows at the moment of the
                // tap, and the link is the url built above.
                shareDialog(this, ShareContent("推荐好友",
                    findViewById<TextView>(R.id.tv_tips).text.toString(),
                     url, ""))
            }

    }
}
