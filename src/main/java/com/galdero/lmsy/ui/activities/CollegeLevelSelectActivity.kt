/*
 * Lets the user pick a home province, an intended province, an exam year and a reference option,
 * and enter a score and a rank, then returns these choices to the caller as a `PassParams` result.
 * `onCreate` first reads any `PassParams` passed in the intent, then wires the listeners and calls
 * `getOptions`. The `getOptions` callback fills the year list, the reference options and both
 * province lists, and applies either the server defaults or the copied values when `isCopyValue()`
 * is true. The picker dialogs change the ids held in the fields, and picking a home province
 * fetches the options again. `onResume` separately loads a rights tip.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ColllegeRefrenceAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.Option
import com.galdero.lmsy.data.Province
import com.galdero.lmsy.data.SchoolOptions
import com.galdero.lmsy.data.SimpleInfo
import com.galdero.lmsy.ui.widget.OnSureClick
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.ui.widget.showSingleDialog
import com.galdero.lmsy.utils.getRightLeftTips
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yc.lib.api.utils.SysUtils
import ddzx.com.three_lib.Constants
import java.io.Serializable

/**
 * All screen state is held in the private fields below, and 0 means "not chosen": the confirm
 * handler rejects an `areaId`, `yearValue` or reference key of 0.
 */
class CollegeLevelSelectActivity : BaseActivity() {

    private lateinit var optionAdapter: ColllegeRefrenceAdapter
    /**
     * Set from the province flagged `default`, from copied params or from the picker, and sent as
     * `area_id` on later option requests.
     */
    private var areaId = 0
    /**
     * 0 also matches the nationwide entry that `getOptions` inserts at the head of
     * `provinceAttenceS`, so 0 is a valid choice here.
     */
    private var areaIdAttend = 0
    private var yearValue = 0
    private var rank = 0
    private var score = 0
    /**
     * Key of the selected reference option, refreshed by `getRefrenceId` from whichever adapter
     * item carries the select flag.
     */
    private var refrenseOptions = 0
    /**
     * Request parameters for `getOptions`; the map is kept between calls, so once `area_id` is put
     * it goes out on every later request and is only overwritten when `areaId` is positive.
     */
    private var maps = HashMap<String, String>()
    private lateinit var schoolOptions: SchoolOptions
    private var yearsList: List<Int> = ArrayList()
    private var provinceInS: List<Province> = ArrayList()
    /**
     * Mutable because `getOptions` prepends a synthetic nationwide entry to it before appending
     * the server's list.
     */
    private var provinceAttenceS: MutableList<Province> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_level_select)
        findViewById<TitleBar>(R.id.title_bar).findViewById<TextView>(R.id.tv_custom).text = getString(R.string.reset)
        findViewById<TitleBar>(R.id.title_bar).setTitle("院校分层筛选")
        findViewById<TextView>(R.id.tv_area).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        var options = ArrayList<Option>()
        optionAdapter = ColllegeRefrenceAdapter(R.layout.item_option, options)
        var data = intent
        // Without this extra, `paramas` stays null and `isCopyValue()` returns false, so every
        // default comes from the server response.
        if (data?.getSerializableExtra(Constants.PASS_OBJECT) != null) {
            paramas = data?.getSerializableExtra(Constants.PASS_OBJECT) as PassParams
        }
        // Only positive copied values are written into the fields, since 0 stands for "not set".
        if (isCopyValue()) {
            if (paramas?.rank!! > 0) {
                findViewById<EditText>(R.id.et_rank).setText(paramas?.rank.toString())
            }
            if (paramas?.score!! > 0) {
                findViewById<EditText>(R.id.et_score).setText(paramas?.score.toString())
            }
        }
        findViewById<EditText>(R.id.et_score).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only three-character input is checked: "199" and "751" get the error hint, while
                // "98" gets none. The hint does not block confirm.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length == 3) {
                    if (s.toString().toInt() > 750||s.toString().toInt() < 200) {
                        findViewById<EditText>(R.id.et_score).error = "分数大于200并小于750"
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<EditText>(R.id.et_rank).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               // A rank of 500001 or more gets the error hint. This is a hint only, and confirm
               // still reads the value.
               if (!TextUtils.isEmpty(s.toString())&&s.toString().toInt() > 500000) {
                    findViewById<EditText>(R.id.et_rank).error = "排名不能超过50万名"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Single selection: every option's flag is cleared before the tapped one is set, and
        // `getRefrenceId` later reads that flag.
        optionAdapter.setOnItemClickListener { adapter, view, position ->
            run {
                for (option in optionAdapter.data) {
                    option?.isSelect = false
                }
                optionAdapter.data[position].isSelect = true
                optionAdapter.notifyDataSetChanged();
            }
        }
        findViewById<RecyclerView>(R.id.tag_recycle).adapter = optionAdapter
        findViewById<RecyclerView>(R.id.tag_recycle).layoutManager = GridLayoutManager(this, 2)
        // Reset empties both province lists so the next response refills them, and zeroes the
        // copied params, including `isCopyValue`, so `getOptions` applies server defaults again.
        // `areaId` itself keeps its value, so it is still sent as `area_id`.
        findViewById<TitleBar>(R.id.title_bar).findViewById<TextView>(R.id.tv_custom).setOnClickListener {
            findViewById<EditText>(R.id.et_rank).setText("")
            findViewById<EditText>(R.id.et_score).setText("")
            provinceInS = ArrayList<Province>()
            provinceAttenceS = ArrayList<Province>()
            if(paramas!=null){
                paramas?.isCopyValue = false
                paramas?.score = 0
                paramas?.rank = 0
                paramas?.areaIdAttend = 0
                paramas?.areaId = 0
                paramas?.refrenseOptions = 0
                paramas?.yearValue = 0
            }
            getOptions()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Checks run in order (province, year, reference), and the first one missing shows a toast
        // and stops. A blank score or rank leaves that field at its earlier value, which is 0 at
        // first.
        findViewById<Button>(R.id.confirm).setOnClickListener {
            if (areaId == 0) {
                SysUtils.showToast("请选择所在省份")
            } else if (yearValue == 0) {
                SysUtils.showToast("请选择高考年份")
            } else if (getRefrenceId() == 0) {
                SysUtils.showToast("请选择往届参考")
            } else {
                var scoresStr = findViewById<EditText>(R.id.et_score).editableText.toString()
                if (!TextUtils.isEmpty(scoresStr)) {
                    score = findViewById<EditText>(R.id.et_score).editableText.toString().toInt()
                }
                var rankStr = findViewById<EditText>(R.id.et_rank).editableText.toString()
                if (!TextUtils.isEmpty(rankStr)) {
                    rank = findViewById<EditText>(R.id.et_rank).editableText.toString().toInt()
                }
                var intent = Intent(this@CollegeLevelSelectActivity, CollegeLevelActivity::class.java)
                var bundle = Bundle()
                bundle.putBoolean("PASS_BOOLEAN", true)
                // Positional arguments are `areaId`, `areaIdAttend`, `yearValue`,
                // `refrenseOptions`, `score` and `rank`. `admission_batch`, `admission_batch_name`
                // and `isCopyValue` take their defaults of 0, "" and false.
                bundle.putSerializable(Constants.PASS_OBJECT, PassParams(areaId, areaIdAttend, yearValue,refrenseOptions,  score, rank))
                intent.putExtras(bundle)
                // The intent goes to `setResult`, so it is delivered back to the activity that
                // started this one for a result rather than being launched.
                setResult(Activity.RESULT_OK, intent);
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Each picker opens only once its list has loaded, so taps before the first response do
        // nothing.
        findViewById<TextView>(R.id.tv_area).setOnClickListener {
            if (provinceInS != null && !provinceInS.isEmpty()) {
                showProvicesAddressIn()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<TextView>(R.id.tv_area_attent).setOnClickListener {
            if (provinceAttenceS != null && !provinceAttenceS.isEmpty()) {
                showProvicesAddressAttend()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tv_year).setOnClickListener {
            if (yearsList != null && !yearsList.isEmpty()) {
                showYearsSelect()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        getOptions()
    }

    /**
     * Set in `onCreate`, zeroed by reset, and updated by the year and intended-province pickers so
     * that a later refetch in copy mode keeps those picks.
     */
    private var paramas: PassParams? = null
    /**
     * `isSelectArea` is true when called after a home-province pick. In that case the default home
     * province and the default intended province are not applied again, so the user's choices
     * stay.
     */
    private fun getOptions(isSelectArea: Boolean = false) {
        showLoading()
        if (areaId > 0) maps.put("area_id", areaId.toString())
        APIImp.getThreeSchoolOptions(maps, object : ApiCallBack<SchoolOptions> {
            override fun onSuccess(msgCode: Int, msg: String?, result: SchoolOptions?) {
                dismissLoading()
                if (result != null) {
                    schoolOptions = result
                    yearsList = result.year_list
                    if (yearsList != null && !yearsList.isEmpty()) {
                    }
                    // In copy mode a positive copied year wins. Otherwise the first year of the
                    // list becomes both the label and `yearValue`.
                    if (isCopyValue()&&paramas != null) {
                        if (paramas?.yearValue!!>0) {
                            yearValue = paramas?.yearValue!!
                            findViewById<TextView>(R.id.tv_year).text = "" + yearValue
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_year).text = "" + yearsList[0]
                        yearValue = yearsList[0]
                    }
                    // A copied reference key is matched by parsing each option's key as Int; for
                    // example, a copied 2 selects the option keyed "2". With no match the adapter
                    // is left unchanged. Outside copy mode the first option is preselected.
                    if (result.reference?.options?.isNotEmpty() == true) {
                        if (isCopyValue()&&paramas != null) {
                            if (paramas?.refrenseOptions!!>0) {
                                refrenseOptions = paramas?.refrenseOptions!!
                                var option = result.reference.options.filter {
                                    it.key.toInt() == refrenseOptions
                                }
                                if (option.isNotEmpty()) {
                                    option[0].isSelect = true
                                    optionAdapter.setNewInstance(result.reference.options?.toMutableList())
                                }
                            }
                        }else{
                            result.reference.options[0].isSelect = true
                            optionAdapter.setNewInstance(result.reference.options?.toMutableList())
                        }

                    }
                    // The tip is set to an empty string when absent, so a tip from an earlier
                    // response does not linger.
                    if (!TextUtils.isEmpty(result.reference.tips)) {
                        findViewById<TextView>(R.id.tv_refrence_tips).text = result.reference.tips
                    } else {
                        findViewById<TextView>(R.id.tv_refrence_tips).text = ""
                    }
                    // Province lists are only filled while still empty
                    if (provinceInS != null && provinceInS.isEmpty()) {
                        provinceInS = result.province_list_user
                        provinceAttenceS.add(0, Province(0, 0, "全国"))
                        provinceAttenceS.addAll(result.province_list_college)
                    }

                    // Every province with `default == 1` is applied in turn, so the last one wins.
                    // A positive copied `areaId` then overrides it.
                    if (provinceInS != null && !provinceInS.isEmpty() && !isSelectArea) {
                        for (province in provinceInS) {
                            if (province.default == 1) {
                                findViewById<TextView>(R.id.tv_area).text = province.region_name
                                areaId = province.region_id

                            }
                        }
                        if (isCopyValue()&&paramas != null) {
                            if (paramas?.areaId!!>0) {
                                areaId = paramas?.areaId!!
                                findViewById<TextView>(R.id.tv_area).text =
                                    provinceInS.filter { province ->
                                        province.region_id == areaId
                                    }.get(0).region_name
                            }
                        }
                    }
                    // The intended province defaults to entry 0, the nationwide entry with id 0.
                    // In copy mode a positive copied id replaces it, even after a home-province
                    // pick.
                    if (provinceAttenceS != null && provinceAttenceS.size > 0) {
                        if (!isSelectArea) {
                            areaIdAttend = provinceAttenceS[0].region_id
                            findViewById<TextView>(R.id.tv_area_attent).text = provinceAttenceS[0].region_name
                        }


                        if (isCopyValue()&&paramas != null) {
                            if (paramas?.areaIdAttend!!>0) {
                                areaIdAttend = paramas?.areaIdAttend!!
                                findViewById<TextView>(R.id.tv_area_attent).text =
                                    provinceAttenceS.filter { province ->
                                        province.region_id == areaIdAttend
                                    }.get(0).region_name
                            }
                        }
                    }
                    // With exactly one home province the label is made unclickable. With more than
                    // one it is clickable and shows an arrow drawable.
                    if (provinceInS != null && !provinceInS.isEmpty()) {
                        if (provinceInS.size == 1) {
                            findViewById<TextView>(R.id.tv_area).isClickable = false
                            findViewById<TextView>(R.id.tv_area).setTextColor(resources.getColor(R.color.color_gray_999))
                        } else {
                            findViewById<TextView>(R.id.tv_area).isClickable = true
                            findViewById<TextView>(R.id.tv_area).setTextColor(resources.getColor(R.color.color_gray_999))
                            findViewById<TextView>(R.id.tv_area).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_more), null)
                        }
                    }

                }
            }

            // On failure only the loading indicator is hidden; labels and ids keep their previous
            // values.
            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }

        })
    }

    /**
     * Returns the key of the first selected option, or 0 when the list is empty or nothing is
     * selected. It also stores the key in `refrenseOptions`, which confirm passes on in the
     * result.
     */
    private fun getRefrenceId(): Int {
        if (optionAdapter.data != null && !optionAdapter.data.isEmpty()) {

        }
        var option = optionAdapter.data.filter {
            it.isSelect
        }
        refrenseOptions = option.firstOrNull()?.key?.toInt() ?: 0
        return refrenseOptions
    }

    /**
     * Choosing a province updates the label and `areaId`, then fetches the options for it with
     * `isSelectArea` true, which can change the years and reference options.
     */
    private fun showProvicesAddressIn() {
        var provices = ArrayList<DictBean>()
        for (province in provinceInS) {
            provices.add(DictBean(province.region_id, province.region_name))
        }
        showSingleDialog(this, "所在省份", provices, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                findViewById<TextView>(R.id.tv_area).text = data.attribute_value
                areaId = data.attribute_key
                getOptions(true)
            }
        }, false)
    }

    /**
     * Choosing an intended province does not trigger a fetch. The choice is also written into
     * `paramas`, so a copy-mode refetch restores it.
     */
    private fun showProvicesAddressAttend() {
        var provices = ArrayList<DictBean>()
        for (province in provinceAttenceS) {
            provices.add(DictBean(province.region_id, province.region_name))
        }
        showSingleDialog(this, "意向省份", provices, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                findViewById<TextView>(R.id.tv_area_attent).text = data.attribute_value
                areaIdAttend = data.attribute_key
                paramas?.areaIdAttend = data.attribute_key
            }
        }, false)
    }

    /**
     * The choice is written into `paramas` too. After a home-province refetch, copy mode restores
     * this year, while otherwise `getOptions` resets it to the first year of the new list.
     */
    private fun showYearsSelect() {
        var years = ArrayList<DictBean>()
        for (year in yearsList) {
            years.add(DictBean(year, year.toString()))
        }
        showSingleDialog(this, "高考年份", years, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                findViewById<TextView>(R.id.tv_year).text = data.attribute_value
                yearValue = data.attribute_key
                paramas?.yearValue = data.attribute_key
            }
        }, false)
    }

    /**
     * True only when a `PassParams` arrived with `isCopyValue` set and reset has not cleared it
     * since.
     */
    private fun isCopyValue():Boolean{
        return paramas?.isCopyValue?:false
    }

    /**
     * The tip is requested on every resume, so its text is recomputed whenever the screen returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getRights()
    }

    /**
     * Sends `resource_type` 3 and `resource` "orientation". On success the tip text comes from
     * `getRightLeftTips` using `is_free`, `is_limit_number` and `right_number`. On failure the
     * text is left as it was.
     */
    private fun getRights() {
        var map = HashMap<String, String>()
        map.put("resource_type", "3")
        map.put("resource", "orientation")
        APIImp.getEvalutionRight(map, object : ApiCallBack<SimpleInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: SimpleInfo?) {
                if (data != null) {
                    findViewById<TextView>(R.id.tv_tips).text = getRightLeftTips(data.`is_free`, data.`is_limit_number`, data.right_number)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {

            }
        })
    }

    /**
     * `Serializable` so it can travel as a bundle extra in both directions. Every field defaults
     * to 0, "" or false, and `isCopyValue` tells this screen to prefill from the other fields.
     */
    data class PassParams(var areaId: Int = 0, var areaIdAttend: Int = 0, var yearValue: Int = 0, var refrenseOptions: Int = 0, var score: Int = 0, var rank: Int = 0, var admission_batch: Int = 0, var admission_batch_name: String = "", var isCopyValue: Boolean = false) : Serializable
}
