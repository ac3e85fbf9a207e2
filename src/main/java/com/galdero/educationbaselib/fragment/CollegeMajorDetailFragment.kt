/*
 * Shows one major's details within one college. Instance stores the two ids in the arguments, and
 * initView reads them back and attaches the adapters and the intro footer button. After that,
 * initData shows a loading indicator and starts two requests at the same time: one for the major
 * info and one for the introductions. The info callback stores mData and fills every section
 * through setView. The intro callback fills mIntro and the intro list, and it checks mData to
 * decide whether it may dismiss the loading indicator.
 */
package com.galdero.educationbaselib.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.CollegeDepartmentDetailActivity
import com.galdero.educationbaselib.activity.CollegeDetailActivity
import com.galdero.educationbaselib.activity.CollegeMajorTuitionListActivity
import com.galdero.educationbaselib.activity.MajorBriefActivity
import com.galdero.educationbaselib.activity.MajorCategoryListActivity
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.adapter.MajorBriefAdapter
import com.galdero.educationbaselib.adapter.MajorScoreAdapter
import com.galdero.educationbaselib.adapter.MajorTuitionAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.api.server.ApiCallBackList
import com.galdero.educationbaselib.bean.CollegeMajorDetail
import com.galdero.educationbaselib.bean.Department
import com.galdero.educationbaselib.bean.MajorIntroduction
import com.galdero.educationbaselib.bean.TagInfo
import com.galdero.educationbaselib.bean.TagTheme
import com.galdero.educationbaselib.utils.DealDataUtils
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.dealString
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.educationbaselib.utils.setTagList
import com.galdero.educationbaselib.views.TitleWithMore
import com.galdero.educationbaselib.views.tag.TagContainerLayout
import com.galdero.educationbaselib.views.tag.TagView

class CollegeMajorDetailFragment : NewLazyFragment() {
    /**
     * Stays null until the info request succeeds. The intro callback uses it as a flag, and the
     * fee title's more link reads the major name from it.
     */
    private var mData: CollegeMajorDetail? = null
    /**
     * The three adapters are created with the fragment and attached once in setViewIfCollege, so
     * later code only gives them data.
     */
    private var majorScoreAdapter = MajorScoreAdapter()
    private var majorDirectionAdapter = MajorBriefAdapter()
    private var majorTutionAdapter = MajorTuitionAdapter()
    /**
     * The -1 defaults are replaced from the arguments in initView.
     */
    private var collegeId = -1
    private var majorId = -1

    /**
     * Holds the full intro list while the screen shows at most three items. The footer button
     * passes this list on, so a tap before the intro request succeeds passes an empty list.
     */
    private var mIntro = mutableListOf<MajorIntroduction>()

    companion object {
        // A null collegeId is stored as -1 and a null majorId as 0. For example, Instance(null,
        // 12) stores collegeId -1 and majorId 12.
        fun Instance(collegeId: Int?, majorId: Int?): CollegeMajorDetailFragment {
            val fragment = CollegeMajorDetailFragment()
            val bundle = Bundle()
            bundle.putInt("collegeId", collegeId ?: -1)
            bundle.putInt("majorId", majorId ?: 0)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentViewId() = R.layout.fragment_college_major_detail

    override fun initView(view: View?) {
        super.initView(view)
        // Bundle.getInt returns 0 for a missing key, and the ?: 0 applies only when there are no
        // arguments at all. A fragment built without Instance therefore uses 0 for both ids.
        collegeId = arguments?.getInt("collegeId") ?: 0
        majorId = arguments?.getInt("majorId") ?: 0
        // The adapters and the footer must be attached here, before either request can answer and
        // hand them data.
        setViewIfCollege()
    }

    override fun initData() {
        super.initData()
        // One loading indicator covers both requests, and the two callbacks decide between them
        // who dismisses it.
        showLoading()
        getMajor()
        getMajorIntro()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<TitleWithMore>(R.id.title_fee)
            .setRightMoreClick {
                // isFastClick drops repeated taps, so a double tap does not open two activities.
                if (isFastClick()) {
                    return@setRightMoreClick
                }
                // If the info request has not answered yet, mData is null and an empty name is
                // passed.
                CollegeMajorTuitionListActivity.start(collegeId, majorId, mData?.majorName ?: "")
            }
    }


    private fun getMajorIntro() {
        val map = HashMap<String, String>()
        // The request path travels in the "method" entry. For example, majorId 12 gives
        // "majors/12/introduces".
        map["method"] = "majors/$majorId/introduces"
        API.getList(NewWishAPIImp.newWishApi.getMajorIntroduces(map), MajorIntroduction::class.java,
            object : ApiCallBackList<MajorIntroduction> {
                override fun onSuccess(
                    msgCode: Int,
                    msg: String?,
                    data: MutableList<MajorIntroduction>?
                ) {
                    // Dismisses only when the info response has already arrived. Otherwise the
                    // info callback dismisses it when it lands.
                    if (mData != null)
                        dismissLoading()

                    // A null activity means the fragment is detached, so no views are touched.
                    if (activity == null)
                        return
                    requireView().findViewById<RecyclerView>(R.id.rv_major_intro).visibility =
                        View.VISIBLE
                    mIntro.clear()
                    // The !! throws if the success callback delivers a null list.
                    mIntro.addAll(data!!)
                    // More than three items shows only the first three. For example, five items
                    // show items 0 to 2, and all five stay in mIntro for the more button.
                    if (data.size > 3) {
                        RecycleUtils.setRecycleViewDatas(
                            activity,
                            requireView().findViewById<RecyclerView>(R.id.rv_major_intro),
                            majorDirectionAdapter,
                            data.subList(0, 3)
                        )
                    } else {
                        // Three or fewer items are shown in full.
                        RecycleUtils.setRecycleViewDatas(
                            activity,
                            requireView().findViewById<RecyclerView>(R.id.rv_major_intro),
                            majorDirectionAdapter,
                            data, true
                        )
                    }
                }

                // A failed intro request dismisses the loading indicator even while the info
                // request is still pending.
                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLoading()
                }
            })
    }

    private fun getMajor() {
        val map = HashMap<String, String>()
        // For example, collegeId 3 and majorId 12 give "colleges/3/majors/12/info".
        map["method"] = "colleges/$collegeId/majors/$majorId/info"
        API.getData(NewWishAPIImp.newWishApi.getCollegeMajorInfo(map), CollegeMajorDetail::class.java, object :
            ApiCallBack<CollegeMajorDetail> {
            override fun onSuccess(msgCode: Int, msg: String?, data: CollegeMajorDetail?) {
                dismissLoading()
                // Stored before the detach check, so the intro callback can still see that the
                // info response arrived.
                mData = data
                if (activity == null)
                    return
                setView()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                if (activity == null)
                    return
                // Only code 911601 switches the host to its empty state. The cast throws if the
                // host is not MajorDetailActivity.
                if (msgCode == 911601)
                    (activity as MajorDetailActivity).setEmpty()
            }
        })
    }

    /**
     * Fills every section from mData and is reached only from the info callback, after the
     * activity check.
     */
    private fun setView() {
        if (mData == null)
            return
        // Passes the name and the id up to the host, using -1 when the id is missing.
        if (activity != null) {
            (activity as MajorDetailActivity).setMajorName(mData?.majorName ?: "")
            (activity as MajorDetailActivity).setCollectId(mData?.id ?: -1)
        }
        requireView().findViewById<TextView>(R.id.tv_major_college_name).text =
            mData?.collegeName ?: ""

        // Joins the category name and the major name with " > ".
        requireView().findViewById<TextView>(R.id.tv_major_detail_info).text =
            DealDataUtils.dealSplitString(
                " > ",
                mData?.disciplineCategoriesName,
                mData?.majorName
            )
        // Missing values are shown through dealString with "--" as the fallback text.
        requireView().findViewById<TextView>(R.id.tv_education_type).text =
            mData?.speTypeValue.dealString("--")
        requireView().findViewById<TextView>(R.id.tv_education_bachelor).text =
            mData?.speDegreeValue.dealString("--")

        requireView().findViewById<TextView>(R.id.tv_education_grade).text =
            mData?.speAssess.dealString("--")
        //收费标准
        if (mData!!.enroll_plan.isNullOrEmpty()) {
            // Without an enroll plan, both the fee title and the fee list are hidden, even though
            // setViewIfCollege made them visible.
            requireView().findViewById<TitleWithMore>(R.id.title_fee).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_fee).visibility = View.GONE
        } else {
            // At most two rows are shown. For example, five plans show the first two, and the
            // title's more link opens the full list.
            if (mData!!.enroll_plan.size > 2) {
                majorTutionAdapter.setList(mData!!.enroll_plan.subList(0, 2))
            } else {
                majorTutionAdapter.setList(mData!!.enroll_plan)
            }
        }

        // The exam-requirement block is shown only when the flag is exactly 1. Any other value
        // hides both the title and the layout.
        if (mData!!.is_show_exam_requirements == 1) {
            // The subtitle is set only when a year is present. It is the province followed by the
            // year, and the province may be empty.
            if (!mData!!.exam_requirement_year.isNullOrBlank())
                requireView().findViewById<TitleWithMore>(R.id.title_exam_require)
                    .setSubText("（${mData?.province ?: ""}${mData?.exam_requirement_year ?: ""}年）")

            requireView().findViewById<TextView>(R.id.tv_major_first).text =
                mData?.exam_requirements?.primaryRequiredSubjectValue.dealString("--")

            requireView().findViewById<TextView>(R.id.tv_major_second).text =
                mData?.exam_requirements?.secondRequiredSubjectValue.dealString("--")
        } else {
            requireView().findViewById<TitleWithMore>(R.id.title_exam_require).visibility = View.GONE
            requireView().findViewById<View>(R.id.layout_exam_require).visibility = View.GONE
        }
        //专业分数线

        if (!mData?.score.isNullOrEmpty()) {
            // The header is built in code and added only when there are scores. activity is
            // non-null here because setView runs only after the activity check in getMajor.
            majorScoreAdapter.addHeaderView(
                TitleWithMore(activity!!)
                    .setRightMoreGone()
                    .setSubTitleVisibale(true)
                    .setLeftText("专业分数")
                    .setSubText("（${mData?.score_year}年）")
            )
            majorScoreAdapter.setList(mData!!.score)
        }
        //招生开放比例
        if (!(mData!!.enroll.isNotEmpty() && mData!!.enroll.size > 1)) {
            // The ratio section is hidden unless enroll has at least two entries. A single entry
            // hides it.
            requireView().findViewById<LinearLayout>(R.id.ll_enrollment_ratio).visibility =
                View.GONE
            requireView().findViewById<TitleWithMore>(R.id.tittle_enrollment_ratio).visibility =
                View.GONE
        } else {
            if (!mData?.enroll.isNullOrEmpty())
                requireView().findViewById<TitleWithMore>(R.id.tittle_enrollment_ratio)
                    .setSubText("（${mData?.enroll_year}年）")

            // Only the first two enroll entries are used. Any further entries are ignored.
            requireView().findViewById<TextView>(R.id.tv_ratio_text1).text = mData!!.enroll[0].title
            requireView().findViewById<TextView>(R.id.tv_ratio_text2).text = mData!!.enroll[1].title
            requireView().findViewById<TextView>(R.id.tv_major_enrollment_ratio).text =
                DealDataUtils.dealSplitString(
                    "：",
                    mData!!.enroll[0].number.toString(),
                    mData!!.enroll[1].number.toString()
                )
            // The bar's max is the sum of the two numbers and its progress is the first. For
            // example, 30 and 70 give max 100, progress 30 and the text "30：70".
            requireView().findViewById<ProgressBar>(R.id.progressbar_ratio).max =
                mData!!.enroll[0].number + mData!!.enroll[1].number
            requireView().findViewById<ProgressBar>(R.id.progressbar_ratio)
                .setProgress(mData!!.enroll[0].number)
        }

        // 标签类型：0 学校，1 院系，2 学科门类
        val list = mutableListOf<TagInfo>()

        // The order of the tags matters: the college tag comes first with type 0, then one type-1
        // tag for each department, then an optional type-2 category tag.
        list.add(
            TagInfo(
                mData?.collegeName ?: "",
                mData?.collegeId ?: 0,
                null,
                0,
                TagTheme.TAG_THEME_SOLID_GRAY
            )
        )
        if (mData?.department?.isNotEmpty() == true) {
            mData?.department?.forEach {
                list.add(
                    TagInfo(
                        it.departmentName,
                        it.departmentId,
                        null,
                        1,
                        TagTheme.TAG_THEME_SOLID_GRAY
                    )
                )
            }
        }

        // The category tag is labelled "college - category". Its id is 0, and it carries the
        // category code instead.
        if (!mData?.disciplineCategoriesName.isNullOrBlank())
            list.add(
                TagInfo(
                    DealDataUtils.dealSplitString(
                        " - ",
                        mData?.collegeName,
                        mData?.disciplineCategoriesName
                    ),
                    0,
                    mData?.disciplineCategoriesCode,
                    2,
                    TagTheme.TAG_THEME_SOLID_GRAY
                )
            )

        if (activity != null) {
            // The click listener looks up list by position, so the tags must be added in the same
            // order as list.
            setTagList(activity!!, requireView().findViewById<TagContainerLayout>(R.id.tag_other), list)
            requireView().findViewById<TagContainerLayout>(R.id.tag_other)
                .setOnTagClickListener(object : TagView.OnTagClickListener {
                    override fun onTagClick(position: Int, text: String?) {
                        // The type stored in each tag selects the destination screen.
                        when (list[position].speType) {
                            0 -> {
                                val bundle = Bundle()
                                // Uses the college id from the response, not the one from the
                                // fragment's arguments.
                                bundle.putInt("pass_string", mData?.collegeId ?: 0)
                                ActivityUtils.startActivity(bundle, CollegeDetailActivity::class.java)
                            }
                            2 -> {
                                MajorCategoryListActivity.start(
                                    mData?.disciplineCategoriesCode,
                                    mData?.disciplineCategoriesName, mData?.collegeId,
                                    mData?.collegeName
                                )
                            }
                            1 -> {
                                // Builds a Department from the fragment's collegeId and the tag's
                                // name and id, with the three middle fields set to zero.
                                val bundle = Bundle()
                                bundle.putSerializable(
                                    "pass_object", Department(
                                        collegeId,
                                        0,
                                        0,
                                        0,
                                        list[position].speName,
                                        list[position].specialsId
                                    )
                                )
                                ActivityUtils.startActivity(
                                    bundle,
                                    CollegeDepartmentDetailActivity::class.java
                                )
                            }
                        }
                    }

                    // Drag, cross and long-click events are received but do nothing.
                    override fun onSelectedTagDrag(position: Int, text: String?) {

                    }

                    override fun onTagCrossClick(position: Int) {

                    }

                    override fun onTagLongClick(position: Int, text: String?) {
                    }
                })
        }
    }

    /**
     * Runs once from initView. It attaches layout managers and adapters and makes sections
     * visible, and setView may hide some of them again later.
     */
    private fun setViewIfCollege() {
        requireView().findViewById<RecyclerView>(R.id.rv_major_intro).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_major_intro).adapter =
            majorDirectionAdapter

        // The parent is passed only for layout params, with attachToRoot false, because the
        // adapter owns the footer view.
        val moreView = layoutInflater.inflate(
            R.layout.button, requireView().findViewById<RecyclerView>(R.id.rv_major_intro)
                .parent as ViewGroup, false
        )
        moreView.findViewById<Button>(R.id.btn_more).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            MajorBriefActivity.start(mIntro)
        }
        // The footer sits below the intro items, whether three or fewer are shown.
        majorDirectionAdapter.setFooterView(moreView, 0)

        requireView().findViewById<ConstraintLayout>(R.id.layout_college).visibility = View.VISIBLE
        requireView().findViewById<TitleWithMore>(R.id.title_fee).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_fee).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_fee).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_fee).adapter = majorTutionAdapter

        // The college ratio text is always hidden, and the ratio is shown through the bar and its
        // labels instead.
        requireView().findViewById<TextView>(R.id.tv_ratio_college).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_major_score).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_major_score).layoutManager =
            LinearLayoutManager(activity)
        // The score adapter receives its header and rows only later, in setView.
        requireView().findViewById<RecyclerView>(R.id.rv_major_score).adapter = majorScoreAdapter
        requireView().findViewById<TitleWithMore>(R.id.title_other_more).visibility = View.VISIBLE
        requireView().findViewById<TagContainerLayout>(R.id.tag_other).visibility = View.VISIBLE
    }

}
