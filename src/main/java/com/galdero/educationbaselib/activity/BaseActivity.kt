/*
 * Wraps each subclass's layout in one of three shared shells (simple, common or transparent
 * top-view), chosen through the isSimpleModel and isSupportTopView hooks, and places it in the
 * shell's ll_content container. onCreate fixes the order of setup: inflate and attach the content,
 * build the loading HUD and set the content view. It then calls the subclass's initData, styles
 * the title bar, wires the base listeners, applies the refresh flags and finally calls the
 * subclass's initListener. The title bar's background, back arrow, title text and right function
 * icon are driven by shared state: the last scroll offset, the selected flag and four icon
 * resources set through setRightFunctionDrawable. Search input passes trimmed keys and clear
 * actions to a registered SearchKeyLisener.
 */
package com.galdero.educationbaselib.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.listener.SearchKeyLisener
import com.galdero.educationbaselib.listener.SupportAction
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.StatusBarUtil
import com.galdero.educationbaselib.views.imagebrowse.transfer.Transferee
import com.kaopiz.kprogresshud.KProgressHUD
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.SysUtils

/**
 * Subclasses supply the content layout, initData and initListener, and may override the
 * SupportAction hooks to choose the shell, search mode and refresh behaviour.
 */
abstract class BaseActivity : AppCompatActivity(), SupportAction {
    var baseCxt: Context? = null

    //头部标题透明和颜色渐变临界值
    private var height = 0f
    /**
     * Last vertical scroll offset, stored only in top-view mode; setRightFunctionHandled reads it,
     * so before any scroll it is 0 and the transparent-header icon is chosen.
     */
    private var mScrollY = 0

    //多选状态，默认否
    private var isHandled = false
    /**
     * Kept so top-view mode can show the title only once the header turns white; it stays empty
     * until setTitle is called.
     */
    private var title: String = ""

    /**
     * 通用头部布局为RecycleView的情况，可能多个界面开启自动刷新和加载功能 所以用全局的标记
     */
    protected var mPage = 1
    /**
     * Null until setSearchkeys is called; while null, searches and clears only change the UI.
     */
    private var searchKeyLisener: SearchKeyLisener? = null

    /**
     * 多选，全选和取消后填充的图片
     */
    private var normalUpDrawable: Int = 0
    private var normalCoverDrawable: Int = 0
    private var handledDrawable: Int = 0
    private var handledCoverDrawable: Int = 0

    /**
     * Null when the chosen shell has no nested_scrollview; then no scroll listener is attached and
     * the header never fades.
     */
    private var nestedScrollView: NestedScrollView? = null

    /**
     * Taken from the shell and possibly null, so every use goes through safe calls.
     */
    var smartRefreshLayout: SmartRefreshLayout? = null

    /**
     * 图片预览组件
     */
    protected var transeferee: Transferee? = null

    /**
     * Assigned in onCreate, so showLoading or dismissLoading called before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hud: KProgressHUD
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before baseCxt and transeferee are set, so an override must not rely on them.
        val layoutId = getLayoutView()
        baseCxt = this
        transeferee = Transferee.getDefault(this)
        // isSimpleModel takes priority: a subclass returning true for both isSimpleModel and
        // isSupportTopView gets the simple shell.
        var baseLayoutId = R.layout.activity_base_lib_common_new

        if (isSimpleModel()) {
            baseLayoutId = R.layout.activity_base_lib_simple_new
        } else if (isSupportTopView()) {
            baseLayoutId = R.layout.activity_base_lib_with_topview
        }

        // Inflated without a parent, so the root's layout_ attributes are dropped; the explicit
        // MATCH_PARENT params below stand in for them.
        val layoutView = LayoutInflater.from(this).inflate(layoutId, null)
        layoutView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val baseView = LayoutInflater.from(this).inflate(baseLayoutId, null)
        // With the safe calls, a shell without ll_content silently drops the subclass's content.
        baseView?.findViewById<LinearLayout>(R.id.ll_content)?.addView(layoutView)

        smartRefreshLayout = baseView?.findViewById(R.id.smart_refresh)
        nestedScrollView = baseView?.findViewById(R.id.nested_scrollview)

        hud = KProgressHUD(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading))
        // Must come before the init steps below, because they look views up through the activity's
        // findViewById.
        setContentView(baseView)

        // initData runs before initTopView, so icons set there through setRightFunctionDrawable
        // are already in place when initTopView checks them.
        initData()
        initTopView()
        baseListener()
        setSmartRefresh()
        initListener()
    }

    private fun initTopView() {

        // Fade threshold of 132 dp in pixels; at density 3 this is 396 px.
        height = ConvertUtils.dp2px(120f + 12f).toFloat()
        StatusBarUtil.setTranslucentWithoutNavigation(this, 0)
        StatusBarUtil.setLightMode(this)
        // clTitle must exist in every shell, because this lookup has no safe call and a missing
        // view throws NullPointerException.
        findViewById<ConstraintLayout>(R.id.clTitle).visibility = View.VISIBLE
        // Top-view mode starts in the scroll-offset-0 state: transparent background, no divider,
        // white back arrow and the cover icon.
        if (isSupportTopView()) {
            findViewById<ConstraintLayout>(R.id.clTitle)
                .setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))

            findViewById<TextView>(R.id.tvTitleLine).visibility = View.GONE

            findViewById<AppCompatImageView>(R.id.ivBack)
                .setImageResource(R.mipmap.ic_back_white)

            // The icon is applied only when the required icons were set; otherwise an error is
            // logged and the ImageView keeps the image from its layout.
            if (checkRightFunctionIcon()) {
                findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(normalCoverDrawable)
            }

        } else {

            findViewById<ConstraintLayout>(R.id.clTitle)
                .setBackgroundColor(ColorUtils.getColor(android.R.color.white))
            findViewById<TextView>(R.id.tvTitleLine).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivBack).setImageResource(R.mipmap.ic_back_black)

            if (checkRightFunctionIcon()) {
                findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(normalUpDrawable)
            }
        }


        // Search mode replaces the title text with the search bar; the safe calls tolerate shells
        // without these views.
        if (isSupportSearchModel()) {

            findViewById<ConstraintLayout>(R.id.clSearch)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvTitle)?.visibility = View.GONE
        } else {

            findViewById<ConstraintLayout>(R.id.clSearch)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvTitle)?.visibility = View.VISIBLE
        }
    }

    private fun setSmartRefresh() {
        // In simple mode the refresh and load-more flags stay as the layout and library defaults
        // leave them.
        if (!isSimpleModel()) {
            smartRefreshLayout?.setEnableRefresh(isSupportSmartRefresh())
            smartRefreshLayout?.setEnableLoadMore(isSupportSmartLoadMore())
        }
    }

    private fun baseListener() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<AppCompatEditText>(R.id.etSearch).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Only the search IME action is handled; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.log(v?.text.toString())
                    val key = v?.text?.toString()?.trim()
                    // Blank input such as "   " trims to empty, so the field's hint is shown as a
                    // toast and the listener is not called.
                    if (TextUtils.isEmpty(key)) {
                        SysUtils.showToast(v?.hint.toString())
                        return false
                    }
                    // The listener receives the trimmed text, and the keyboard is hidden only
                    // after a non-blank search.
                    searchKeyLisener?.getSearchKeys(v?.text.toString().trim())
                    KeyboardUtils.hideSoftInput(this@BaseActivity)
                    return true
                }
                return false
            }

        })

        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // The clear button is shown only while the trimmed text is non-empty, so whitespace
            // alone keeps it hidden.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        findViewById<AppCompatImageView>(R.id.ivCleanSearch).visibility =
                            View.GONE
                    } else {

                        findViewById<AppCompatImageView>(R.id.ivCleanSearch).visibility =
                            View.VISIBLE
                    }
                }
            }

        })

        // Clearing the text triggers afterTextChanged, which hides this button; the listener is
        // notified afterwards.
        findViewById<AppCompatImageView>(R.id.ivCleanSearch).setOnClickListener { view ->
            findViewById<AppCompatEditText>(R.id.etSearch).setText("")
            searchKeyLisener?.doCleanAction()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Three bands by scrollY / height: below 0.1 the header is transparent and untitled; from
        // 0.1 up to 1 it is white with alpha equal to the ratio; at or past height it is fully
        // opaque. With height 396 px, scrollY 30 gives 0.076 (transparent), 200 gives alpha about
        // 0.505 and 500 gives full opacity.
        nestedScrollView?.setOnScrollChangeListener { v:NestedScrollView?, scrollX:Int, scrollY:Int, oldScrollX:Int, oldScrollY:Int ->
            if (isSupportTopView()) {

                mScrollY = scrollY

                findViewById<ConstraintLayout>(R.id.clTitle).visibility = View.VISIBLE
                if (mScrollY < height) {
                    // Int divided by Float is float division, so the ratio is not truncated to 0.
                    if (mScrollY / height  < 0.1) {
                        findViewById<ConstraintLayout>(R.id.clTitle).alpha = 1f
                        findViewById<ConstraintLayout>(R.id.clTitle)
                            .setBackgroundColor(ColorUtils.getColor(android.R.color.transparent))
                        findViewById<TextView>(R.id.tvTitleLine).visibility = View.GONE
                        // The title is cleared while transparent and restored from the stored
                        // title once the header turns white.
                        findViewById<AppCompatTextView>(R.id.tvTitle).text = ""

                        findViewById<AppCompatImageView>(R.id.ivBack)
                            .setImageResource(R.mipmap.ic_back_white)

                        if (isHandled) {
                            findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                                handledCoverDrawable
                            )
                        } else {
                            findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                                normalCoverDrawable
                            )
                        }
                    } else {
                        findViewById<TextView>(R.id.tvTitleLine).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.clTitle)
                            .setBackgroundColor(ColorUtils.getColor(android.R.color.white))
                        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
                        // Alpha applies to the whole clTitle, so the back arrow, title and
                        // function icon fade along with the background.
                        findViewById<ConstraintLayout>(R.id.clTitle).alpha = mScrollY / height
                        findViewById<AppCompatImageView>(R.id.ivBack).setImageResource(R.mipmap.ic_back_black)

                        if (isHandled) {
                            findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                                handledDrawable
                            )
                        } else {
                            findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                                normalUpDrawable
                            )
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tvTitleLine).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clTitle)
                        .setBackgroundColor(ColorUtils.getColor(android.R.color.white))
                    findViewById<ConstraintLayout>(R.id.clTitle).alpha = 1f
                    findViewById<AppCompatTextView>(R.id.tvTitle).text = title
                    findViewById<AppCompatImageView>(R.id.ivBack).setImageResource(R.mipmap.ic_back_black)

                    if (isHandled) {
                        findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(handledDrawable)
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                            normalUpDrawable
                        )
                    }

                }
            }

        }

    }

    /**
     * A String argument resolves to this overload instead of Activity.setTitle(CharSequence), so
     * the window title is not changed. In top-view mode the title is only stored and appears once
     * the header turns white on scroll.
     */
    fun setTitle(title: String) {

        this.title = title
        if (!isSupportTopView()) {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = title

        }
    }

    /**
     * 显示或隐藏通用头部
     * @param visibility Int
     */
    fun setCommonTitleVisible(visibility: Int) {
        findViewById<ConstraintLayout>(R.id.clTitle)?.visibility = visibility
    }

    /**
     * Layout resource id inflated into the shell's content area.
     */
    abstract fun getLayoutView(): Int

    abstract fun initData()

    abstract fun initListener()

    /**
     * 是否为透明渐变头部模式
     * 默认为false
     * @return Boolean
     */
    override fun isSupportTopView(): Boolean {
        return false
    }

    /**
     * 检查是否已通过 [.setRightFunctionDrawable] 设置多选按钮的图标
     * 未设置时输出错误日志并返回false
     * @return Boolean
     */
    private fun checkRightFunctionIcon(): Boolean {
        // A value of 0 means unset. The three white-header and selected icons are always required,
        // while handledCoverDrawable is required only in top-view mode.
        return if (normalUpDrawable == 0 || normalCoverDrawable == 0 || handledDrawable == 0
            || (isSupportTopView() && handledCoverDrawable == 0)) {

            Log.e(
                localClassName, "未设置功能图标 请调用：" +
                        "setRightFunctionDrawable 方法设置"
            )
            false
        } else {
            true
        }
    }


    /**
     * 设置搜索监听
     */
    fun setSearchkeys(searchKeyLisener: SearchKeyLisener) {

        this.searchKeyLisener = searchKeyLisener
    }

    /**
     * 是否为纯净模式 不填充任何东西
     * @return Boolean
     */
    override fun isSimpleModel(): Boolean {
        return false
    }

    /**
     * 是否支持搜索模式
     * @return Boolean
     */
    override fun isSupportSearchModel(): Boolean {
        return false
    }


    /**
     * 设置多选全选和取消后填充的图片
     * @param normalUpDrawable Int  未选状态，头部为白底时的图标
     * @param normalCoverDrawable Int 未选状态，头部透明时的图标
     * @param handledDrawable Int 已选状态，头部为白底时的图标
     * @param handledCoverDrawable Int 已选状态，头部透明时的图标
     * @return Unit
     */
    override fun setRightFunctionDrawable(
        normalUpDrawable: Int,
        normalCoverDrawable: Int,
        handledDrawable: Int,
        handledCoverDrawable: Int
    ) {
        this.normalUpDrawable = normalUpDrawable
        this.normalCoverDrawable = normalCoverDrawable
        this.handledDrawable = handledDrawable
        this.handledCoverDrawable = handledCoverDrawable
    }

    /**
     * 设置头部多选按钮样式
     * @param isHandled Boolean 是否为已选状态
     *
     */
    override fun setRightFunctionHandled(isHandled: Boolean) {
        // When icons are missing nothing changes, including isHandled, so later scroll updates
        // keep the previous state.
        if (checkRightFunctionIcon()) {
            this.isHandled = isHandled
            if (isSupportTopView()) {
                if (isHandled) {
                    // Uses the same 0.1 ratio as the scroll listener so the icon matches the
                    // header; before any scroll mScrollY is 0, so the cover icon is chosen.
                    if (mScrollY / height < 0.1) {
                        findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                            handledCoverDrawable
                        )
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                            handledDrawable
                        )
                    }
                } else {
                    if (mScrollY / height < 0.1) {
                        findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                            normalCoverDrawable
                        )
                    } else {
                        findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(
                            normalUpDrawable
                        )
                    }
                }
            } else {
                if (isHandled) {
                    findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(handledDrawable)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivFunction).setImageResource(normalUpDrawable)
                }
            }
        }
    }

    /**
     * 设置默认的项目间距 true为设置 false为不设置
     * @return Boolean
     */
    override fun isSupportItemDecoration(): Boolean {
        return true
    }


    override fun getLayoutManage(): RecyclerView.LayoutManager {
        // The default list layout is vertical and not reversed.
        return LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Default item decoration used when isSupportItemDecoration returns true, which is the
        // default.
        return RecycleUtils.getHorizontalLine(this)
    }


    /**
     * 支持智能刷新的加载更多
     * 默认为false
     * @return Boolean
     */
    override fun isSupportSmartLoadMore(): Boolean {
        return false
    }


    /**
     * 智能刷新
     * @return Boolean
     */
    override fun isSupportSmartRefresh(): Boolean {
        return false
    }

    /**
     * Empty hooks for subclasses that enable refresh or load-more.
     */
    override fun doSmartRefresh() {

    }

    override fun doSmartLoadMore() {

    }


    /**
     * The label is set only when the HUD is not already showing, so a second call with different
     * tips does not change the visible label. Any exception from show or setLabel is swallowed,
     * and the call then does nothing visible.
     */
    fun showLoading(tips: String = getString(R.string.loading)) {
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

    override fun onDestroy() {
        // The HUD is dismissed before super.onDestroy, and the soft keyboard is hidden if it is
        // still visible.
        hud.dismiss()
        super.onDestroy()
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this)
        }
    }
}
