/*
 * Fills BaseQuickAdapter lists and keeps a SmartRefreshLayout's refresh and load-more state in
 * step with the data returned for each page. The paged overload replaces the list on page 1 and
 * appends on later pages, judging from each page's size whether more data may exist. The plain
 * overload only shows a list or an empty state. Both log through SysUtils and return early when a
 * required view or adapter is null.
 */
package com.galdero.educationbaselib.utils

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.views.EmptyLibView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yc.lib.api.utils.SysUtils

class RecycleUtils {
    companion object{
        //获取常规横线分割线
        fun getHorizontalLine(context: Context): DividerItemDecoration{
            // VERTICAL orientation draws a divider below each item of a vertically scrolling list,
            // which is why the lines come out horizontal.
            val horizontalLine = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            horizontalLine.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.divider_line_horizonal_normal
                )!!
            )
            return horizontalLine
        }

        /*******************************************************
         * RecycleView设置数据集数据源，同时可以处理刷新，加载文案转变
         * @param mContext
         * @param recycleView
         * @param adapter
         * @param datas
         * @param smartRefreshLayout
         * @param mPage
         * @param mPageSize
         */
        fun <T> setRecycleViewDatas(
            mContext: Context?,
            mPage: Int = 1,
            mPageSize: Int = 20,
            recycleView: RecyclerView?,
            adapter: BaseQuickAdapter<T, BaseViewHolder>?,
            datas: List<T>?,
            smartRefreshLayout: SmartRefreshLayout?,
        ){
            if (mContext == null || recycleView == null || adapter == null || smartRefreshLayout == null) {
                SysUtils.error("mcontext=${mContext} ,recycleView=$recycleView ,adapter=$adapter, smartRefreshLayout=${smartRefreshLayout}  不能为空对象")
                return
            }
            // Page 1 is a refresh: the no-more-data flag is reset first so a footer ended on an
            // earlier pass can load again, then the refresh animation is stopped.
            if (mPage == 1) {
                smartRefreshLayout.setNoMoreData(false)
                smartRefreshLayout.finishRefresh()
                if (datas.isNullOrEmpty()) {
                    adapter.setList(ArrayList())
                    adapter.setEmptyView(EmptyLibView(mContext))
                    //设置完数据集后，结束状态
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    adapter.setList(datas)
                    // A short page marks the end: with mPageSize 20, a page of 13 items ends
                    // loading, while exactly 20 items leave load-more enabled for the next
                    // request.
                    if (datas.size < mPageSize) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        smartRefreshLayout.finishLoadMore()
                    }
                }
            } else {
                // An empty later page ends loading and leaves the items already shown untouched.
                if (datas.isNullOrEmpty()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                adapter.addData(datas)
                if (datas.size < mPageSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    smartRefreshLayout.finishLoadMore()
                }
            }
        }

        fun <T> setRecycleViewDatas(
            mcontext: Context?,
            recycleView: RecyclerView?,
            adapter: BaseQuickAdapter<T, BaseViewHolder>?,
            datas: List<T>?,
            isGone: Boolean = false
        ) {
            if (mcontext == null || recycleView == null || adapter == null) {
                SysUtils.error("mcontext=${mcontext} ,recycleView=$recycleView ,adapter=$adapter 不能为空对象")
                return
            }
            // With isGone the whole RecyclerView is hidden; otherwise an EmptyLibView is set.
            // Either way setList is not called.
            if (datas.isNullOrEmpty()) {
                if (isGone) {
                    recycleView.visibility = View.GONE
                } else {
                    adapter.setEmptyView(EmptyLibView(mcontext))
                }
                return
            }
            // Restores visibility in case an earlier empty result hid the view.
            recycleView.visibility = View.VISIBLE
            adapter.setList(datas)
            return
        }

    }
}
