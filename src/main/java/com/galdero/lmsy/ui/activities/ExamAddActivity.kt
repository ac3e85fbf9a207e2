/*
 * Collects one exam score record (type, date, total count, ranking and total score) and submits it
 * through APIImp.addExam. It saves either a new record or, when a ScoreList arrives under the
 * PASS_OBJECT extra, an edit that carries that record's id. Exam-type choices are fetched from the
 * dictionary API into mData on create and offered in a single-choice dialog. Picking one writes
 * its key into dataParams and shows the free-text type field only for key 19. The other fields are
 * read from the views only at submit time, after checkCanCommit passes, and a successful save
 * returns RESULT_OK and closes the screen.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.ScoreList
import com.galdero.lmsy.ui.widget.OnSureClick
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.ui.widget.showSingleDialog
import com.galdero.lmsy.utils.DecimalInputTextWatcher
import com.galdero.educationbaselib.utils.isFastClick
import com.gyf.immersionbar.ImmersionBar
import com.yc.lib.api.utils.SysUtils
import java.text.SimpleDateFormat
import java.util.Calendar

class ExamAddActivity : BaseActivity() {

    /**
     * Record being edited; null means a new record is being added, and this decides both whether
     * the fields are prefilled and whether an id is sent.
     */
    private var mScore: ScoreList? = null

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    private val mData: MutableList<DictBean> = arrayListOf()
    /**
     * Request body for addExam, written by the type dialog, the custom-type watcher and addScore;
     * values are nullable because exam_type_custom is copied from the record through a safe call.
     */
    private val dataParams = HashMap<String, String?>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_total)
        // In edit mode exam_type is seeded from the record, so checkCanCommit and addScore work
        // even if the user never reopens the type dialog.
        if (intent.getSerializableExtra("PASS_OBJECT") != null) {//修改上传信息
            mScore = intent.getSerializableExtra("PASS_OBJECT") as ScoreList
            dataParams["exam_type"] = mScore?.exam_type.toString()
            if (mScore?.exam_type == 19) {
                dataParams["exam_type_custom"] = mScore?.exam_type_custom
            }
        }
        initView()
        getDataList(JUMP_TYPE.EXAM_TYPE.code)
    }


    private fun initView() {
        findViewById<TitleBar>(R.id.title_bar).setTitle(getString(R.string.exam_score))
        findViewById<EditText>(R.id.edit_total_score).addTextChangedListener(
            object : DecimalInputTextWatcher(findViewById<EditText>(R.id.edit_total_score), 4, 1) {}
        )
        if (mScore != null) {//修改上传信息
            findViewById<TextView>(R.id.tv_exam_type).text = mScore!!.exam_type_value
            findViewById<TextView>(R.id.tv_exam_time).text = mScore!!.exam_time
            findViewById<EditText>(R.id.edit_total).setText(mScore!!.total_num.toString())
            // Places the cursor after the prefilled text so typing appends rather than inserts at
            // the start.
            findViewById<EditText>(R.id.edit_total).setSelection(findViewById<EditText>(R.id.edit_total).text.toString().length)
            findViewById<EditText>(R.id.edit_rank).setText(mScore!!.ranking.toString())
            findViewById<EditText>(R.id.edit_total_score).setText(mScore!!.total_score.toString())

            if (mScore!!.exam_type == 19) {
                findViewById<EditText>(R.id.edit_exam_type).visibility = View.VISIBLE
                findViewById<EditText>(R.id.edit_exam_type).setText(mScore!!.exam_type_custom)
                findViewById<EditText>(R.id.edit_exam_type).setSelection(findViewById<EditText>(R.id.edit_exam_type).text.toString().length)
            }
        }

        // If the dictionary fetch has not filled mData yet, or it failed, a tap starts the fetch
        // again instead of opening the dialog, and the user must tap again once it arrives.
        findViewById<ImageView>(R.id.iv_down).setOnClickListener {
            if (isFastClick()) return@setOnClickListener;
            if (mData.isEmpty()) {
                getDataList(JUMP_TYPE.EXAM_TYPE.code)
            } else {
                showChoiceDialog()
            }
        }
        findViewById<TextView>(R.id.tv_exam_type).setOnClickListener {
            if (isFastClick()) return@setOnClickListener;
            if (mData.isEmpty()) {
                getDataList(JUMP_TYPE.EXAM_TYPE.code)
            } else {
                showChoiceDialog()
            }
        }
        findViewById<TextView>(R.id.tv_exam_time).setOnClickListener {
            if (isFastClick()) return@setOnClickListener;
            MaterialDialog(this).show {
                // The picked date is written to the label as yyyy-MM-dd, and addScore later reads
                // it back from that label, so the label text is the only place the date is kept.
                datePicker { dialog, date ->
                    setTime(date)
                }
            }
        }
        findViewById<EditText>(R.id.edit_exam_type).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps exam_type_custom in sync with every edit, trimmed; the key stays in dataParams
            // even if the user later switches to a type other than 19.
            override fun afterTextChanged(s: Editable?) {
                dataParams["exam_type_custom"] =
                    findViewById<EditText>(R.id.edit_exam_type).text.toString().trim()
            }
        })
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (isFastClick()) return@setOnClickListener;
            if (checkCanCommit()) {
                addScore()
            } else {
                ToastUtils.showShort("请完善成绩信息，便于导师为你提供更精准的指导服务！\n")
            }
        }

    }

    internal fun setTime(date: Calendar) {
        findViewById<TextView>(R.id.tv_exam_time).text =
            SimpleDateFormat("yyyy-MM-dd").format(date.time)
    }

    /**
     * Fills the remaining keys from the current view text just before sending, so values typed
     * after the last validation are still the ones submitted; every value is a trimmed string.
     */
    private fun addScore() {
        if (mScore != null) {//修改上传信息
            dataParams["id"] = mScore!!.id.toString()
        }
        dataParams["exam_time"] =
            findViewById<TextView>(R.id.tv_exam_time).text.toString().trim()
        dataParams["total_num"] =
            findViewById<EditText>(R.id.edit_total).text.toString().trim()
        dataParams["ranking"] =
            findViewById<EditText>(R.id.edit_rank).text.toString().trim()
        dataParams["total_score"] =
            findViewById<EditText>(R.id.edit_total_score).text.toString().trim()
        // On failure the screen stays open with the server message, and dataParams keeps its
        // values, so the user can correct input and submit again.
        APIImp.addExam(dataParams as HashMap<String, String>, object : ApiCallBack<String> {
            override fun onSuccess(msgCode: Int, msg: String?, data: String?) {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFaild(msgCode: Int, msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    /**
     * Requires every shown field to be non-empty, and requires the custom type text only when
     * dataParams holds exam_type "19"; for example, type 19 with an empty custom field fails,
     * while type 3 ignores that field entirely.
     */
    private fun checkCanCommit(): Boolean {
        return findViewById<TextView>(R.id.tv_exam_type).text
            .isNotEmpty() && (dataParams["exam_type"] == "19" && findViewById<EditText>(R.id.edit_exam_type).text.isNotEmpty() ||
                dataParams["exam_type"] != "19") && findViewById<TextView>(R.id.tv_exam_time).text
            .isNotEmpty()
                && findViewById<EditText>(R.id.edit_total).text.isNotEmpty()
                && findViewById<EditText>(R.id.edit_rank).text.isNotEmpty()
                && findViewById<EditText>(R.id.edit_total_score).text.isNotEmpty()
    }


    private fun showChoiceDialog() {
        // Selecting an item stores its key as a string, the same form checkCanCommit compares
        // against "19", and switches the custom type field's visibility to match.
        showSingleDialog(this, "选择考试类型", mData, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                if (data.attribute_key == 19) {
                    findViewById<EditText>(R.id.edit_exam_type).visibility = View.VISIBLE
                } else {
                    findViewById<EditText>(R.id.edit_exam_type).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_exam_type).text = data.attribute_value
                dataParams["exam_type"] = data.attribute_key.toString()
            }
        })
    }

    /**
     * Loads dictionary entries of the given type into mData, replacing the old list only when data
     * is non-null; a failure only shows a toast and leaves mData unchanged.
     */
    private fun getDataList(type: Int) {

        val params = HashMap<String, String>()
        params["attribute_type"] = type.toString()
        APIImp.getDictList(params, object : ApiCallBackList<DictBean> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<DictBean>?) {
                if (data != null) {
                    mData.clear()
                    mData.addAll(data)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                SysUtils.showToast(msg)
            }
        })
    }
}
