/*
 * Lets the user pick options for one of three profile attributes (exam direction, interest or
 * career orientation), chosen by the "requestCode" extra that startOptionActivity sets. onCreate
 * builds the grid adapter first, then applies per-attribute settings: title, tip, selection cap,
 * free-text field and the user's saved choices. It then loads the option dictionary for that
 * attribute. The adapter's count callback enables the next button once at least one option is
 * checked. Saving sends the selection through updateUser and returns the adapter's content to the
 * caller as "dataStr".
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.OptionAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.utils.getUserInfo
import com.gyf.immersionbar.ImmersionBar
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_option.*

class OptionActivity : BaseActivity() {

    // Holds the JUMP_TYPE code of the attribute being edited. With no extras it stays 0, so no
    // branch in onCreate or saveData matches.
    private var type = 0
    // keyboardEnable keeps the free-text field usable above the soft keyboard.
    override fun initImmersionBar() {

        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    private lateinit var optionAdapter: OptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_option)
        // Must run before the type branches below, because they call the lateinit optionAdapter.
        initAdapterView()
        val extras = intent.extras
        if (extras != null) {
            // The extra is a string built from the caller's request code, so the request code
            // doubles as the attribute type.
            type = extras.getString("requestCode")!!.toInt()
            if (type == JUMP_TYPE.EXAM_DIRECTION.code) {
                title_bar.setTitle(getString(R.string.exam_direction))
                tv_tip.visibility = View.VISIBLE
                tv_tip.text = "是你梦想开始的地方哦（至少选择1个）"
                // Exam direction allows up to 2 choices, while the other two attributes allow 3.
                // The "at least 1" minimum is enforced only by the button state in
                // initAdapterView.
                optionAdapter.setMaxSelection(2)
                optionAdapter.selList = getUserInfo().direction
            } else if (type == JUMP_TYPE.INTEREST.code) {
                title_bar.setTitle("兴趣爱好")
                tv_tip.visibility = View.VISIBLE
                tv_tip.text = "是你最好的学习伙伴（至少选择1个）"
                edit_content.hint = "请填写其他兴趣，用逗号隔开"
                edit_content.visibility = View.VISIBLE
                // Prefills the field only when a saved value exists, so the hint stays visible
                // otherwise.
                if (getUserInfo().interest_extend.isNotEmpty()) {
                    edit_content.setText(getUserInfo().interest_extend)
                }
                optionAdapter.setMaxSelection(3)
                optionAdapter.selList = getUserInfo().interest

            } else if (type == JUMP_TYPE.CAREER_ORIENTATION.code) {
                title_bar.setTitle("职业倾向")
                tv_tip.visibility = View.VISIBLE
                tv_tip.text = "让职业跟着专业（至少选择1个）"
                edit_content.hint = "请填写其他职业，用逗号隔开"
                edit_content.visibility = View.VISIBLE
                if (getUserInfo().career_orientation_extend.isNotEmpty()) {
                    edit_content.setText(getUserInfo().career_orientation_extend)
                }
                optionAdapter.setMaxSelection(3)
                optionAdapter.selList = getUserInfo().career_orientation
            }
        }
        getDataList()
        btn_next.setOnClickListener {
            saveData()
        }
    }

    private fun saveData() {
        showLottie()
        val map = HashMap<String, String>()
        when (type) {
            JUMP_TYPE.EXAM_DIRECTION.code -> {
                // Only the key for the current attribute is sent. The free-text value is sent only
                // for interest and career orientation, where the field is shown.
                map["direction[]"] = optionAdapter.getList()
            }
            JUMP_TYPE.INTEREST.code -> {
                map["interest[]"] = optionAdapter.getList()
                // Trimmed so leading or trailing spaces are not stored.
                map["interest_extend"] = edit_content.text.trim().toString()
            }
            JUMP_TYPE.CAREER_ORIENTATION.code -> {
                map["career_orientation[]"] = optionAdapter.getList()
                map["career_orientation_extend"] = edit_content.text.trim().toString()
            }
        }

        APIImp.updateUser(map, object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                dismissLottie()
                SysUtils.showToast("保存成功")
                val bundle = Bundle()
                // The caller receives getContenet() under "dataStr" along with RESULT_OK.
                bundle.putString("dataStr", optionAdapter.getContenet())
                setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
                finish()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // On failure the screen stays open with the selection intact, and no message is
                // shown.
                dismissLottie()
            }

        })
    }

    private fun getDataList() {
        showLottie()
        val map = HashMap<String, String>()
        // The type code is sent as attribute_type, so the dictionary fetched matches the attribute
        // being edited.
        map["attribute_type"] = type.toString()
        APIImp.getDictList(map, object : ApiCallBackList<DictBean> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<DictBean>?) {
                dismissLottie()
                // Replaces the whole option list. The preselection set earlier through selList
                // stays on the adapter.
                optionAdapter.setNewInstance(data)
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                // Unlike a failed save, a failed load shows the server's message.
                SysUtils.showToast(msg)
            }

        })
    }

    private fun initAdapterView() {
        optionAdapter = OptionAdapter(R.layout.item_option, arrayListOf(), object : OptionAdapter.OnCheckNumsChange {
            override fun onChange(nums: Int) {
                // Runs on every selection change, keeping the button disabled while nothing is
                // checked.
                if (nums >= 1) {
                    btn_next.isEnabled = true
                } else {
                    btn_next.isEnabled = false
                }
            }

        })
        // Shows the options three per row.
        recyclerview.layoutManager = GridLayoutManager(this, 3)
        recyclerview.adapter = optionAdapter
    }

    companion object {
        fun startOptionActivity(activity: BaseActivity, requestCode: Int) {
            val bundle = Bundle()
            bundle.putString("requestCode", requestCode.toString())
            // The same requestCode is both the extra and the result code, so the caller's
            // onActivityResult sees the attribute type it asked for.
            ActivityUtils.startActivityForResult(bundle, activity, OptionActivity::class.java, requestCode)
        }
    }

}
