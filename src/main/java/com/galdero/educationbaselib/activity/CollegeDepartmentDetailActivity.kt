/*
 * Shows the detail screen for one college department. It reads a Department from the intent extra
 * "pass_object" and asks the server for that department's DepartmentDetail. On success it fills
 * the cover image, the collapsible description, the campus line and the list of majors. The
 * fetched detail is kept in collegeDetailInfo, which the click handlers read later: the
 * description's "all" link opens CollegeBriefActivity with the raw HTML, and a tag click opens a
 * bottom sheet with the history text. initData wires these listeners and starts the request, so it
 * must run before any of them can fire.
 */
package com.galdero.educationbaselib.activity

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.adapter.CollegeDepartmentMajorsAdapter
import com.galdero.educationbaselib.adapter.CollegeDepartmentTeachersAdapter
import com.galdero.educationbaselib.api.NewWishAPIImp
import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.bean.Department
import com.galdero.educationbaselib.bean.DepartmentDetail
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.educationbaselib.utils.showBottomView
import com.galdero.educationbaselib.views.TitleWithMore
import com.galdero.educationbaselib.views.tag.TagView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.ImageLoaderUtil

import kotlinx.android.synthetic.main.activity_college_depart_ment_detail_new.*

class CollegeDepartmentDetailActivity : BaseActivity() {
    // Stays null until the request succeeds. The description link and the history sheet read it
    // when tapped, so a tap before loading finishes sees null fields.
    private var collegeDetailInfo: DepartmentDetail? = null
    private var adapterTeachers =
        CollegeDepartmentTeachersAdapter()
    private var adapterMajors =
        CollegeDepartmentMajorsAdapter()
    // Filled from the intent in initData. It supplies the screen title, the id in the request path
    // and the collegeId given to every major.
    private var department: Department? = null
    override fun getLayoutView(): Int {
        return R.layout.activity_college_depart_ment_detail_new
    }

    override fun initData() {
        smartRefreshLayout?.setEnableHeaderTranslationContent(false)
        smartRefreshLayout?.setEnableFooterTranslationContent(false)
        department = intent?.getSerializableExtra("pass_object") as Department
        tagTeachers.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagLongClick(position: Int, text: String?) {
            }

            override fun onSelectedTagDrag(position: Int, text: String?) {
            }

            // Every tag opens the same history bottom sheet, whatever its position or text.
            override fun onTagClick(position: Int, text: String?) {
                initCollegeTagView()
            }

        })
        tvDepartmentInfo.setShowingLine(2)
        tvDepartmentInfo.setShowMoreText("  全部")
        val mScreenWidth = ScreenUtils.getScreenWidth()
        // The cover height is the width times 0.5625, a 16:9 frame. A screen 1080 pixels wide
        // gives 607.5, which is truncated to 607.
        val params = LinearLayout.LayoutParams(mScreenWidth, (mScreenWidth * .5625).toInt()) //高度根据比例设定的
        iv_top_view.layoutParams = params

        // The header row titles the majors list and hides its "more" link.
        adapterMajors?.addHeaderView(
            TitleWithMore(this@CollegeDepartmentDetailActivity)
                .setLeftText("开设专业")
                .setRightMoreGone()
        )
        recycleOpenMajor.apply {
            layoutManager = getLayoutManage()
        }
        recycleOpenMajor.addItemDecoration(
            RecycleUtils.getHorizontalLine(
                this@CollegeDepartmentDetailActivity
            )
        )
        recycleOpenMajor.adapter = adapterMajors
        adapterMajors.setOnItemClickListener(
            OnItemClickListener { adapter, view, position ->
                department?.let {
                    MajorDetailActivity.start(
                        it?.collegeId,
                        adapterMajors.getItem(position)?.specialsId,
                        adapterMajors.getItem(position)?.speName
                    )
                }
            })
        department?.let {
            setTitle(it?.depName ?: "")
            showLoading()
            // The "method" entry carries the resource path, so department id 12 gives
            // "colleges/departments/12".
            API.getData(
                NewWishAPIImp.newWishApi.getDepartmentDetail(
                    hashMapOf("method" to "colleges/departments/${it?.id}")
                ),
                DepartmentDetail::class.java,
                object : ApiCallBack<DepartmentDetail> {
                    override fun onSuccess(
                        msgCode: Int,
                        msg: String?,
                        data: DepartmentDetail?
                    ) {
                        // The result is stored before the null check. The views are filled only
                        // when the data is non-null.
                        collegeDetailInfo = data
                        dismissLoading()
                        collegeDetailInfo?.let {
                            initRequestData()
                        }
                    }

                    // On failure only the loading indicator is closed, and the views stay as they
                    // were.
                    override fun onFaild(msgCode: Int, msg: String?) {
                        dismissLoading()
                    }

                })
        }

    }

    private fun initRequestData() {
        // Without a cover the image view keeps whatever it already shows.
        collegeDetailInfo?.cover?.let {
            ImageLoaderUtil.loadNormal(
                it.resourceUrl,
                iv_top_view,
                R.mipmap.lib_default_college
            )
        }
        // ifEmpty turns an empty description into null, so the let is skipped and the text view
        // stays unchanged instead of being set to blank. trimEnd removes trailing whitespace left
        // by Html.fromHtml, such as line breaks after paragraphs.
        collegeDetailInfo?.information?.depDescription?.ifEmpty {
            null
        }?.let {
            tvDepartmentInfo.text = Html.fromHtml(it)?.trimEnd()
        }

        tvDepartmentInfo.setShowingLine(2)
        tvDepartmentInfo.setShowMoreText("  全部")
        tvDepartmentInfo.setAllLisener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The raw HTML description goes under "pass_string", not the rendered text,
                // together with a fixed title for CollegeBriefActivity.
                val bundle = Bundle().apply {
                    val departmentShow =
                        collegeDetailInfo?.information?.depDescription
                    putString("pass_string", departmentShow)
                    putString("title", "院系介绍")
                }
                ActivityUtils.startActivity(bundle, CollegeBriefActivity::class.java)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        // A null or empty campus name becomes "--", so the line shows the label followed by "--"
        // instead of "null" or nothing.
        if (TextUtils.isEmpty(collegeDetailInfo?.campusName)) {
            collegeDetailInfo?.campusName = "--"
        }
        val belongStr = "校区：${collegeDetailInfo?.campusName}"
        tvCollegeDepartmentBelong.text = belongStr
        // Before the list is shown, each major gets the collegeId of the department passed in.
        collegeDetailInfo?.specials?.forEach {
            it.collegeId = department?.collegeId!!
        }

        RecycleUtils.setRecycleViewDatas(
            this@CollegeDepartmentDetailActivity,
            recycleOpenMajor,
            adapterMajors,
            collegeDetailInfo?.specials?.toMutableList(),
            true
        )
    }

    override fun initListener() {
    }

    // Each call inflates a new sheet from dialog_text, showing the history HTML under a fixed
    // heading. The close icon dismisses the dialog that showBottomView returned.
    private fun initCollegeTagView() {
        val view = LayoutInflater.from(this).inflate(
            R.layout.dialog_text,
            null
        )
        view?.findViewById<TextView>(R.id.tvTips)?.text = "历史沿革"
        view?.findViewById<TextView>(R.id.tvContent)?.text =
            Html.fromHtml(
                collegeDetailInfo?.information?.history
            )
        val dialog =
            showBottomView(this@CollegeDepartmentDetailActivity, view!!)
        view?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
