/*
 * Receives the call-permission result. When granted it dials the number in the listener's
 * item.content from the adapter's Activity; otherwise it shows a toast asking for the permission.
 */
package com.galdero.lmsy.adapters

import android.app.Activity
import com.galdero.educationbaselib.utils.doCallPhone
import com.yc.lib.api.utils.SysUtils
import io.reactivex.functions.Consumer

class CustomeServiceAdapterConvertPermissionConsumer constructor(private val clickListener: CustomeServiceAdapterConvertClickListener) :
    Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            doCallPhone(clickListener.adapter.context as Activity, clickListener.item.content)
        } else {
            SysUtils.showToast("请打开拨打电话权限")
        }
    }
}
