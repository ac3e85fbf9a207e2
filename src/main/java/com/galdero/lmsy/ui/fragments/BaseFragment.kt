/*
 * Inflates the layout from getAbsLayoutId and runs init once per created view: right away if lazy
 * loading is off or the fragment is visible, otherwise on the first visibility hint after
 * onViewCreated. isFirstCreate and isLoadComplete coordinate setUserVisibleHint and onViewCreated
 * so init runs only once, and onDestroyView resets them for a recreated view. onPause and onResume
 * together detect a return to a visible, loaded fragment and call onFragmentResume. It also owns
 * the progress HUD behind showLottie and dismissLottie.
 */
package com.galdero.lmsy.ui.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.airbnb.lottie.LottieAnimationView
import com.galdero.lmsy.R
import com.galdero.lmsy.utils.logsi
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.SimpleImmersionFragment
import com.kaopiz.kprogresshud.KProgressHUD
import com.yc.lib.api.ApiConfig

abstract class BaseFragment @JvmOverloads constructor(val TAG: String = "") :
        SimpleImmersionFragment() {
    /**
     * Root view saved in onViewCreated so that a later setUserVisibleHint can pass it to init; it
     * is cleared in onDestroyView.
     */
    private var mParentView: View? = null
    // 是否已加载完成
    private var isLoadComplete: Boolean = false
    // 是否懒加载
    private var isLazyLoad: Boolean = true
    // 是否第一次创建
    private var isFirstCreate: Boolean = true
    // 是否第一次onResume
    private var isFirstResume = true
    // 是否已主动调用onPause
    private var isAlreadyPause: Boolean = false
    // 是否已在onPause时走了出去
    private var isOnPauseOut: Boolean = false

    /**
     * Created inside init, so showLottie and dismissLottie throw if they are called before the
     * first init has run.
     */
    private lateinit var hud : KProgressHUD
    private var lottieAnimationView: LottieAnimationView? = null
    private var loadingDialog: AlertDialog? = null


    /**
     * 当前Fragment初始化布局
     */
    @LayoutRes
    protected abstract fun getAbsLayoutId(): Int

    open fun configIsLazyLoad(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        logsi(TAG, "setUserVisibleHint=$isVisibleToUser")
        // isLazyLoad keeps its default of true until this line reads configIsLazyLoad, so
        // onViewCreated only sees an override returning false after a visibility hint has arrived.
        isLazyLoad = configIsLazyLoad()
        //如果onViewCreated已执行且尚未加载，则在可见时懒加载
        if (isVisibleToUser && isLazyLoad && !isFirstCreate && !isLoadComplete) {
            logsi(TAG, "setUserVisibleHint,init=true")
            init(mParentView, null)
            isLoadComplete = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        logsi(TAG, "onCreateView")
        return inflater.inflate(getAbsLayoutId(), container, false)
    }


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logsi(TAG, "onViewCreated")
        mParentView = view
        //如果未设置懒加载 or 第一个可见的Fragment,直接懒加载
        if (!isLazyLoad || userVisibleHint) {
            logsi(TAG,"onViewCreated，init= true")
            init(view, savedInstanceState)
            isLoadComplete = true
            // 第一次进入即是显示状态
            // 需要调用一次onFragmentResume
            onFragmentResume()
        }
        // Cleared only after the check above, so any visibility hint that arrives before the view
        // exists skips init.
        isFirstCreate = false
    }

    private fun init(view: View?, savedInstanceState: Bundle?) {
        hud = KProgressHUD(ApiConfig.context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(getString(R.string.loading))

        // 前置钩子
        this.beforeCreate()
        this.beforeFindViews(view)
        // 初始化view
        this.initView(view, savedInstanceState)

        // initData runs after initView, so it can use views found there; listeners are attached
        // last.
        this.initData(view)
        // 设置点击事件
        this.initViewListener(view)
    }


    override fun onResume() {
        super.onResume()
        logsi(TAG, "onResume")
        // The first onResume is skipped; a fragment that was visible at creation already got
        // onFragmentResume from onViewCreated.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        if (userVisibleHint && isLoadComplete) {
            if (parentFragment != null) {
                //判断父Fragment是否可见
                if (!parentFragment!!.userVisibleHint) {
                    return
                }
            }
            // Only a fragment that onPause marked as having left while visible and loaded gets
            // onFragmentResume, and the flag is cleared so it is reported once.
            if (isOnPauseOut) {
                onFragmentResume()
                isOnPauseOut = false
            }
        }
    }

    protected fun beforeCreate() {

    }

    protected fun beforeFindViews(v: View?) {

    }

    /**
     * 初始化View
     */
    protected abstract fun initView(view: View?, savedInstanceState: Bundle?)

    /**
     * 设置监听器
     */
    protected open fun initViewListener(view: View?) {}

    open fun initData(view: View?) {}

    /**
     * Fragment重新显示时回调，清除已暂停标记
     */
    protected fun onFragmentResume() {
        isAlreadyPause = false
    }

    override fun onPause() {
        super.onPause()
        logsi(TAG, "onPause")
        if (userVisibleHint && isLoadComplete && !isAlreadyPause) {
            isOnPauseOut = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logsi(TAG, "onDestroyView")
        // With these reset, the next onViewCreated or visibility hint runs init again for the new
        // view, and the destroyed view is no longer referenced.
        isLoadComplete = false
        isFirstCreate = true
        mParentView = null
    }



    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }


    fun showLottie(msg: String = "加载中..") {
        // The HUD is shown and relabelled only when hidden; while it is showing, a new message is
        // ignored.
        if (!hud.isShowing) {
            hud.show()
            hud.setLabel(msg)
        }
    }

    fun dismissLottie() {
        hud.dismiss()
    }
}
