/*
 * Provides a form for adding a new delivery address or editing an existing one. When the intent
 * carries a Receive, the screen switches to edit mode: it prefills the fields and retitles the
 * bar. Otherwise it adds a new address. The area list is fetched at startup and feeds a
 * bottom-sheet picker, which sets both the visible area text and areaCode. Submitting validates
 * the fields, then calls addReceive or editReceive, and either one sets RESULT_OK and finishes on
 * success.
 */
package com.galdero.lmsy.ui.activities

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.AreaBean
import com.galdero.lmsy.data.Receive
import com.galdero.lmsy.ui.widget.AddressPickerView
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.educationbaselib.utils.isFastClick
import com.yc.lib.api.utils.SysUtils

class ReceiveAddActivity : BaseActivity(){

    private var mData: Receive? =null
    /**
     * Empty until the picker confirms a choice. In edit mode, editReceive fills it from the
     * existing record if it is still empty.
     */
    private var areaCode = ""
    private val areaList = ArrayList<AreaBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_receive_address)

        // Loads areas early so the picker has data on the first tap.
        this.getArea()

        val et_recive_area = findViewById<TextView>(R.id.et_recive_area)
        // TYPE_NULL keeps the keyboard from editing this field, so its text changes only through
        // the picker or initView.
        et_recive_area.setInputType(InputType.TYPE_NULL)


        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            if(checkEnable()){
                // Add or edit is decided only by whether a Receive arrived in the intent.
                if(this.mData == null) {
                    this.addReceive()
                } else {
                    this.editReceive()
                }
            } else {
                ToastUtils.showShort("请填写完整")
            }
        }

        findViewById<TextView>(R.id.et_recive_area).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // If areas have not loaded yet, tapping refetches instead of opening the picker, so
            // the user must tap again once the load finishes.
            if(areaList.isEmpty()) {
                getArea()
            } else {
                showAddressDialog()
            }
        }

        val addressInfo = intent.getSerializableExtra("PASS_OBJECT")
        if (addressInfo != null) {
            // Edit mode: mData being non-null later sends submission to editReceive.
            this.mData = intent.getSerializableExtra("PASS_OBJECT") as Receive
            initView()
            findViewById<TitleBar>(R.id.title_bar).setTitle("修改地址")
        }
    }

    private fun initView() {
        if(mData==null) return
        findViewById<EditText>(R.id.et_receive_name).setText(mData!!.receiver)
        findViewById<EditText>(R.id.et_receive_phone).setText(mData!!.mobile)
        findViewById<TextView>(R.id.et_recive_area).text = mData!!.area_id_value
        findViewById<EditText>(R.id.et_recive_street).setText(mData!!.area_address)
        // Only a value of 1 ticks the box. Any other value leaves the checkbox in the layout's
        // default state.
        if(mData!!.is_default==1){
            findViewById<CheckBox>(R.id.checkbox).isChecked = true
        }
    }

    private fun checkEnable(): Boolean{
        // The trimmed phone must be exactly 11 characters, which makes the > 0 check redundant.
        // Trim only removes characters at the ends, so "138 0000 0000" (13 characters) fails. The
        // area check looks only at the text, so a prefilled area passes here even when areaCode is
        // empty.
        if(findViewById<EditText>(R.id.et_receive_name).text.toString().trim().length > 0 &&
            findViewById<EditText>(R.id.et_receive_phone).text.toString().trim().length > 0&&
            findViewById<EditText>(R.id.et_receive_phone).text.toString().trim().length == 11&&
            findViewById<TextView>(R.id.et_recive_area).text.toString().trim().length > 0&&
            findViewById<EditText>(R.id.et_recive_street).text.toString().trim().length > 0
        ){
            return true;
        } else {
            return false;
        }
    }

    private fun addReceive(){
        // Add mode needs an area picked in this session. Area text alone is not enough, because
        // only the picker sets areaCode.
        if (TextUtils.isEmpty(areaCode)) {
            SysUtils.showToast(getString(R.string.please_select_area))
            return
        }

        val params = java.util.HashMap<String,String>()
        params["receiver"] = findViewById<EditText>(R.id.et_receive_name).text.toString().trim()
        params["mobile"] = findViewById<EditText>(R.id.et_receive_phone).text.toString().trim()
        params["area_id"] = areaCode
        params["area_address"] = findViewById<EditText>(R.id.et_recive_street).text.toString().trim()
        // The server receives the default flag as the string "1" or "0", the same encoding
        // initView reads back.
        params["is_default"] = if(findViewById<CheckBox>(R.id.checkbox).isChecked) "1" else "0"
        APIImp.addReceive(params,object :ApiCallBack<Receive>{
            override fun onSuccess(msgCode: Int, msg: String?, data: Receive?) {
                setResult(RESULT_OK)
                finish()
            }

            // On failure the form stays open and shows no message.
            override fun onFaild(msgCode: Int, msg: String?) {

            }
        })
    }

    private fun editReceive(){
        val params = java.util.HashMap<String,String>()
        params["receiver"] = findViewById<EditText>(R.id.et_receive_name).text.toString().trim()
        params["mobile"] = findViewById<EditText>(R.id.et_receive_phone).text.toString().trim()
        // If the user did not pick a new area, the record's stored area_id is sent as a string.
        if (areaCode.length==0) areaCode = mData!!.area_id.toString()
        if (TextUtils.isEmpty(areaCode)) {
            SysUtils.showToast(getString(R.string.please_select_area))
            return
        }
        params["area_id"] = areaCode
        params["area_address"] = findViewById<EditText>(R.id.et_recive_street).text.toString().trim()
        params["is_default"] = if(findViewById<CheckBox>(R.id.checkbox).isChecked) "1" else "0"
        // The record id tells the server which address to update.
        params["id"] = mData!!.id.toString()
        APIImp.editReceive(params,object :ApiCallBack<Receive>{
            override fun onSuccess(msgCode: Int, msg: String?, data: Receive?) {
                setResult(RESULT_OK)
                finish()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                ToastUtils.showShort(msg)
            }
        })
    }

    private fun getArea() {
        val params = HashMap<String, String>()

        APIImp.getAearaList(
            params,
            object : ApiCallBackList<AreaBean> {
                override fun onSuccess(msgCode: Int, msg: String?, data: List<AreaBean>?) {
                    // A null or empty response keeps the previous list, so an earlier successful
                    // load is not wiped out.
                    if (data != null && !data.isEmpty()) {
                        areaList.clear()
                        areaList.addAll(data)
                    }
                    dismissLottie()
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                    dismissLottie()
                }
            })
    }

    private fun showAddressDialog(){
        // A new picker and dialog are built on every open, starting from the current areaList.
        val addressPickerView = AddressPickerView(this)
        //创建dialog，传入view
        val dialog: AlertDialog = AlertDialog.Builder(this, R.style.Dialog_FS)
            .setView(addressPickerView)
            .setCancelable(true)
            .create()
        dialog.show()

        //调用view的初始化方法
        addressPickerView?.initData(areaList)


        //设置dialog的窗口显示window
        val window: Window = dialog.window!!;
        window.setGravity(Gravity.BOTTOM) //底部
        window.setLayout(MATCH_PARENT, WRAP_CONTENT)//宽高


        //定义view的接口 OnAddressPickerSureListener
        addressPickerView.setOnAddressPickerSure(object : AddressPickerView.OnAddressPickerSureListener {
            override fun onSureClick(
                address: String?,
                province: String?,
                city: String?,
                county: String,
            ) {
                dialog.dismiss()
                // The county value becomes area_id on submit, while the combined address string is
                // only displayed.
                areaCode = county
                findViewById<TextView>(R.id.et_recive_area).text = address
            }
        })
    }
}
