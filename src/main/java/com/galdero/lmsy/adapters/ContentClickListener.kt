/*
 * A click listener for a Content item. It opens AdActivity with the item's title under the
 * "PASS_BOOLEAN" key and its resource under "PASS_STRING", then reports the click to the analytics
 * helper.
 */
package com.galdero.lmsy.adapters

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.data.Content
import com.galdero.lmsy.ui.activities.AdActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ContentClickListener(private val item: Content) : View.OnClickListener {

    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString("PASS_BOOLEAN", item.title)
        bundle.putString("PASS_STRING", item.resource)
        ActivityUtils.startActivity(bundle, AdActivity::class.java)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
