/*
 * Lists consultants for one resource id taken from the PASS_STRING argument, 15 per page.
 * Pull-to-refresh resets to page 1, and load-more advances the page. The page field is shared by
 * both paths and by the request callback, which hands it to dealReqestData together with the
 * adapter, list, refresh layout and an empty view. A row opens TeacherActivity with its
 * relation_id and this fragment's type.
 */
package com.galdero.lmsy.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.TeacherAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.ConsultTeacher
import com.galdero.lmsy.ui.activities.TeacherActivity
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.utils.dealNoReqestData
import com.galdero.lmsy.utils.dealReqestData
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.logsi
import com.yc.lib.api.ApiConfig
import kotlinx.android.synthetic.main.layout_refresh_recycleview.view.*

/**
 * @Description:名师
 */

class TeacherFragment : BaseFragment("TeacherFragment") {


    private val teacherAdapter = TeacherAdapter(R.layout.item_teacher, mutableListOf())

    // Stays empty without a PASS_STRING argument and is then sent as an empty resource_id.
    private var type: String = ""
    private var typeName: String = ""
    // Starts at 1. It rises before each load-more request and falls back on failure, so a retry
    // asks for the same page.
    private var page = 1
    override fun getAbsLayoutId(): Int {
        return R.layout.layout_refresh_recycleview
    }

    override fun configIsLazyLoad(): Boolean {
        return false
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        arguments?.run {
            type = getString("PASS_STRING") ?: ""
         logsi(TAG,"initView---$type")
        }
        initRecyclerView()
        getTeacherList()
    }

    private fun initRecyclerView() {
        view!!.recyclerview.layoutManager = LinearLayoutManager(activity)

        view!!.recyclerview.adapter = teacherAdapter
        teacherAdapter.setOnItemClickListener { adapter, view, position ->
            if (isFastClick()) {
                return@setOnItemClickListener
            }
            val bundle = Bundle()
            // The adapter holds ConsultTeacher items, so the cast matches. The item's relation_id
            // and this tab's type go to TeacherActivity.
            val item = adapter.getItem(position) as ConsultTeacher
            bundle.putString("PASS_STRING", item.relation_id)
            bundle.putString("PASS_STRING1", type)
            ActivityUtils.startActivity(bundle, TeacherActivity::class.java)
        }

        view!!.refreshLayout.setOnRefreshListener {
            this.page = 1
            getTeacherList()
        }

        teacherAdapter.loadMoreModule.setOnLoadMoreListener {
            this.page = this.page + 1
            getTeacherList()
        }
    }


    private fun getTeacherList() {


        val map = HashMap<String, String>()
        map["resource_id"] = type
        map["page"] = this.page.toString()
        map["pagesize"] = 15.toString()

        APIImp.getConsultTeacherList(
            map,
            object : ApiCallBackList<ConsultTeacher> {
                override fun onSuccess(
                    msgCode: Int,
                    msg: String?,
                    data: MutableList<ConsultTeacher>?
                ) {
                    // The answer can come after the view is destroyed; it is dropped then, with
                    // page already advanced.
                    val v = view ?: return
                    dealReqestData(
                        teacherAdapter, v.recyclerview, data, page, v.refreshLayout, EmptyView(ApiConfig.context)
                            .setFunctionVisibale(View.GONE).setEmptyTips("没有找到合适的导师，去其他标签下看看吧")
                    )

                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    // A failed page 3 sets page back to 2, so the next load-more asks for 3 again.
                    // Page 1 never drops below 1.
                    if (page > 1) page--
                    val v = view ?: return
                    dealNoReqestData(
                        teacherAdapter, v.recyclerview, v.refreshLayout
                    )

                }
            })

    }
}
