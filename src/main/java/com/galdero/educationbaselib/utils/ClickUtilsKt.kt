/*
 * Screen helpers: a 200 ms repeat-tap guard over a shared timestamp, and a dialer launch that
 * needs a non-empty number and the call permission.
 */
package com.galdero.educationbaselib.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.yc.lib.api.utils.SysUtils

internal var lastClickTime: Long = 0L
internal var id: Int = -1


/**
 * 快速点击 + 0.2s
 */
fun isFastClick(): Boolean {
    val time = System.currentTimeMillis() - lastClickTime
    // The timestamp moves on every call, rejected ones included, so taps kept under 200 ms apart
    // stay refused; the first call, starting from 0, is never fast.
    lastClickTime = System.currentTimeMillis()

    return time < 200
}

fun doCallPhone(activity: Activity, phone: String) {
    if (TextUtils.isEmpty(phone)) {
        SysUtils.showToast("号码不存在")
        return
    }
    val permission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)

    if (permission == PackageManager.PERMISSION_GRANTED) {
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (e: Exception) {
            SysUtils.log(e.localizedMessage)
        }
    }
}
