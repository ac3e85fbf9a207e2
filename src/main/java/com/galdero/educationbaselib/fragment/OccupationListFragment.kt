/*
 * Shows a paged, pull-to-refresh list of occupations belonging to one type, whose id comes from
 * the fragment arguments. initView reads the type id, sets a linear layout, adds a horizontal
 * divider and attaches the adapter. initData shows loading and fetches the first page, and
 * initListener ties refresh and load-more to the shared mPage counter. getOccupationList sends
 * page, typeId and size with each request, then passes the page number and the result (null on
 * failure) to RecycleUtils.setRecycleViewDatas together with the list and refresh views.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.OccupationItemAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.OccupationItem
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.RecycleUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OccupationListFragment:NewLazyFragment() {

    /**
     * Starts with an empty list; each page of results reaches it through
     * RecycleUtils.setRecycleViewDatas in the request callbacks.
     */
    private val mAdapter= OccupationItemAdapter(R.layout.adapter_occupation_list_item, mutableListOf())

    /**
     * 1-based page to request next: reset by refresh, advanced by load-more, and stepped back by a
     * failed load.
     */
    private var mPage=1

    /**
     * Type filter sent as the typeId parameter; an empty string when the argument is absent.
     */
    private var typeId=""

    companion object{
        fun Instance(typeId:String):OccupationListFragment{
            val mFragment= OccupationListFragment()
            val bundle= Bundle()
            bundle.putString("type_id",typeId)
            mFragment.arguments=bundle
            return mFragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.recycle_with_smartrefresh_new
    }

    override fun initView(view: View) {
        super.initView(view)

        typeId=arguments?.getString("type_id")?:""

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager= LinearLayoutManager(activity)
        // The divider is added only while the fragment is attached to an activity, and it is built
        // from the application context.
        activity?.let {activity->
            requireView().findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(
                RecycleUtils.getHorizontalLine(activity.applicationContext))
        }

        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter=mAdapter

    }

    override fun initData() {
        super.initData()
        showLoading()
        getOccupationList()
    }

    override fun initListener() {
        super.initListener()

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
           // Refresh restarts at page 1, so the callback is handed page 1 along with the reloaded
           // data.
           mPage=1
           getOccupationList()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener {
            // Advanced before the request is sent; on failure onFaild steps it back, so a failing
            // page 4 returns mPage to 3 and another load-more retries page 4.
            mPage++
            getOccupationList()
        }

    }


    private fun getOccupationList(){
        val params= mutableMapOf<String,String>()
        params["method"]="occupation"
        params["page"]=mPage.toString()
        params["typeId"]=typeId
        params["size"]=ThreeLibConstants.PAGE_SIZE.toString()

        // mutableMapOf returns a LinkedHashMap, a HashMap subclass, so the cast succeeds.
        API.getListWithoutPage(NewWishAPIImp.newWishApi.getOccupationList(params as HashMap<String, String>)
            ,OccupationItem::class.java
            ,object : ApiCallBackList<OccupationItem>{
                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    // The view may already be destroyed when the response arrives, and requireView
                    // would throw then, so the callback stops here.
                    if (view == null) return
                    RecycleUtils.setRecycleViewDatas(
                        context,
                        mPage,
                        recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                        adapter = mAdapter,
                        datas = null,
                        smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                    )
                    // A failed refresh keeps mPage at 1, since only pages above 1 are rolled back.
                    if (mPage > 1) mPage--
                }

                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<OccupationItem>?) {
                    dismissLoading()
                    if (view == null) return

                    RecycleUtils.setRecycleViewDatas(
                        context,
                        mPage,
                        recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                        adapter = mAdapter,
                        datas = data,
                        smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                    )


                }

            }
        )
    }
}
