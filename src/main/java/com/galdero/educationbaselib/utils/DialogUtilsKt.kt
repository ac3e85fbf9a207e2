/*
 * Dialog helpers built on MaterialDialog and XPopup: a two-button confirm dialog, a bottom sheet
 * wrapping a caller's view, and a picker listing which of three map apps are installed, which then
 * opens the chosen app on a search for a place name. Installation checks go through
 * IsInstallPackage.
 */
package com.galdero.educationbaselib.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.annotation.StringRes

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.AppUtils
import com.galdero.educationbaselib.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.yc.lib.api.utils.SysUtils

@SuppressLint("CheckResult")
fun showNormalDialog(context: Context, @StringRes title: Int = R.string.warm_tips, message: String,
        cancleTip: String = "取消", sureTips: String = "确定", click: DialogClick) = MaterialDialog(context).show {

    title(title)
    message(text = message)
    // The positive button carries the cancel label and calls onClickCancle, the negative carries
    // the confirm label and calls onClickSure; each dismisses the dialog first, then notifies
    // click.
    positiveButton(text = cancleTip) {
        dismiss()
        click.onClickCancle()
    }
    negativeButton(text = sureTips) {
        dismiss()
        click.onClickSure()
    }
}.run {
    show()
}

@SuppressLint("CheckResult")
fun showBottomView(context: Activity, customView: View) = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
    customView(view = customView, scrollable = false, horizontalPadding = true)
}.run {
    show()
    // Returns the shown dialog to the caller.
    this
}
@SuppressLint("CheckResult")
fun showMapsDialog(context: Context, name: String, lat: Double = 0.0,
                   lng: Double = 0.0) {
    data class LocationType(var locationType: Int, var locationName: String) //1:高德，2：百度，3：腾讯

    // Apps are checked in a fixed order, so list positions match the picker's rows and the tapped
    // position indexes straight into list.
    val list = arrayListOf<LocationType>()
    if (IsInstallPackage("com.autonavi.minimap")){
        list.add(LocationType(1,"高德地图"))
    }
    if (IsInstallPackage("com.baidu.BaiduMap")){
        list.add(LocationType(2,"百度地图"))
    }
    if (IsInstallPackage("com.tencent.map")){
        list.add(LocationType(3,"腾讯地图"))
    }
    // With no map app installed a toast is shown and no picker opens.
    if (list.isEmpty()){
        SysUtils.showToast("请安装地图")
        return
    }
    val items = arrayListOf<String>()
    list.forEach {
        items.add(it.locationName)
    }
    // asBottomList reports the tapped row's position, which selects the LocationType and so the
    // URI scheme to launch.
    XPopup.Builder(context).asBottomList("已安装地图", items.toTypedArray(),
        OnSelectListener { position, text ->
            when (list[position].locationType) {
                1 -> {
                    // The place name is URI-encoded so spaces and characters such as Chinese
                    // survive inside the query string.
                    val uri = Uri.parse("androidamap://poi?sourceApplication=softname&keywords=${Uri.encode(name)}&dev=0")
                    val intent = Intent(Intent.ACTION_VIEW,uri)
                    context.startActivity(intent)
                }
                2 -> {
                    val uri = Intent()
                    uri.data = Uri.parse(
                        "baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address=${Uri.encode(name)}"
                    )
                    context.startActivity(uri)

                }
                3 -> {
                    val uri = Intent()
                    uri.data = Uri.parse(
                        "qqmap://map/search?keyword=${Uri.encode(name)}& center==CurrentLocation&radius=1000&referer=YOUR_TENCENT_MAP_KEY"
                    )
                    context.startActivity(uri)
                }
            }
        }).show()

}

/**
 * A package counts as installed when the package manager knows it; the manifest's queries name
 * the map apps, so that they are visible to this app.
 */
fun IsInstallPackage(packageName: String): Boolean {
    return AppUtils.isAppInstalled(packageName)
}
