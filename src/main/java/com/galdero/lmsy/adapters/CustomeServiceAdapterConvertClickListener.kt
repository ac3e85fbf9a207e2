/*
 * Handles a tap on a customer-service row according to the row's Service id. Id 1 asks for the
 * call permission and hands the result to CustomeServiceAdapterConvertPermissionConsumer. Ids 2
 * and 3 open a WxPopu popup built from the service, and id 4 opens FadeBackActivity. Any other id
 * does nothing.
 */
package com.galdero.lmsy.adapters

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.data.Lists
import com.galdero.lmsy.data.Service
import com.galdero.lmsy.ui.activities.FadeBackActivity
import com.galdero.lmsy.utils.WxPopu
import com.lxj.xpopup.XPopup
import com.tbruyelle.rxpermissions2.RxPermissions

class CustomeServiceAdapterConvertClickListener constructor(
    val adapter: CustomeServiceAdapter,
    val item: Service
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (item.id) {
            1 ->
                if (adapter.context is Activity) {
                    // The request is made only when the adapter's context is an Activity. The
                    // consumer gets this listener and reads adapter and item from it when it
                    // places the call.
                    RxPermissions(adapter.context as FragmentActivity)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(CustomeServiceAdapterConvertPermissionConsumer(this))
                }
            2, 3 -> {
                XPopup.Builder(adapter.context)
                    .asCustom(
                        WxPopu(
                            adapter.context,
                            Lists(
                                item.content,
                                item.icon,
                                item.id,
                                item.title,
                                0,
                                item.title
                            )
                        )
                    )
                    .show()
            }
            4 -> {
                ActivityUtils.startActivity(FadeBackActivity::class.java)
            }
        }
    }
}
