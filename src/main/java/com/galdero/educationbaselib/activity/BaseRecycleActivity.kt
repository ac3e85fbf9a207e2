/*
 * Base screen for a single vertical list: initData finds the RecyclerView, gives it a layout
 * manager and an optional item decoration, attaches the adapter supplied by the subclass, and only
 * then calls initRecycleData. Because of that order, subclasses can use the adapter field inside
 * initRecycleData. The refresh header and footer are set last and only if the inherited
 * smartRefreshLayout exists.
 */
package com.galdero.educationbaselib.activity

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.scwang.smartrefresh.header.WaterDropHeader
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

abstract class BaseRecycleActivity<T> : BaseActivity() {

    protected var recycleView: RecyclerView? = null
    protected var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    protected var layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun getLayoutView(): Int {
        return R.layout.activity_base_recycle_new
    }

    override fun initData() {
        recycleView = findViewById(R.id.recycleView)
        recycleView?.layoutManager = getLayoutManage()
        if (isSupportItemDecoration()) {
            recycleView?.addItemDecoration(getItemDecoration())
        }
        // The adapter is stored in the field before it is attached, so adapter and
        // recycleView?.adapter refer to the same instance.
        adapter = getBaseAdapter()
        recycleView?.adapter = adapter
        initRecycleData()
        smartRefreshLayout?.setRefreshHeader(WaterDropHeader(this))
        smartRefreshLayout?.setRefreshFooter(ClassicsFooter(this))
    }

    /**
     * Vertical and not reversed; subclasses override this for another arrangement.
     */
    override fun getLayoutManage(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    abstract fun getBaseAdapter(): BaseQuickAdapter<T, BaseViewHolder>
    abstract fun initRecycleData()

}
