/*
 * Shows the comparison result for two or three subject combos received in the "PASS_OBJECT" extra.
 * It joins their ids into one string for APIImp.getElectiveContrat and flattens the reply into
 * header and child rows for the adapter. Tapping a button on a row opens
 * ContrastSpecialTypeActivity with one Value from that row, but only while the "subject_contrast"
 * feature checks as usable; otherwise a toast is shown. The title bar's custom icon opens
 * OpenVipActivity with request code 330, and a successful return re-runs checkFeature to update
 * that icon.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.SectionContrastResultAdapter
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.ComboSection
import com.galdero.lmsy.data.ElectiveContrast
import com.galdero.lmsy.data.MyComboResult
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.data.Value
import com.galdero.lmsy.ui.widget.EmptyView
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.getRightFeature
import com.galdero.lmsy.utils.isCheckFeature
import com.galdero.educationbaselib.utils.isFastClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.SysUtils

class ContrastComboResultActivity :BaseActivity() {
    /**
     * Starts empty and is replaced through setNewInstance when the request finishes.
     */
    private var adapter = SectionContrastResultAdapter(R.layout.item_single_text, ArrayList())
    private var comboSection: ComboSection? = null
    private var rightFeature: RightFeature? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contras_combo_result)
        // The extra must be a ComboSection, and its combo list needs at least two entries because
        // indexes 0 and 1 are read without a size check.
        comboSection = intent.getSerializableExtra("PASS_OBJECT") as ComboSection
        comboSection?.let {
            this.findViewById<TextView>(R.id.tv_combo1).text = it.combo[0].combo_name
            this.findViewById<TextView>(R.id.tv_combo2).text = it.combo[1].combo_name
            // For any combo count other than three, the third label keeps its layout text and the
            // separator view is hidden.
            if (it.combo.size==3){
                this.findViewById<TextView>(R.id.tv_combo3).text = it.combo[2].combo_name
            }else{
                this.findViewById<TextView>(R.id.tv_combo2_splite).visibility = View.GONE
            }
        }

        this.findViewById<RecyclerView>(R.id.recycle).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        this.findViewById<RecyclerView>(R.id.recycle).adapter = adapter
        // Only views registered here trigger the item-child listener below.
        adapter.addChildClickViewIds(R.id.btn_90up,R.id.btn_80to90,R.id.btn_up80,R.id.tv_title_nums)
        adapter.setOnItemChildClickListener { adapter, view, position ->

            val item = this@ContrastComboResultActivity.adapter.data[position]
            val comboResults = item.comboResult
            val bundle = Bundle()
            var bean : Value? = null
            when(view.id){
                // Index mapping: btn_90up and tv_title_nums use value[0], btn_80to90 uses
                // value[1], and btn_up80 uses value[2] only when the list has more than two
                // entries, so a two-entry list leaves bean null.
                R.id.btn_90up -> bean = comboResults.value[0]
                R.id.btn_80to90 -> bean = comboResults.value[1]
                R.id.btn_up80 -> {
                    if (comboResults.value.size > 2){
                        bean = comboResults.value[2]
                    }
                }
                R.id.tv_title_nums -> bean = comboResults.value[0]
            }


            // A null bean or an empty spe_ids makes the tap do nothing.
            if (bean == null || TextUtils.isEmpty(bean.spe_ids)){

            }else{
                // The feature is checked again on every tap, so unlocking it while the screen is
                // open takes effect without reloading.
                if (this.checkFeature()){
                    bundle.putSerializable("PASS_STRING",comboResults.title)
                    bundle.putSerializable("PASS_OBJECT",bean)
                    ActivityUtils.startActivity(bundle, ContrastSpecialTypeActivity::class.java)
                }else{
                    SysUtils.showToast("您当前无法使用该功能，可在右上角解锁")
                }

            }
        }
        getContrasComboResult()
        // Besides filling rightFeature, this hides the unlock icon when the feature is already
        // usable.
        this.findViewById<TitleBar>(R.id.title_bar).setCustmIconVisible(!checkFeature())
        this.findViewById<TitleBar>(R.id.title_bar).setBtCustomOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Rapid repeat clicks are dropped but are still reported to the tracking helper.
                if (isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val bundle = Bundle()
                bundle.putSerializable("PASS_OBJECT",rightFeature)
                // Request code 330 is the value onActivityResult matches.
                ActivityUtils.startActivityForResult(bundle,this@ContrastComboResultActivity,OpenVipActivity::class.java,330)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * Looks up the "subject_contrast" entry inside the rights returned by getRightFeature(),
     * stores it in rightFeature (null when there are no rights), and returns isCheckFeature on it.
     */
    private fun checkFeature():Boolean{
        val right = getRightFeature()
        rightFeature = if (right == null){
            null
        }else{
            getRightFeature(right,"subject_contrast")
        }
        return isCheckFeature(rightFeature)
    }

    private fun getContrasComboResult(){
        showLoading()
        // For example, combos with ids 3, 7 and 9 are sent as "3,7,9".
        APIImp.getElectiveContrat(parseIds(comboSection),object : ApiCallBackList<ElectiveContrast> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<ElectiveContrast>?) {
                dismissLoading()
                // A null or empty reply, like a failure, clears the list and shows an EmptyView
                // with its function part hidden.
                if (data == null || data.size <= 0){
                    //显示空布局
                    adapter.setNewInstance(ArrayList())
                    adapter.setEmptyView(EmptyView(this@ContrastComboResultActivity).setFunctionVisibale(View.GONE))
                }else{
                    adapter.setNewInstance(convetData(data).toMutableList())
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                adapter.setNewInstance(ArrayList())
                adapter.setEmptyView(EmptyView(this@ContrastComboResultActivity).setFunctionVisibale(View.GONE))
            }

        })
    }

    /**
     * 转换成一级布局、二级布局
     */
    private fun convetData(datas : List<ElectiveContrast>):List<MyComboResult>{
        // Each group adds one header row built from type_name, followed by one row per child. For
        // example, groups with 2 and 0 children give header, child, child, header. A null data
        // list adds only the header.
        val list = ArrayList<MyComboResult>()
        datas.forEach {
            list.add(MyComboResult(true,it.type_name))
            it.data?.let{children ->
                if (children.isNotEmpty()){
                    children.forEach{child ->
                        list.add(MyComboResult(child))
                    }
                }
            }
        }
        return list
    }
    /**
     * 转换成一个字符串
     */
    private fun parseIds(comboSection: ComboSection?):String{
        val builder = StringBuilder()
        // A null comboSection throws NullPointerException instead of returning a string, and an
        // empty combo list yields an empty string.
        comboSection?.let {
            val list  = it.combo
            (0 until list.size).forEach {
                // A comma follows every id except the last.
                if (it < list.size - 1){
                    builder.append(list[it].combo_id).append(",")
                }else{
                    builder.append(list[it].combo_id)
                }
            }
        } ?: throw NullPointerException()
        return builder.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the purchase screen re-checks the feature.
        if (resultCode == Activity.RESULT_OK && requestCode == 330 ){
            SysUtils.log("----购买选科对比权益回调")
            this.findViewById<TitleBar>(R.id.title_bar).setCustmIconVisible(!checkFeature())
        }
    }
}
