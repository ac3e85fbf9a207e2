/*
 * Lists a college's special majors, grouped by characteristic, in the recycler provided by the
 * base activity. initRecycleData reads the college id, adjusts the list's top margin and starts
 * the request. parsesData turns the response groups into SpecialType sections for
 * SpecailMajorAdapter to show, or the adapter shows an empty view when no group has items.
 */
package com.galdero.educationbaselib.activity

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.SpecailMajorAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.CollegeSpecialMajorItem
import com.galdero.educationbaselib.bean.SpecialType
import com.galdero.educationbaselib.bean.TagTheme
import com.galdero.educationbaselib.views.EmptyLibView

class CollegeSpecialActivity : BaseRecycleActivity<SpecialType>() {
    private var collegeId = 0
    override fun initRecycleData() {
        // The college id arrives as an Int extra under the key pass_string.
        collegeId = intent?.extras?.getInt("pass_string") ?: throw NullPointerException()
        // The margin is set on the inherited layoutParams, which are then assigned back to the
        // recycler so the change takes effect.
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
        recycleView?.layoutParams = layoutParams
        setTitle("特色专业")
        getSpecialMajors()
    }

    private fun getSpecialMajors() {
        showLoading()
        val params = HashMap<String, String>().apply {
            // Asks for the majors of characteristic codes 1 and 2 in a single request.
            put("speCharacteristic", "1,2")
        }
        val call = object : ApiCallBackList<CollegeSpecialMajorItem> {
            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: List<CollegeSpecialMajorItem>?
            ) {
                dismissLoading()
                // Emptiness is judged after parsing, so a response whose groups all have empty
                // lists still shows the empty view. The else branch parses the same data again to
                // build the list it sets.
                if (parsesData(data)?.isEmpty() ?: throw NullPointerException()) {
                    (adapter as SpecailMajorAdapter).apply {
                        setEmptyView(EmptyLibView(this@CollegeSpecialActivity))
                    }
                } else
                    (adapter as SpecailMajorAdapter).apply {
                        setList(parsesData(data))
                    }
            }

            // On failure the loading indicator is dismissed and the list is left as it was.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        }
        params["method"] = "colleges/" + collegeId + "/majors"
        API.getListWithoutPage(
            NewWishAPIImp.newWishApi.getSpecialMajors(params),
            CollegeSpecialMajorItem::class.java, call
        )
    }

    /**
     * Turns each response group into one SpecialType named by its characteristic, skipping groups
     * whose list is null or empty. Each kept item gets this college's id and the solid gray tag
     * theme. For example, groups holding 3 items and 0 items give one SpecialType of 3 items, and
     * null input gives an empty list.
     */
    private fun parsesData(collegeSpecials: List<CollegeSpecialMajorItem>?): MutableList<SpecialType> {
        val newList = ArrayList<SpecialType>()
        collegeSpecials?.let {
            it.forEach { specailMajor ->
                if (specailMajor.list.isNullOrEmpty()) {
                    return@forEach
                }
                specailMajor.list?.forEach { info ->
                    info.collegeId = collegeId
                    info.theme = TagTheme.TAG_THEME_SOLID_GRAY
                }
                newList.add(SpecialType(specailMajor.speCharacteristicName, specailMajor.list))
            }
        }
        return newList
    }

    override fun getBaseAdapter(): BaseQuickAdapter<SpecialType, BaseViewHolder> {
        return SpecailMajorAdapter()
    }

    override fun isSupportItemDecoration(): Boolean {
        return false
    }

    override fun initListener() {

    }
}
