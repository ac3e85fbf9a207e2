/*
 * Lists, page by page, the colleges that match one subject requirement of a major, below a header
 * that repeats that requirement. start stores the major id, a province id and the Requirement in
 * the extras. initData reads them, wires the RecyclerView and the refresh footer, builds the
 * header, shows loading and requests the first page. Pull-to-refresh resets mPage to 1 and
 * load-more increments it; both then call getList. Its callbacks hide the loading state, update
 * the header count and hand the result to RecycleUtils together with mPage.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.CollegeOfMajorAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBackListWithTotal
import com.galdero.educationbaselib.bean.CollegeItemInfo
import com.galdero.educationbaselib.bean.Requirement
import com.galdero.educationbaselib.bean.ThreeLibConstants
import com.galdero.educationbaselib.utils.RecycleUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.HashMap
import kotlinx.android.synthetic.main.recycle_with_smartrefresh_new.*

/**
 *Desc:选考要求学校列表
 */
class ExamRequireCollegesActivity :BaseActivity(){

    // Read once from the extras. Its subject codes and year filter the request, and its display
    // values fill the header.
    private var requirement: Requirement? = null
    private var majorId = 0
    private var provinceId = 0
    private val mAdapter:CollegeOfMajorAdapter = CollegeOfMajorAdapter()
    // Assigned in setHeaderView, which initData runs before getList, so the request callback can
    // safely write to it.
    private lateinit var tvNum: TextView
    override fun isSimpleModel(): Boolean {
        return true
    }

    override fun initData() {
        setTitle("选考要求")
        requirement = intent?.getSerializableExtra("requirement") as Requirement
        majorId = intent?.getIntExtra("majorId", 0) ?: 0
        provinceId = intent?.getIntExtra("provinceId", 0) ?: 0
        smart_refresh.setRefreshFooter(ClassicsFooter(this))
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = mAdapter
        setHeaderView()
        showLoading()
        getList()
    }

    private fun setHeaderView() {
        // Inflating against ll_content without attaching gives the view LinearLayout.LayoutParams,
        // which the cast below relies on. The view is then added by hand at index 0.
        val headerView= LayoutInflater.from(this).inflate(R.layout.item_exam_require_distribution, ll_content,false)
        headerView.findViewById<ConstraintLayout>(R.id.layout_exam_require).setBackgroundResource(R.color.white)
        // A null or blank subject value is shown as "--" instead.
        headerView.findViewById<TextView>(R.id.tv_major_first).text = if(requirement?.primaryRequiredSubjectValue.isNullOrBlank()) "--" else requirement?.primaryRequiredSubjectValue
        headerView.findViewById<TextView>(R.id.tv_major_second).text = if(requirement?.secondRequiredSubjectValue.isNullOrBlank()) "--" else requirement?.secondRequiredSubjectValue
        // This count label is made visible here and is only filled once a page of results arrives.
        tvNum = headerView.findViewById<TextView>(R.id.tv_ratio_college)
        tvNum.visibility = View.VISIBLE
        tvNum.setTextColor(ColorUtils.getColor(R.color.color_999999))
        val params = headerView.layoutParams as (LinearLayout.LayoutParams)
        params.setMargins(SizeUtils.dp2px(18F),SizeUtils.dp2px(12F),SizeUtils.dp2px(18F),SizeUtils.dp2px(12F))
        headerView.layoutParams = params
        headerView.setPadding(0,0,0,0)
        ll_content?.addView(headerView,0)

        // A fixed 26dp strip, coloured through its image resource, is inserted at index 1, right
        // after the header, to separate it from the list.
        val imageView = ImageView(this)
        val params2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(26F))
        imageView.setImageResource(R.color.color_f5f5f5)
        imageView.layoutParams = params2
        imageView.setPadding(0,0,0,SizeUtils.dp2px(18F))
        ll_content?.addView(imageView,1)
    }

    override fun getLayoutView(): Int {
        return R.layout.recycle_with_smartrefresh_new
    }

    override fun initListener() {
        smart_refresh?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts from the first page.
                mPage = 1
                getList()
            }
        })
        smart_refresh?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPage++
                getList()
            }
        })
    }
    fun getList(){
        // The query map holds the subject codes only when they are non-blank and the admission
        // year only when it is non-zero, followed by page, size and a method path built from
        // majorId. For example, majorId 12 on page 2 sends method majors/12/requirementsColleges
        // and page 2.
        val option: MutableMap<String, String> = HashMap()
        val primaryRequiredSubject=requirement?.primaryRequiredSubject?:""
        if (primaryRequiredSubject.isNotBlank()) {
            option["primaryRequiredSubject"] = primaryRequiredSubject
        }
        val secondRequiredSubject=requirement?.secondRequiredSubject?:""
        if (secondRequiredSubject.isNotBlank()) {
            option["secondRequiredSubject"] = secondRequiredSubject
        }
        if ((requirement?.admissionYear ?: 0) != 0) {
            option["admissionYear"] = requirement?.admissionYear.toString()
        }
        option["page"] = mPage.toString()
        option["method"] = "majors/${majorId}/requirementsColleges"
        option["size"] = ThreeLibConstants.PAGE_SIZE.toString()
        API.getListWithTotal(NewWishAPIImp.newWishApi.requirementsColleges(option),CollegeItemInfo::class.java,object : ApiCallBackListWithTotal<CollegeItemInfo>{
            override fun onSuccess(
                msgCode: Int,
                msg: String?,
                data: MutableList<CollegeItemInfo>?,
                total: Int,
                fields: MutableList<String>?
            ) {
                dismissLoading()
                // The header combines the requirement's percentage with the total count reported
                // by the server, not with the size of the current page.
                tvNum.text = "${requirement?.percentage}院校\n共${total}所"
                RecycleUtils.setRecycleViewDatas(
                    this@ExamRequireCollegesActivity, mPage, recycleView = recycleView,
                    adapter = mAdapter, datas = data, smartRefreshLayout = smart_refresh
                )
            }

            // On failure the same helper receives null data and the current mPage, so failed loads
            // go through the same list-update path as successful ones.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                RecycleUtils.setRecycleViewDatas(
                    this@ExamRequireCollegesActivity, mPage, recycleView = recycleView,
                    adapter = mAdapter, datas = null, smartRefreshLayout = smart_refresh
                )
            }

        })

    }
    companion object{
        /**
         * Null ids are stored as 0, which initData also uses as the default when an extra is
         * missing.
         */
        fun start(majorId:Int?,provinceId:Int?,requirement: Requirement?){
            val bundle = Bundle()
            bundle.putInt("majorId",majorId?:0)
            bundle.putInt("provinceId",provinceId?:0)
            bundle.putSerializable("requirement",requirement)
            ActivityUtils.startActivity(bundle,ExamRequireCollegesActivity::class.java)
        }
    }
}
