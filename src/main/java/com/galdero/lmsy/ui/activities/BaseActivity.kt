/*
 * Gives every screen that extends it a shared setup. In onCreate it configures the status bar,
 * registers with the default EventBus and builds one spinning KProgressHUD labelled with the
 * loading string. showLoading and showLottie both show that same HUD, and dismissLoading and
 * dismissLottie both hide it. onDestroy dismisses the HUD and unregisters from EventBus. Because
 * hud is lateinit, a subclass must call super.onCreate before any of the loading calls.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.galdero.lmsy.R
import com.gyf.immersionbar.ImmersionBar
import com.kaopiz.kprogresshud.KProgressHUD
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.AlertDialog

abstract class BaseActivity : AppCompatActivity() {

    private lateinit var hud: KProgressHUD

    /**
     * log  TAG
     */
    var TAG: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        // EventBus.register throws when the class and its superclasses declare no @Subscribe
        // method. The empty event handler below lets every subclass register, even one that
        // declares no handler of its own.
        EventBus.getDefault().register(this)
        hud = KProgressHUD(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading))
        TAG = localClassName
    }

    /**
     * 初始化状态栏
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .navigationBarAlpha(20.0f)
            .init()
    }

    /**
     * 显示加载中
     */
    fun showLoading(tips: String = getString(R.string.loading)) {
        // The HUD is shown and its label set only when it is hidden. A call made while it is
        // visible leaves the current label in place.
        if (!hud.isShowing) {
            try {
                hud.show()
                hud.setLabel(tips)
            } catch (e: Exception) {

            }

        }
    }

    fun dismissLoading() {
        hud.dismiss()
    }

    /**
     * 加载中HUD
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Lottie Loading View
     */
    private var lottieAnimationView: LottieAnimationView? = null

    override fun onDestroy() {
        hud.dismiss()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     *  显示加载框
     */
    fun showLottie() {
        if (!hud.isShowing) {
            hud.show()
            hud.setLabel(getString(R.string.loading))
        }
    }

    /**
     *  隐藏加载框
     */
    fun dismissLottie() {

        hud.dismiss()
    }

    /**
     * 接收广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: String) {

    }
}
