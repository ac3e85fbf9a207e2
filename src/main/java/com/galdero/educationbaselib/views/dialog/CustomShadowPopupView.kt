/*
 * Shows filter items as a list in a partial-shadow popup. Callers fill it with setData, and a
 * callback given to the constructor gets the tapped position along with the adapter's data list.
 * onCreate attaches the adapter to the recycler view, and a tap reports the choice before the
 * popup dismisses itself.
 */
package com.galdero.educationbaselib.views.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.galdero.educationbaselib.R
import com.lxj.xpopup.impl.PartShadowPopupView
import com.lxj.xpopup.util.XPopupUtils

class CustomShadowPopupView(context: Context, onclickListener:OnFilterItemClick) : PartShadowPopupView(context) {

    private val mAdapter = FilterItemAdapter()
    private var mOnclickListener: OnFilterItemClick? = null


    init {
        mOnclickListener = onclickListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.recycle_wrap_new;
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter

        // The callback gets the position with the whole data list, so it can read the tapped item
        // from it.
        mAdapter.setOnItemClickListener { _, _, position ->
            mOnclickListener?.onClick(position, mAdapter.data)
            dismiss()
        }

        LogUtils.d("tag", "CustomPartShadowPopupView onCreate");

    }

    /**
     * Caps the popup at 45% of the window height, e.g. 720px for a 1600px window.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(context) * .45f).toInt()
    }


    fun setData(data:List<FilterItem>?){
        mAdapter.setList(data)
    }


    /**
     * Counts the items held by the adapter; this is zero until data is set.
     */
    fun getDataSize():Int{
       return mAdapter.data.size
    }


    fun interface OnFilterItemClick{
        fun onClick(position: Int,data:MutableList<FilterItem>)
    }

}
