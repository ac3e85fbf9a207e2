/*
 * Shows a paged, pull-to-refresh list of majors linked to one occupation, whose id arrives through
 * the fragment arguments. initView reads that id and attaches the adapter to the RecyclerView.
 * initData shows the loading indicator and requests the first page. initListener wires refresh,
 * load-more and item clicks, and refresh and load-more both change the shared mPage counter before
 * calling getMajorList. Its callback hands the page number and the result (null on failure) to
 * RecycleUtils.setRecycleViewDatas along with the list and refresh views, and tapping a row opens
 * MajorDetailActivity for that major.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.adapter.MajorCategoryAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.Special
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.RecycleUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MajorListOfOccupaitonFragment : NewLazyFragment() {
    private val mAdapter = MajorCategoryAdapter()
    /**
     * Occupation whose majors are listed; read from the arguments in initView and placed in the
     * request path, and an empty string when the argument is absent.
     */
    private var occupation_id = ""

    /**
     * 1-based page to request next: refresh resets it to 1, load-more advances it, and a failed
     * load steps it back so the same page is asked for again.
     */
    private var mPage = 1

    companion object {
        /**
         * The id travels in the arguments Bundle rather than a constructor, so it is still there
         * when the system recreates the fragment.
         */
        fun Instance(occupation_id: String): MajorListOfOccupaitonFragment {
            val mFragment = MajorListOfOccupaitonFragment()
            val bundle = Bundle()
            bundle.putString("occupation_id", occupation_id)
            mFragment.arguments = bundle
            return mFragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.recycle_with_smartrefresh_new
    }

    override fun initView(view: View) {
        super.initView(view)

        occupation_id = arguments?.getString("occupation_id") ?: ""

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter


    }

    override fun initData() {
        super.initData()
        showLoading()
        getMajorList()
    }

    override fun initListener() {
        super.initListener()

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnRefreshListener {
                mPage = 1
                getMajorList()
            }


        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnLoadMoreListener {
                // Incremented before the request is sent; if it fails, onFaild undoes this, so a
                // failing page 3 leaves mPage at 2 and the next load-more asks for page 3 again.
                mPage++
                getMajorList()
            }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as Special
            MajorDetailActivity.start(majorId = item.specialsId, majorName = item.speName)
        }
    }

    private fun getMajorList() {
        val params = mutableMapOf<String, String>()
        params["method"] = "occupation/${occupation_id}/majors"
        params["page"] = mPage.toString()
        params["pagesize"] = ThreeLibConstants.PAGE_SIZE.toString()

        // mutableMapOf yields a LinkedHashMap, which is a HashMap subclass, so this cast holds.
        API.getListWithoutPage(NewWishAPIImp.newWishApi.getMajorsByOccupation(params as HashMap<String, String>), Special::class.java, object : ApiCallBackList<Special> {
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // The response can arrive after the fragment's view is destroyed, and requireView
                // would then throw, so the method returns without touching the list.
                if (view == null) return

                RecycleUtils.setRecycleViewDatas(
                    context,
                    mPage,
                    recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                    adapter = mAdapter,
                    datas = null,
                    smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                )
                // On page 1 the counter stays at 1, because a failed refresh has nothing to roll
                // back.
                if (mPage > 1) mPage--
            }

            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<Special>?) {
                dismissLoading()
                if (view == null) return
                // majors are shown through the generic special fields of the adapter
                data?.forEach{item->
                    item.specialsId=item.major_id
                    item.speName=item.majorName
                    item.speTypeName=item.majorTypeName

                }
                // Runs after the field copy so the rows, and the click listener that reads
                // specialsId and speName, see the major's values.
                RecycleUtils.setRecycleViewDatas(
                    context,
                    mPage,
                    recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView),
                    adapter = mAdapter,
                    datas = data,
                    smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                )
            }
        })
    }
}
