/*
 * Offers a lighter loading base that does no status-bar or EventBus setup. onCreate sets the
 * activity_base layout and builds a KProgressHUD on ApiConfig.context instead of on the activity.
 * The no-argument showLoading forwards the loading string, and the label is set only when the HUD
 * was hidden.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galdero.lmsy.R
import com.kaopiz.kprogresshud.KProgressHUD
import com.yc.lib.api.ApiConfig

open class BaseTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        hud = KProgressHUD(ApiConfig.context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading))
    }

    private lateinit var hud :KProgressHUD

    fun showLoading(){
        showLoading(getString(R.string.loading))
    }

    fun showLoading(tips:String) {
        if (!hud.isShowing) {
            hud.show()
            hud.setLabel(tips)
        }
    }

    fun dismissLoading() {
        hud.dismiss()
    }

}
