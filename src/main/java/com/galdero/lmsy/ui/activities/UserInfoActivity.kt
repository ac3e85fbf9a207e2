/*
 * Shows the signed-in user's profile from the cached user info and lets the user change the
 * avatar, open the nickname and address editors, and reach account security. Picking an avatar
 * goes through a permission request, then the image picker, then onActivityResult uploads the
 * file. The returned URL goes into dataParams, and updataUserInfo sends it to the server. A
 * successful update triggers getUser2, which re-reads the cached info, posts "refresh_user_view"
 * and redraws through initView. Nickname and address edits happen in other screens and come back
 * through onActivityResult, told apart by request code.
 */
package com.galdero.lmsy.ui.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiQiniuCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Receive
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.utils.GifSizeFilter
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.gcssloop.widget.RCImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yc.lib.api.utils.SysUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *提交头像修改的同时提交昵称修改
 */
class UserInfoActivity : BaseActivity() {
    /**
     * Latest cached profile. initView refreshes it from getUserInfo(), and the update failure path
     * reads its nick_name to roll back nickName.
     */
    private var userInfos: UserInfo? = UserInfo()
    /**
     * Fields sent by updataUserInfo. Entries are never removed, so every later submission resends
     * each key set before, such as an earlier avatar URL.
     */
    private val dataParams = HashMap<String, String>()
    /**
     * Nickname last shown or submitted; it is reset to the cached value when an update fails.
     */
    private var nickName: String? = ""
    companion object {
        /**
         * 0x101 is 257, so it does not clash with the literal codes 100 and 101 used for the
         * nickname and address screens.
         */
        const val REQUEST_CODE_UPLOAD_IMAGE = 0x101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_persion_info)
        initView()
        initListener()
    }

    private fun initView() {
        userInfos = getUserInfo()
        // Shadows the field with a non-null local. When no cached info exists, the views keep
        // their layout defaults.
        val userInfos = this.userInfos ?: return
        // Only gender "1" gets the boy placeholder on a load error; every other value, including
        // null, falls back to the girl image.
        when (userInfos.gender) {
            "1" -> {
                Glide.with(this).load(userInfos.avatar)
                    .apply(RequestOptions.centerCropTransform().error(R.drawable.ic_boy))
                    .into(findViewById<RCImageView>(R.id.iv_avatar))
            }
            else -> {
                Glide.with(this).load(userInfos.avatar)
                    .apply(RequestOptions.centerCropTransform().error(R.drawable.ic_girl))
                    .into(findViewById<RCImageView>(R.id.iv_avatar))
            }
        }
        nickName = userInfos.nick_name
        findViewById<TextView>(R.id.tv_nick).text = nickName
        findViewById<TextView>(R.id.tv_gender).text = userInfos.gender_value
        findViewById<TextView>(R.id.tv_mobile).text = userInfos.mobile
        // The address line is filled only when an area text exists, joining area and address with
        // two spaces; otherwise the view keeps what it already shows.
        if (userInfos.recipient.area_id_value.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_receiving_address).text =
                userInfos.recipient.area_id_value + "  " + userInfos.recipient.area_address
        }


    }

    private fun initListener() {
        // Unlike the address and avatar taps, this tap has no isFastClick guard. The result
        // returns under request code 100.
        findViewById<TextView>(R.id.tv_nick).setOnClickListener {
            ActivityUtils.startActivityForResult(
                this,
                EditNickNameActivity::class.java,
                100
            )
        }
        findViewById<TextView>(R.id.tv_receiving_address).setOnClickListener {
            // A click that isFastClick() rejects is dropped, so a quick double tap does not open
            // two address lists.
            if (isFastClick()) {
                return@setOnClickListener
            }
            ActivityUtils.startActivityForResult(
                this,
                ReceiveAddressListActivity::class.java,
                101
            )
        }
        findViewById<RCImageView>(R.id.iv_avatar).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Camera and both storage permissions are requested together. The picker opens only
            // when all are granted; otherwise a toast asks for the camera permission.
            val rxPermissions = RxPermissions(this)
            //动态权限申请
            rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .subscribe { granted ->
                    if (granted) {
                        // The picker allows one image, can capture with the camera through the
                        // app's file provider, and returns through REQUEST_CODE_UPLOAD_IMAGE.
                        Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .capture(true)//是否能启动相机
                            .captureStrategy(
                                CaptureStrategy(
                                    true,
                                    "com.galdero.lmsy.fileprovider",
                                    "wish_image"
                                )
                            )//设置哪个authority
                            .theme(R.style.Matisse_Dracula)
                            .maxSelectable(1)

                            .addFilter(
                                GifSizeFilter(
                                    320,
                                    320,
                                    5 * Filter.K * Filter.K
                                )
                            )
                            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(GlideEngine())
                            .showSingleMediaType(true)
                            .forResult(REQUEST_CODE_UPLOAD_IMAGE)
                    } else {
                        SysUtils.showToast("请打开拍照权限")
                    }
                }
        }
        findViewById<TextView>(R.id.tv_version_safe).setOnClickListener {
            ActivityUtils.startActivity(AccountSafeActivity::class.java)
        }
    }

    /**
     * Stores the new nickname both for sending and for display, then submits every pending field.
     */
    private fun changeNickName(newNickName:String) {
        dataParams["nick_name"] = newNickName
        nickName = newNickName
        updataUserInfo()
    }

    private fun updataUserInfo() {
        // With nothing pending, neither the request nor the loading dialog is started.
        if (dataParams.size == 0)
            return
        showLoading("正在提交……")
        APIImp.updateUser(dataParams, object :
            ApiCallBack<UserInfo> {
            // The returned data is not used; the fresh profile comes from getUser2.
            override fun onSuccess(msgCode: Int, msg: String, data: UserInfo?) {
                dismissLoading()
                SysUtils.showToast("保存成功")
                getUser2()
            }

            override fun onFaild(msgCode: Int, msg: String) {
                dismissLoading()
                // Rolls the nickname field back to the cached value so it does not hold an unsaved
                // name.
                nickName = userInfos?.nick_name
                SysUtils.showToast(msg)
            }
        })
    }

    /**
     * Asks the server for the profile, but on success reads it back through getUserInfo() rather
     * than from data; data only has to be non-null. A failure is silent.
     */
    private fun getUser2() {
        APIImp.getUserInfo(HashMap(), object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String, data: UserInfo?) {
                if (null != data) {
                    userInfos = getUserInfo()
                    // Screens listening for "refresh_user_view" redraw; this screen also redraws
                    // directly on the next line.
                    EventBus.getDefault().post("refresh_user_view")
                    initView()
                }
            }

            override fun onFaild(msgCode: Int, msg: String) {

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three results need RESULT_OK and a non-null extras bundle; cancelled or empty
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
            val extras = data.extras!!
            when(requestCode) {
                100 -> {
                    // Shows the name returned under "dataStr" at once, then reloads the profile so
                    // the cache matches.
                    findViewById<TextView>(R.id.tv_nick).text = extras.getString("dataStr")
                    getUser2()
                }
                101 -> {
                    // The address screen returns its choice as a Serializable under "PASS_OBJECT".
                    // Anything that is not a Receive is ignored, and nothing is sent to the server
                    // here.
                    val receive = extras.getSerializable("PASS_OBJECT")
                    if (null != receive && receive is Receive) {
                        findViewById<TextView>(R.id.tv_receiving_address).text =
                            receive.area_id_value + "  " + receive.area_address
                    }
                }
                REQUEST_CODE_UPLOAD_IMAGE ->{
                    val results = Matisse.obtainPathResult(data)
                    // With no picked path, nothing is uploaded.
                    if (results.isEmpty()) {
                        return
                    }
                    showLoading("上传中...")
                    APIImp.uploadImage(
                        results,
                        object : ApiQiniuCallBack {
                            override fun onSuccess(
                                msgCode: Int,
                                msg: String,
                                data: MutableList<String>?
                            ) {
                                dismissLoading()
                                // If the upload reports success but returns no URL, only the
                                // loading dialog closes and the avatar stays as it was.
                                if (data.isNullOrEmpty())
                                    return
                                // Shows the first uploaded URL at once, then saves it as "avatar"
                                // together with any other pending fields.
                                Glide.with(this@UserInfoActivity).load(data[0]).apply(
                                    RequestOptions.centerCropTransform()
                                ).into(findViewById<RCImageView>(R.id.iv_avatar))
                                dataParams["avatar"] = data[0]
                                updataUserInfo()
                            }

                            override fun onFaild(msgCode: Int, msg: String) {
                                // An upload failure only closes the loading dialog; no message is
                                // shown.
                                dismissLoading()
                            }

                        }
                    )

                }
            }
        }
    }

    /**
     * EventBus delivers on the main thread, so initView can touch views; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(action: String) {
        when (action) {
            "refresh_user_view" -> {
                initView()
            }
        }
    }
}
