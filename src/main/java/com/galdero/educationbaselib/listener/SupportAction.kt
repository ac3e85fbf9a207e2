/*
 * A host implements this to turn list features on or off (search, top view, refresh, load-more,
 * decoration), to run refresh and load-more, and to supply a layout manager.
 */
package com.galdero.educationbaselib.listener

import androidx.recyclerview.widget.RecyclerView

interface SupportAction {

    fun isSupportSearchModel():Boolean

    fun isSupportTopView():Boolean

    fun isSupportSmartRefresh():Boolean

    fun isSupportSmartLoadMore():Boolean

    fun isSimpleModel():Boolean


    /**
     * Takes four drawable resource ids for the right-side function icon, for its normal and
     * handled states.
     */
    fun setRightFunctionDrawable(normalUpDrawable:Int,normalCoverDrawable:Int,handledDrawable:Int,handledCoverDrawable:Int);

    fun setRightFunctionHandled(isHandled:Boolean);


    fun doSmartRefresh()

    fun doSmartLoadMore()

    fun isSupportItemDecoration():Boolean

    fun getItemDecoration():RecyclerView.ItemDecoration

    fun getLayoutManage():RecyclerView.LayoutManager


}
