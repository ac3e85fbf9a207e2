/*
 * Shows employment data for one major, either overall or at one college, as up to two ranked lists
 * above a fixed data description list. The collegeId and majorId arguments that Instance writes
 * decide the mode. A negative collegeId loads only the overall occupation ratio and hides the area
 * list. Otherwise initData sends two requests: one for the college's occupation ratio and one for
 * its regional breakdown. Every callback, on success or failure, ends in setRecycleData, which
 * fills its list and counts empty results in the shared emptyNums; once enough lists are empty,
 * the description list is hidden and an EmptyLibView is appended to the root layout.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.MajorDataDescriptionAdapter
import com.galdero.educationbaselib.adapter.MajorEmploymentAdapter
import com.galdero.educationbaselib.adapter.MajorEmploymentAreaAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.MajorEmployment
import com.galdero.educationbaselib.bean.getDataDescription
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.views.EmptyLibView
import com.galdero.educationbaselib.views.TitleWithMore

class MajorEmploymentSituationFragment : NewLazyFragment() {

    /**
     * Count of requested lists that returned empty, null or failed. setRecycleData compares it
     * with the number of lists requested in the current mode.
     */
    private var emptyNums = 0
    private val employmentRatioAdapter = MajorEmploymentAdapter()
    private val employmentAreaAdapter = MajorEmploymentAreaAdapter()
    private val dataDescriptionAdapter = MajorDataDescriptionAdapter()

    /**
     * -1 means no college. initData and setViewIfCollege branch on collegeId < 0, which picks the
     * overall mode.
     */
    private var collegeId = -1
    private var majorId = -1

    override fun getContentViewId(): Int {
        return R.layout.fragment_employment_situation
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Bundle.getInt returns 0 for an absent key, so the -1 fallback only applies when
        // arguments is null. Instance always writes both keys.
        collegeId = arguments?.getInt("collegeId") ?: -1
        majorId = arguments?.getInt("majorId") ?: -1

        // setViewIfCollege branches on collegeId, so it has to run after the two reads above.
        setViewIfCollege()

        requireView().findViewById<RecyclerView>(R.id.rv_data_description).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_data_description).adapter =
            dataDescriptionAdapter

        dataDescriptionAdapter.setNewData(getDataDescription())
        // The header is inflated against the RecyclerView's parent only to get layout params;
        // attachToRoot is false so the adapter, not the parent, holds the view.
        dataDescriptionAdapter.addHeaderView(
            layoutInflater.inflate(
                R.layout.text_with_top_line,
                requireView().findViewById<RecyclerView>(R.id.rv_data_description).parent as ViewGroup,
                false
            )
        )
    }

    override fun initData() {
        super.initData()
        // In college mode two requests share this one loading indicator. Each callback calls
        // dismissLoading, so it closes when the first response arrives.
        showLoading()
        if (collegeId < 0) {
            getOccupationRatio()
        } else {
            getCollegeOccupationRatio()
            getCollegeOccupationAreaRatio()
        }
    }

    private fun getOccupationRatio() {
        val map = HashMap<String, String>()
        // For majorId 12 this becomes "majors/12/occupation-ratio".
        map["method"] = "majors/$majorId/occupation-ratio"
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.getOccupationRatio(map),
            MajorEmployment::class.java,
            object : ApiCallBackList<MajorEmployment> {
                override fun onSuccess(msgCode: Int, msg: String?, data: List<MajorEmployment>?) {
                    dismissLoading()
                    // The response can arrive after the fragment's view is destroyed; without this
                    // check requireView would throw IllegalStateException.
                    if (view == null) return
                    setRecycleData(
                        requireView().findViewById(R.id.rv_employment_ratio),
                        employmentRatioAdapter,
                        data
                    )
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    if (view == null) return
                    // Passing null makes a failed request count toward emptyNums exactly like an
                    // empty response.
                    setRecycleData(
                        requireView().findViewById(R.id.rv_employment_ratio),
                        employmentRatioAdapter,
                        null
                    )
                }
            })
    }

    /**
     * Generic over the item type so the ratio adapter and the area adapter share one
     * fill-and-count path.
     */
    private fun <T> setRecycleData(
        recycler: RecyclerView,
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        data: List<T>?
    ) {
        RecycleUtils.setRecycleViewDatas(
            context,
            recycler,
            adapter,
            data,
            true
        )
        // Example: with collegeId 5, two lists are requested. The first empty result makes
        // emptyNums 1, which is not above 1; the second makes it 2 and shows the empty view. With
        // collegeId -1, a single empty result gives 1 > 0.
        if (data.isNullOrEmpty()) {
            emptyNums++
        }

        // Show the empty view once every requested list has come back empty
        if (emptyNums > if (collegeId > 0) 1 else 0) {
            // A null context means the fragment is detached; the context!! below depends on this
            // check.
            if (context != null) {
                requireView().findViewById<RecyclerView>(R.id.rv_data_description).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_root).addView(EmptyLibView(context!!))
            }
        }
    }

    private fun getCollegeOccupationRatio() {
        val map = HashMap<String, String>()
        // With collegeId 3 and majorId 12 this becomes "colleges/3/majors/12/occupation-ratio".
        // The result fills the same ratio list as the overall mode.
        map["method"] = "colleges/$collegeId/majors/$majorId/occupation-ratio"
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.getCollegeOccupationRatio(map),
            MajorEmployment::class.java,
            object : ApiCallBackList<MajorEmployment> {
                override fun onSuccess(msgCode: Int, msg: String?, data: List<MajorEmployment>?) {
                    dismissLoading()
                    if (view == null) return
                    setRecycleData(
                        requireView().findViewById(R.id.rv_employment_ratio),
                        employmentRatioAdapter,
                        data
                    )
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    if (view == null) return
                    setRecycleData(
                        requireView().findViewById(R.id.rv_employment_ratio),
                        employmentRatioAdapter,
                        null
                    )
                }
            })
    }

    private fun getCollegeOccupationAreaRatio() {
        val map = HashMap<String, String>()
        // The regional result goes to the separate area list, which setViewIfCollege only wires up
        // when collegeId is not negative.
        map["method"] = "colleges/$collegeId/majors/$majorId/areas"
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.getCollegeOccupationAreaRatio(
                map
            ),
            MajorEmployment::class.java,
            object : ApiCallBackList<MajorEmployment> {
                override fun onSuccess(msgCode: Int, msg: String?, data: List<MajorEmployment>?) {
                    dismissLoading()
                    if (view == null) return
                    setRecycleData(
                        requireView().findViewById(R.id.rv_employment_are_ratio),
                        employmentAreaAdapter,
                        data
                    )
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                    if (view == null) return
                    setRecycleData(
                        requireView().findViewById(R.id.rv_employment_are_ratio),
                        employmentAreaAdapter,
                        null
                    )
                }
            })
    }

    /**
     * The ratio list and its title header are set up in both modes; only the area list depends on
     * collegeId.
     */
    private fun setViewIfCollege() {
        requireView().findViewById<RecyclerView>(R.id.rv_employment_ratio).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_employment_ratio).adapter =
            employmentRatioAdapter
        employmentRatioAdapter.addHeaderView(
            TitleWithMore(activity!!)
                .setTextLineVisibale(false)
                .setRightMoreGone()
                .setLeftText("就业比例")
                .setSubText("TOP3")
                .setSubTitleVisibale(true)
                .setSubTextNeedBold(true)
                .setSubTextColor(ColorUtils.getColor(R.color.color_ff2500))
        )

        // The area request is never sent in this mode, so the list stays hidden and unconfigured.
        if (collegeId < 0) {
            requireView().findViewById<RecyclerView>(R.id.rv_employment_are_ratio).visibility =
                View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_employment_are_ratio).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_employment_are_ratio).layoutManager =
                LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.rv_employment_are_ratio).adapter =
                employmentAreaAdapter
            employmentAreaAdapter.addHeaderView(
                TitleWithMore(activity!!)
                    .setRightMoreGone()
                    .setLeftText("地区就业比例")
                    .setSubText("TOP5")
                    .setSubTitleVisibale(true)
                    .setSubTextNeedBold(true)
                    .setSubTextColor(ColorUtils.getColor(R.color.color_ff2500))
            )
        }
    }

    companion object {
        /**
         * A null collegeId becomes -1, which selects the overall mode, and a null majorId becomes
         * 0. Instance(majorId = 7) yields collegeId -1 and majorId 7.
         */
        fun Instance(collegeId: Int? = -1, majorId: Int?): MajorEmploymentSituationFragment {
            val fragment = MajorEmploymentSituationFragment()
            val bundle = Bundle()
            bundle.putInt("collegeId", collegeId ?: -1)
            bundle.putInt("majorId", majorId ?: 0)
            fragment.arguments = bundle
            return fragment
        }
    }

}
