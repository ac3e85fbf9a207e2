/*
 * A developer test screen that shows a three-column grid of feature tiles, where a tap can request
 * a permission, open the Matisse image picker, or start another screen. Picker results come back
 * in onActivityResult and are routed by the request code each picker branch passed to forResult. A
 * plain pick prints the chosen URIs and paths into tvContent. An upload pick goes through
 * uploadImage to API.uploadImage, and its callback writes the returned addresses or the error
 * message into the same view. showLoading is called before the upload and must be paired with
 * dismissLoading, which both callback methods call.
 */
package com.galdero.lmsy.ui.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.FunctionAdapter
import com.galdero.lmsy.api.API
import com.galdero.lmsy.api.ApiQiniuCallBack
import com.galdero.lmsy.api.ApiService
import com.galdero.lmsy.data.FunctionData
import com.galdero.lmsy.utils.GifSizeFilter
import com.galdero.lmsy.utils.removeUserInfoAction
import com.galdero.lmsy.utils.resetCommonHeasers
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_test_function.*

class FunctionTestActivity : BaseTestActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_function)

        rvFunction.layoutManager = GridLayoutManager(this, 3)
        // The list order sets the tile order, and the click listener reads tiles back from the
        // adapter's data by position.
        rvFunction.adapter = FunctionAdapter(
            R.layout.item_function, mutableListOf(
                FunctionData.LOCATION, FunctionData.API_NET,
                FunctionData.OPEN_CAMER,
                FunctionData.LOGIN, FunctionData.PAY_CARD, FunctionData.PAY_COURSE,
                FunctionData.ARTICLA,FunctionData.MAIN_ACTIVITY,FunctionData.IM,FunctionData.STUDY_RECORD
            )
        )
        (rvFunction.adapter as FunctionAdapter).setOnItemClickListener { adapter, view, position ->
            val functionData = adapter.data[position] as FunctionData
            when (functionData) {
                FunctionData.LOCATION -> {
                    // The request emits true when the permission is granted. Only a denial is
                    // acted on, with a toast; a grant does nothing more in this branch.
                    RxPermissions(this)
                        .request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe { aBoolean ->
                            if (!aBoolean) {
                                SysUtils.showToast("请打开定位权限")
                            }
                        }
                }
                FunctionData.OPEN_CAMER -> {
                    // The picker is gated on storage write permission because capture is enabled
                    // and writes the photo through the given FileProvider authority into the
                    // "wish_image" directory.
                    RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe{
                            if (it){
                                // The picker shows images only, allows up to 9 selections with
                                // numbered badges, offers a camera tile, and locks to portrait
                                // with thumbnails at 0.85 scale. GifSizeFilter takes 320 by 320
                                // and a size limit of 5 * Filter.K * Filter.K.
                                Matisse.from(this)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(
                                        CaptureStrategy(true, "com.galdero.lmsy.fileprovider", "wish_image")
                                    )
                                    .theme(R.style.Matisse_Dracula)
                                    .maxSelectable(9)
                                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize(
                                        resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                                    )
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(GlideEngine())
                                    .showSingleMediaType(true)
                                    .forResult(
                                        REQUEST_CODE_CHOOSE
                                    )
                            }else{
                                SysUtils.showToast("请打开拍照权限")
                            }
                        }
                }
                FunctionData.QINIU_UPLOAD -> {
                    RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe{
                            if (it){
                                // This picker has the same setup as the OPEN_CAMER branch except
                                // for the request code. REQUEST_CODE_UPLOAD_IMAGE routes the
                                // result to the upload path in onActivityResult.
                                Matisse.from(this)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(
                                        CaptureStrategy(true, "com.galdero.lmsy.fileprovider", "wish_image")
                                    )
                                    .theme(R.style.Matisse_Dracula)
                                    .maxSelectable(9)
                                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize(
                                        resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                                    )
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(GlideEngine())
                                    .showSingleMediaType(true)
                                    .forResult(
                                        REQUEST_CODE_UPLOAD_IMAGE
                                    )
                            }else{
                                SysUtils.showToast("请打开拍照权限")
                            }
                        }
                }
                // This tile has no action.
                FunctionData.API_NET -> {
                }
                FunctionData.DATA_ANALYTICS -> {
                    SysUtils.showToast(FunctionData.DATA_ANALYTICS.name)
                }
                FunctionData.LOGIN -> {
                    // User info is removed and the common headers are reset before SplashActivity
                    // starts, so the new screen begins only after both steps have run.
                    removeUserInfoAction()
                    resetCommonHeasers()
                    ActivityUtils.startActivity(SplashActivity::class.java)
                }
                FunctionData.MAIN_ACTIVITY -> {
                    ActivityUtils.startActivity(MainActivity::class.java)
                }
                FunctionData.STUDY_RECORD -> {
                    ActivityUtils.startActivity(StudyResumeActivity::class.java)
                }
                FunctionData.PAY_CARD-> {
                    ActivityUtils.startActivity(OpenVipActivity::class.java)
                }
                FunctionData.PAY_COURSE -> {
                    SysUtils.showToast(FunctionData.PAY_COURSE.name)
                }
                FunctionData.ARTICLA -> {
                    SysUtils.showToast(FunctionData.ARTICLA.name)
                }
                FunctionData.IM -> {
                }
            }
        }
    }

    private companion object{
        /**
         * 0x100 is 256 and 0x101 is 257. The two codes must differ because onActivityResult picks
         * its branch by them alone.
         */
        const val REQUEST_CODE_CHOOSE = 0x100
        const val REQUEST_CODE_UPLOAD_IMAGE = 0x101
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the request code and RESULT_OK must match. A cancelled picker skips both branches
        // and only reaches the super call.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The text is built as one "Uri=" line per selected item, then a dashed separator,
            // then one "path=" line per item. For example, two selected images give two Uri lines,
            // the separator and two path lines.
            val stringBuilder = StringBuilder().apply {
                Matisse.obtainResult(data).forEach {
                    append("Uri=${it}")
                    appendln()
                }
                append("----------------------------")
                appendln()
                Matisse.obtainPathResult(data).forEach {
                    append("path=${it}")
                    appendln()
                }
            }
            tvContent.text = stringBuilder.toString()
        } else if (requestCode == REQUEST_CODE_UPLOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            val pathList = Matisse.obtainPathResult(data)
            // An empty selection returns before showLoading, so no loading dialog is opened. This
            // return also skips super.onActivityResult.
            if (pathList.isEmpty()) return
            showLoading("上传中...")
            // The upload runs through the callback, so the result text and dismissLoading happen
            // inside its methods, not after this call returns.
            uploadImage(pathList, object : ApiQiniuCallBack {
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<String>?) {
                    val stringBuilder = StringBuilder().apply {
                        append("七牛地址")
                        appendln()
                        // Each returned address is written under the heading line and also logged.
                        data!!.forEach {
                            append(it)
                            appendln()
                            SysUtils.log(it)
                        }
                    }
                    tvContent.text = stringBuilder.toString()
                    dismissLoading()
                }

                // On failure the message replaces the whole content of tvContent.
                override fun onFaild(msgCode: Int, msg: String?) {
                    tvContent.text = msg
                    dismissLoading()
                }
            })
        }
        // The super call runs for unhandled request codes and after both handled branches. The
        // empty-selection return is the only path that skips it.
        super.onActivityResult(requestCode, resultCode, data)
    }

    //上传图片
    private fun uploadImage(filePath: List<String>, apiQiniuCallBack: ApiQiniuCallBack) {
        // An ApiService is created from the ApiConfig instance, and its getQiniuToken call is
        // built with an empty parameter map. API.uploadImage receives that call together with the
        // file paths and the caller's callback.
        API.uploadImage(
            ApiConfig.getInstants().create(ApiService::class.java)
                .getQiniuToken(HashMap<String, String>()),
            filePath,
            apiQiniuCallBack
        )
    }
}
