/*
 * Builds the help tab from one help-info request, which is made when the view is set up and again
 * on each pull of smartRefreshLayout. getHelp's callback stops the refresh spinner and passes the
 * answer to initHelp. initHelp fills the office-account grid, the service grid and the question
 * list, each only when its part of the answer is non-empty; a missing or empty part leaves what
 * that adapter showed before. The three adapters belong to the fragment rather than the view, and
 * each starts with an empty list. The search bar opens the question search screen.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.CustomeServiceAdapter
import com.galdero.lmsy.adapters.OfficeAccoutAdapter
import com.galdero.lmsy.adapters.QuestionAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Lists
import com.galdero.lmsy.data.Question
import com.galdero.lmsy.data.Service
import com.galdero.lmsy.data.WishHelp
import com.galdero.lmsy.ui.activities.SearchQuestionActivity
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.fragment_help.view.*

/**
 * @Description:帮助
 */
class HelpFragment : BaseFragment("helpFragment") {
    // Each adapter starts empty and has its whole list replaced by setNewInstance on every
    // successful load, so a refresh shows the new answer instead of appending to the old one.
    private val officeAdapter = OfficeAccoutAdapter(R.layout.item_custome_center_with_border, mutableListOf())
    private val customeServiceAdapter = CustomeServiceAdapter(R.layout.item_custome_center, mutableListOf())
    private val questionAdapter = QuestionAdapter(R.layout.table_row, mutableListOf())


    override fun getAbsLayoutId(): Int {
        return R.layout.fragment_help
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.2f).init()
    }

    override fun configIsLazyLoad(): Boolean {
        return false
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        // Office accounts sit two per row and services four per row. Both grids get their adapter
        // here, before any data arrives.
        view!!.rvOfficeAccount.layoutManager=GridLayoutManager(activity, 2)
        view!!.rvOfficeAccount.adapter = officeAdapter

        view!!.rvCutomService.layoutManager = GridLayoutManager(activity, 4)
        view!!.rvCutomService.adapter = customeServiceAdapter
        view!!.topSearchView.setOnClickListener {
            ActivityUtils.startActivity(SearchQuestionActivity::class.java)
            // The click is reported to the analytics helper after the search screen has been
            // started.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // First load. The refresh listener below repeats the same request, and both paths end the
        // spinner inside the callback.
        getHelp()

        view!!.smartRefreshLayout.setOnRefreshListener {
            getHelp()


        }

    }

    private fun getHelp() {
        APIImp.getHelpInfo(object : ApiCallBack<WishHelp> {
            override fun onSuccess(msgCode: Int, msg: String?, data: WishHelp?) {
                // The answer can arrive after the view is destroyed; returning here keeps the
                // view!! calls below from throwing.
                if (view == null) return
                view!!.smartRefreshLayout.finishRefresh()
                data?.let {
                    initHelp(it)
                }

            }

            // A failed request only stops the spinner, so every section keeps its previous
            // content.
            override fun onFaild(msgCode: Int, msg: String?) {
                view?.smartRefreshLayout?.finishRefresh()
            }
        })
    }

    private fun initHelp(data: WishHelp) {

        data.group?.takeIf { it.isNotEmpty() }?.run {

            // When the group list is non-empty, first requires a group with id 2 and throws
            // NoSuchElementException without one. Only entries with status 1 are kept: statuses 1,
            // 0, 1 leave two entries.
            val officeAccount = this.first { it.id == 2 }

            val lists = mutableListOf<Lists>()
            officeAccount.lists.forEach {
                if (it.status == 1) {
                    lists.add(it)
                }
            }
            setOfficialAccount(lists)

        }
        data.service?.takeIf { it.isNotEmpty() }?.run {
            setService(this)
        }
        data.question?.takeIf { it.isNotEmpty() }?.run {
            setQuestion(this)
        }
    }

    private fun setOfficialAccount(officialAccount: List<Lists>?) {
        officeAdapter.setNewInstance(officialAccount?.toMutableList())
    }


    private fun setService(service: List<Service>?) {

        customeServiceAdapter.setNewInstance(service?.toMutableList())
    }

    // Runs on every successful load. The layout manager and adapter are set each time, but the
    // divider is added only while the list has no decoration, so refreshes do not stack lines.
    private fun setQuestion(question: List<Question>) {
        view!!.recycleQuestion.layoutManager = LinearLayoutManager(activity)
        activity?.let {
            if (view!!.recycleQuestion.itemDecorationCount == 0) {
                view!!.recycleQuestion.addItemDecoration(RecycleUtils.getHorizontalLine(it.baseContext))
            }
        }
        //只有有数据才显示
        if (question.isNotEmpty()) {
            questionAdapter.setNewInstance(question.toMutableList())
        }

        view!!.recycleQuestion.adapter = questionAdapter
    }

}
