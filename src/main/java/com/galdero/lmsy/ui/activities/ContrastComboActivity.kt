/*
 * Lets the user pick subject combinations for one exam year in their area and opens a comparison
 * screen for two or three of them. onCreate calls getYears, which loads the year list, takes the
 * first entry as the default year and then calls getCombos. getCombos flattens the returned
 * sections into header rows and combo rows through convertData and shows them in a three-column
 * grid. Tapping a row flips isSelect on its Combo object, and the confirm button counts those
 * flags. A loading indicator is shown by getYears or by the year picker, and it is dismissed by
 * showEmpty or by getCombos' callbacks.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.SectionQuickAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.Combo
import com.galdero.lmsy.data.ComboSection
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.MyCombo
import com.galdero.lmsy.data.SimpleInfo
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.ui.widget.OnSureClick
import com.galdero.lmsy.ui.widget.showSingleDialog
import com.galdero.lmsy.utils.GridSectionAverageGapItemDecoration
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_contrast_combo.*

class ContrastComboActivity : BaseActivity() {

    // Holds the flattened rows. Selection state is stored on each row's Combo, not in the adapter.
    var adapterCombos: SectionQuickAdapter = SectionQuickAdapter(R.layout.item_single_text, arrayListOf())
    // Sent as the "year" request parameter. It stays 0 until getYears succeeds or a year is
    // picked.
    private var year: Int = 0
    // Stays empty until getYears receives data. While it is empty, the year button only shows a
    // toast.
    private var yearsList: List<SimpleInfo> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contrast_combo)
        tv_province.text = getUserInfo().area_value
        // Area type 1 gets a notice that another province's data is loaded for reference. Other
        // types keep the layout's own tip text.
        if (getUserInfo().user_area_type == 1) {
            tv_tips.text = "您的高考所在地暂未公布新高考选考要求，已为您加载福建省数据，仅供参考"
        }
        tv_year_select.setOnClickListener(View.OnClickListener { v ->
            if (isFastClick()) {
                //快速多次点击时，忽略点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return@OnClickListener
            }
            if (yearsList.isNotEmpty()) {
                showYearsSelect()
            } else {
                SysUtils.showToast(getString(R.string.not_support_area))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        })
        btn_sure.setOnClickListener(View.OnClickListener { v ->
            if (isFastClick()) {
                //快速多次点击时，忽略点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return@OnClickListener
            }
            // Worked example: one selected combo gives the "at least 2" toast, four give the "at
            // most 3" toast, and two or three open the result screen.
            if (getSelectedComboSize() < 2) {
                SysUtils.showToast("需要至少2个组合，才能对比哦~")
            } else if (getSelectedComboSize() > 3) {
                SysUtils.showToast("最多选择3个组合哦~")
            } else {
                var bundle = Bundle()
                // All selected combos are packed into one ComboSection under the key
                // "PASS_OBJECT".
                bundle.putSerializable("PASS_OBJECT", doParseCombos())
                ActivityUtils.startActivity(bundle, ContrastComboResultActivity::class.java)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        })
        getYears()

        rv_section.layoutManager = GridLayoutManager(this, 3)
        rv_section.addItemDecoration(GridSectionAverageGapItemDecoration(10f, 10f, 20f, 15f))
        rv_section.adapter = adapterCombos
        adapterCombos.setOnItemClickListener { adapter, view, position ->
            val data = adapterCombos.data[position]
            // A header tap only shows its text. A combo tap toggles the flag and redraws the whole
            // list so that every selection mark is current.
            if (data.isHeader) {
                SysUtils.showToast(data.header.toString())
            } else {
                data.combo?.isSelect = !data.combo?.isSelect!!
                adapterCombos?.notifyDataSetChanged()
            }
        }


    }


    // Each call rescans the whole adapter list. With no selection, it returns 0.
    private fun getSelectedComboSize(): Int {
        return if (getSelectedCombos().isNotEmpty()) {
            getSelectedCombos().size
        } else {
            0
        }

    }

    private fun getSelectedCombos(): List<MyCombo> {
        val data = adapterCombos.data
        // Rows whose combo is null are excluded, so only flagged combo rows count.
        return data.filter {
            it.combo != null && it.combo?.isSelect!!
        }


    }

    // Copies the selected combos in list order into a new section with a fixed caption.
    private fun doParseCombos(): ComboSection {
        var combos: ArrayList<Combo> = ArrayList()
        getSelectedCombos().forEach {
            it.combo?.let { combo -> combos.add(combo) }
        }
        return ComboSection(combos, "已选择的组合")
    }

    // The loading started here is not dismissed on success until getCombos reports back. On the
    // empty and failure paths, showEmpty dismisses it.
    private fun getYears() {
        showLoading()
        APIImp.getConstrastYear(getUserInfo().area_id, object : ApiCallBackList<SimpleInfo> {

            override fun onSuccess(msgCode: Int, msg: String?, data: List<SimpleInfo>?) {
                SysUtils.log("年份" + msg + " ----" + data)
                if (data != null && data.isNotEmpty()) {
                    // The first entry in the list becomes the default year.
                    tv_year_select.text = data.get(0).year.toString() + "年高考"
                    yearsList = data
                    year = data.get(0).year
                    // Re-enables a year button that showEmpty may have disabled.
                    tv_year_select.isClickable = true
                    tv_year_select.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.arrow_down_simple), null)
                    getCombos()
                } else {
                    showEmpty()
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.error("$msgCode" + "----" + msg)
                showEmpty()
            }

        })

    }

    // Clears the list, shows the unsupported-area message, locks the year button and hides
    // confirm. With no years loaded, nothing can be chosen.
    private fun showEmpty() {
        adapterCombos.setNewInstance(arrayListOf<MyCombo>())
        adapterCombos.setEmptyView(EmptyView(this).setEmptyTips(getString(R.string.not_support_area)).setFunctionVisibale(View.GONE))
        tv_year_select.isClickable = false
        tv_year_select.text = "-- 年高考"
        btn_sure.visibility = View.GONE
        dismissLoading()

    }

    // Requests combos for the user's area and the current year. Both callbacks end the loading
    // indicator.
    private fun getCombos() {
        var map = HashMap<String, String>()
        map.put("province_id", getUserInfo().area_id)
        map.put("year", year.toString())
        APIImp.getConstrasCombos(map, object : ApiCallBackList<ComboSection> {

            override fun onSuccess(msgCode: Int, msg: String?, data: List<ComboSection>?) {
                dismissLoading()
                if (data != null && data.isNotEmpty()) {
                    adapterCombos.setNewInstance(convertData(data).toMutableList())
                    btn_sure.visibility = View.VISIBLE
                } else {
                    // An empty result and a failure are handled alike. The year button stays
                    // enabled, unlike in showEmpty, so another year can still be tried.
                    adapterCombos.setNewInstance(arrayListOf<MyCombo>())
                    adapterCombos.setEmptyView(EmptyView(this@ContrastComboActivity).setEmptyTips(getString(R.string.not_support_area)).setFunctionVisibale(View.GONE))
                    btn_sure.visibility = View.GONE
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                adapterCombos.setNewInstance(arrayListOf<MyCombo>())
                adapterCombos.setEmptyView(EmptyView(this@ContrastComboActivity).setEmptyTips(getString(R.string.not_support_area)).setFunctionVisibale(View.GONE))
                btn_sure.visibility = View.GONE
            }

        })
    }


    // Worked example: section A with combos x and y, followed by section B with no combos, yields
    // [header A, x, y, header B]. An empty section still keeps its header.
    private fun convertData(data: List<ComboSection>): List<MyCombo> {
        var listData: ArrayList<MyCombo> = ArrayList()
        data.forEach {
            listData.add(MyCombo(true, it.title))
            if (!it.combo.isNullOrEmpty()) {
                it.combo?.forEach { combo ->
                    listData.add(MyCombo(false, combo = combo))
                }
            }
        }
        return listData
    }

    private fun showYearsSelect() {
        // Each year becomes a DictBean with the number as its key and its text as the label.
        var years = ArrayList<DictBean>()
        yearsList.forEach {
            years.add(DictBean(it.year, it.year.toString()))
        }
        showSingleDialog(this, "高考年份", years, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                tv_year_select.text = data.attribute_value + "年高考"
                // The chosen key replaces year before getCombos reloads the list for it. Earlier
                // selections are lost when the adapter gets new rows.
                year = data.attribute_key
                showLoading()
                getCombos()

            }

        }, false)
    }
}
