/*
 * Drawer popup that lists SearchCollegeParams options in a RecyclerView, with reset and confirm
 * buttons that forward clicks to a CollegePopOptionsLisener set by the caller. Options can arrive
 * through setAdapterNewDatas before or after onCreate, because the list is kept in a field and
 * handed to the adapter once it exists. Confirm notifies the listener and then dismisses, while
 * reset leaves the drawer open. getPopAdapter exposes the adapter, which is null until onCreate
 * has run.
 */
package com.galdero.educationbaselib.views.dialog

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.SearchCollegeOptionsAdapter
import com.galdero.educationbaselib.bean.SearchCollegeParams
import com.galdero.educationbaselib.listener.CollegePopOptionsLisener
import com.galdero.educationbaselib.utils.RecycleUtils
import com.lxj.xpopup.core.DrawerPopupView

class SearchCollegeOptionPop(context: Context) : DrawerPopupView(context) {

  private var searchCollegeOptions: List<SearchCollegeParams>? = null
  private var adapters: SearchCollegeOptionsAdapter? = null
  private var tvReset: TextView? = null
  private var tvConfirm: TextView? = null
  private var recyclerView: RecyclerView? = null
  private var optionsLisener: CollegePopOptionsLisener? = null

  fun setOnOptionLisener(optionsLisener: CollegePopOptionsLisener) {
    this.optionsLisener = optionsLisener
  }

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_select_college_options
  }

  override fun onCreate() {
    super.onCreate()
    // Moves the tip view down by the status bar height so it is not drawn under the status bar.
    BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.tv_tip))
    recyclerView = findViewById<RecyclerView>(R.id.recycleOptions)
    tvReset = findViewById(R.id.tvReset)
    tvConfirm = findViewById(R.id.tvConfirm)
    adapters = SearchCollegeOptionsAdapter()
    recyclerView?.layoutManager = LinearLayoutManager(context)
    recyclerView?.addItemDecoration(RecycleUtils.getHorizontalLine(context))
    recyclerView?.adapter = adapters

    // Applies any options passed in before the view was created; later updates go through
    // setAdapterNewDatas.
    adapters?.setList(searchCollegeOptions)
    //重置条件
    tvReset?.setOnClickListener {
      // Reset only notifies the listener; the drawer stays open and this class does not change the
      // list itself.
      optionsLisener?.resetAction()
    }

    //确认按钮
    tvConfirm?.setOnClickListener {
      optionsLisener?.conFirmAction()
      // The listener is called before dismiss, so its action runs while the popup is still
      // showing.
      dismiss()
    }
  }

  /**
   * Stores the list in every case, so a call made before onCreate is not lost.
   */
  fun setAdapterNewDatas(searchCollegeOptions: List<SearchCollegeParams>) {
    this.searchCollegeOptions = searchCollegeOptions
    // Before onCreate the adapter is null and this call does nothing, leaving the stored list for
    // onCreate to apply.
    adapters?.setList(searchCollegeOptions)
  }

  //工具方法 --设置左右按钮状态改变
  private fun selectedRight(isRest: Boolean) {
    // Both branches set the same backgrounds and only swap text colors: when isRest is true, reset
    // gets red text and confirm gets white text.
    if (isRest) {
      tvReset?.setTextColor(ColorUtils.getColor(R.color.color_ff2500))
      tvReset?.background =
              ContextCompat.getDrawable(context, R.drawable.shape_red_corner_50dp_left_empty_bg)
      tvConfirm?.setTextColor(ColorUtils.getColor(R.color.white))
      tvConfirm?.background =
              ContextCompat.getDrawable(context, R.drawable.shape_red_corner_50dp_right_bg)
    } else {
      tvReset?.setTextColor(ColorUtils.getColor(R.color.white))
      tvReset?.background =
              ContextCompat.getDrawable(context, R.drawable.shape_red_corner_50dp_left_empty_bg)
      tvConfirm?.setTextColor(ColorUtils.getColor(R.color.color_ff2500))
      tvConfirm?.background =
              ContextCompat.getDrawable(context, R.drawable.shape_red_corner_50dp_right_bg)
    }
  }

  //获取Adapter
  fun getPopAdapter(): SearchCollegeOptionsAdapter? {
    return adapters
  }

}
