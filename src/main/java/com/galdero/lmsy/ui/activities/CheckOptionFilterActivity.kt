/*
 * Shows a filter screen that edits a CheckOptionsParams object received under the "PASS_OBJECT"
 * extra and sends it back under the same key with RESULT_OK. onCreate reads that object and the
 * option lists from getSelectLibConditions. It then builds five lists whose click handlers write
 * directly into the params, fills the lists, wires the buttons and pickers, and marks the items
 * and fields that match the incoming params. Pressing the next button validates the text fields,
 * copies the elective selection and finishes. Blur overlays hide the score and enrollment sections
 * whenever the matching feature check fails, and this is checked again on each window focus
 * change.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ColllegeRefrenceAdapter
import com.galdero.lmsy.adapters.OptionAdapter
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.Option
import com.galdero.lmsy.data.RightFeature
import com.galdero.lmsy.data.ThreeSelectedCondition
import com.galdero.lmsy.ui.widget.OnSureClick
import com.galdero.lmsy.ui.widget.showSingleDialog
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.getRightFeature
import com.galdero.lmsy.utils.getSelectLibConditions
import com.galdero.lmsy.utils.isCheckFeature
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.utils.openVipFeature
import com.galdero.lmsy.utils.resetCheckOptionSelectData
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import java.util.ArrayList

/**
 * The screen's state lives in two places: the five adapters hold what is shown as selected, and
 * mCheckOptionParams holds what will be returned. Click handlers update both together, while reset
 * and setSelect touch the display and the params separately.
 */
class CheckOptionFilterActivity : BaseActivity() {
    /**
     * Horizontal single-choice list for the primary subject; a click stores both the numeric key
     * and the label in the params.
     */
    private lateinit var firstOptionAdapter: ColllegeRefrenceAdapter
    /**
     * Grid of four elective subjects capped at two selections; its keys are read only when the
     * next button is pressed.
     */
    private lateinit var secondOptionAdapter: OptionAdapter
    /**
     * Horizontal single-choice list of admission groups; a click stores only the numeric key in
     * admission_group.
     */
    private lateinit var branchAdapter: ColllegeRefrenceAdapter
    /**
     * Three-column grid of tags; a click keeps exactly one tag in both tags and tagList.
     */
    private lateinit var collegeTagAdapter: ColllegeRefrenceAdapter
    /**
     * Horizontal single-choice list whose numeric key goes into dimension.
     */
    private lateinit var firstFilterAdapter: ColllegeRefrenceAdapter
    /**
     * The object being edited and finally returned. Click handlers and pickers mutate it in place,
     * and reset swaps in a fresh default instance, so later reads see the new object.
     */
    private lateinit var mCheckOptionParams: CheckOptionsParams

    /**
     * Source of the group, tag, dimension, school level and province choices; read once in
     * onCreate and then only read.
     */
    private lateinit var mThreeSelectedCondition: ThreeSelectedCondition

    private var mSchoolLevelOld: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_option_filter)
        // Callers must put a CheckOptionsParams under "PASS_OBJECT"; the non-null cast throws if
        // the extra is absent or of another type.
        mCheckOptionParams =
            intent.getSerializableExtra("PASS_OBJECT") as CheckOptionsParams
        mThreeSelectedCondition = getSelectLibConditions()
        mSchoolLevelOld = mCheckOptionParams.school_level

        // Order matters: the adapters must exist before initData fills them, and setSelect
        // searches the filled data to mark the items that match the params.
        initAdapterView()
        initData()
        initListener()
        setSelect()
    }

    private fun initAdapterView() {
        firstOptionAdapter =
            ColllegeRefrenceAdapter(R.layout.item_option_width, mutableListOf())
        findViewById<RecyclerView>(R.id.recyclerview_first).apply {
            layoutManager = LinearLayoutManager(
                this@CheckOptionFilterActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = firstOptionAdapter
        }
        // Single-choice pattern: clear every item's isSelect, mark the clicked one, then store its
        // key parsed as Int. For example, clicking the item keyed "2" sets
        // primary_required_subject to 2. Keys must therefore be numeric strings.
        firstOptionAdapter.setOnItemClickListener { _, _, position ->
            for (item in firstOptionAdapter.data) {
                item?.isSelect = false
            }
            firstOptionAdapter.data[position]!!.isSelect = true
            mCheckOptionParams.primary_required_subject =
                firstOptionAdapter.data[position]!!.key.toInt()
            mCheckOptionParams.primary_required_subject_value =
                firstOptionAdapter.data[position]!!.value
            // A full refresh is used because any row may have changed from selected to unselected.
            firstOptionAdapter.notifyDataSetChanged()
        }

        // The count callback does nothing; the selection is pulled later through getSelectedKeys
        // and getContenet.
        secondOptionAdapter = OptionAdapter(R.layout.item_option, mutableListOf(), object : OptionAdapter.OnCheckNumsChange {
            override fun onChange(nums: Int) {
            }
        })
        secondOptionAdapter.setMaxSelection(2)
        findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = GridLayoutManager(
                this@CheckOptionFilterActivity,
                4
            )
            adapter = secondOptionAdapter
        }

        branchAdapter = ColllegeRefrenceAdapter(R.layout.item_option_width, mutableListOf())
        findViewById<RecyclerView>(R.id.recyclerview_branch).apply {
            layoutManager = LinearLayoutManager(
                this@CheckOptionFilterActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = branchAdapter
        }
        // Same single-choice pattern as the primary subject list, but no label is copied into the
        // params.
        branchAdapter.setOnItemClickListener { _, _, position ->
            for (item in branchAdapter.data) {
                item?.isSelect = false
            }
            branchAdapter.data[position]!!.isSelect = true
            mCheckOptionParams.admission_group =
                branchAdapter.data[position]!!.key.toInt()
            branchAdapter.notifyDataSetChanged()
        }

        collegeTagAdapter = ColllegeRefrenceAdapter(R.layout.item_option, mutableListOf())
        findViewById<RecyclerView>(R.id.recyclerview_tag).apply {
            layoutManager = GridLayoutManager(
                this@CheckOptionFilterActivity,
                3
            )
            adapter = collegeTagAdapter
        }
        // Clearing both the map and the list before adding keeps one tag only: tags ends up as
        // {key -> "1"} and tagList as [key].
        collegeTagAdapter.setOnItemClickListener { _, _, position ->
            for (item in collegeTagAdapter.data) {
                item?.isSelect = false
            }
            collegeTagAdapter.data[position]!!.isSelect = true
            mCheckOptionParams.let {
                it.tags.clear()
                it.tags[collegeTagAdapter.data[position]!!.key] = "1"
                it.tagList.clear()
                it.tagList.add(collegeTagAdapter.data[position]!!.key)
            }
            collegeTagAdapter.notifyDataSetChanged()
        }

        firstFilterAdapter = ColllegeRefrenceAdapter(R.layout.item_option_width, mutableListOf())
        findViewById<RecyclerView>(R.id.recyclerview_filter).apply {
            layoutManager = LinearLayoutManager(
                this@CheckOptionFilterActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = firstFilterAdapter
        }
        // Same single-choice pattern; the key is parsed as Int into dimension, so a non-numeric
        // key would throw here.
        firstFilterAdapter.setOnItemClickListener { _, _, position ->
            for (item in firstFilterAdapter.data) {
                item?.isSelect = false
            }
            firstFilterAdapter.data[position]!!.isSelect = true
            mCheckOptionParams.dimension = firstFilterAdapter.data[position]!!.key.toInt()
            firstFilterAdapter.notifyDataSetChanged()
        }
    }

    private fun initData() {
        // Fixed primary subject choices with string keys "4" and "2". setSelect matches them
        // against primary_required_subject.toString().
        firstOptionAdapter.setNewInstance(mutableListOf(Option("4", "物理"), Option("2", "历史")))
        // Fixed elective choices with integer keys 5, 7, 3 and 1, shown in this order in the
        // four-column grid.
        secondOptionAdapter.setNewInstance(
            mutableListOf(
                DictBean(attribute_key = 5, attribute_value = "化学"),
                DictBean(attribute_key = 7, attribute_value = "生物"),
                DictBean(attribute_key = 3, attribute_value = "地理"),
                DictBean(attribute_key = 1, attribute_value = "政治")
            )
        )
        // Group keys are turned into strings to fit Option, and the click handler parses them back
        // with toInt. A key of 3 becomes "3" and returns as 3.
        branchAdapter.setNewInstance(mThreeSelectedCondition.admission_group_type.map {
            Option(
                it.key.toString(),
                it.value
            )
        }.toMutableList())
        // Tag keys are already strings and are used unchanged; the title becomes the label.
        collegeTagAdapter.setNewInstance(mThreeSelectedCondition.tags.map {
            Option(
                it.key,
                it.title
            )
        }.toMutableList())
        firstFilterAdapter.setNewInstance(mThreeSelectedCondition.dimension.map {
            Option(
                it.key.toString(),
                it.value
            )
        }.toMutableList())
    }

    private fun setSelect() {
        // Matching compares string keys. If the stored value matches no item, nothing is marked
        // here.
        var datas = firstOptionAdapter.data.filter {
            it.key == mCheckOptionParams.primary_required_subject.toString()
        }
        datas.map {
            it.isSelect = true
        }
        firstOptionAdapter.notifyDataSetChanged()

        // Each stored elective key is converted with toInt().toString() so it has the same plain
        // integer-string form the adapter compares against.
        secondOptionAdapter.selList = mCheckOptionParams.second_required_subject.map {
            it.toInt().toString()
        }
        // Rebinds every cell so each one redraws against the new selList.
        secondOptionAdapter.notifyItemRangeChanged(0,secondOptionAdapter.itemCount)

        datas = branchAdapter.data.filter {
            it.key == mCheckOptionParams.admission_group.toString()
        }
        datas.map {
            it.isSelect = true
        }
        branchAdapter.notifyDataSetChanged()

        // Every incoming tag key marks its matching item, so several tags can appear selected here
        // even though a click later keeps only one.
        mCheckOptionParams.tagList.forEach { tag ->
            datas = collegeTagAdapter.data.filter {
                tag == it.key
            }
            datas.map {
                it.isSelect = true
            }
        }
        collegeTagAdapter.notifyDataSetChanged()

        datas =
            firstFilterAdapter.data.filter {
                it.key == mCheckOptionParams.dimension.toString()
            }
        datas.map {
            it.isSelect = true
        }
        firstFilterAdapter.notifyDataSetChanged()
        // The picker labels show the value strings stored in the params, not the ids.
        findViewById<TextView>(R.id.tv_educational_level).text = mCheckOptionParams.school_level_value
        findViewById<TextView>(R.id.tv_area_from).text = mCheckOptionParams.province_value
        findViewById<TextView>(R.id.tv_area_to).text = mCheckOptionParams.intention_province_value
        // Enrollment fields are filled only when the value is >= 0, because the next button stores
        // -1 for an empty enrollment field. Score and rank use > 0 because an empty field is
        // stored as 0 for them.
        if (mCheckOptionParams.plan_num_max >= 0) {
            findViewById<EditText>(R.id.et_enroll_max).setText(mCheckOptionParams.plan_num_max.toString())
        }
        if (mCheckOptionParams.plan_num_min >= 0) {
            findViewById<EditText>(R.id.et_enroll_min).setText(mCheckOptionParams.plan_num_min.toString())
        }
        if (mCheckOptionParams.rank_min > 0) {
            findViewById<EditText>(R.id.et_range_min).setText(mCheckOptionParams.rank_min.toString())
        }
        if (mCheckOptionParams.rank_max > 0) {
            findViewById<EditText>(R.id.et_range_max).setText(mCheckOptionParams.rank_max.toString())
        }
        if (mCheckOptionParams.score_max > 0) {
            findViewById<EditText>(R.id.et_score_max).setText(mCheckOptionParams.score_max.toString())
        }
        if (mCheckOptionParams.score_min > 0) {
            findViewById<EditText>(R.id.et_score_min).setText(mCheckOptionParams.score_min.toString())
        }

    }

    private fun initListener() {
        // The title bar's right text triggers reset; isFastClick drops rapid repeat taps.
        findViewById<TitleBar>(R.id.title_bar).setOnRightTextPressed(View.OnClickListener {
            if (isFastClick()) return@OnClickListener
            reset()
        })

        // Fields are checked in a fixed order. The first invalid field shows a toast and returns
        // without finishing. Fields checked before it have already been written into the params,
        // and those after it are left unchanged.
        findViewById<Button>(R.id.btn_next).setOnClickListener(View.OnClickListener {
            if (isFastClick()) return@OnClickListener
            // An empty enrollment field stores -1, the value setSelect treats as blank. A negative
            // entry is rejected; any value from 0 upward is accepted.
            if (findViewById<EditText>(R.id.et_enroll_max).text.toString().trim().isNotEmpty()) {
                if (findViewById<EditText>(R.id.et_enroll_max).text.toString().trim().toInt() < 0) {
                    ToastUtils.showShort("招生人数请在0~999范围内输入")
                    return@OnClickListener
                } else {
                    mCheckOptionParams.plan_num_max =
                        findViewById<EditText>(R.id.et_enroll_max).text.toString().trim().toInt()
                }
            } else {
                mCheckOptionParams.plan_num_max = -1
            }
            if (findViewById<EditText>(R.id.et_enroll_min).text.toString().trim().isNotEmpty()) {
                if (findViewById<EditText>(R.id.et_enroll_min).text.toString().trim()
                        .toInt() < 0
                ) {
                    ToastUtils.showShort("招生人数请在0~999范围内输入")
                    return@OnClickListener
                } else {
                    mCheckOptionParams.plan_num_min =
                        findViewById<EditText>(R.id.et_enroll_min).text.toString().trim().toInt()
                }
            } else {
                mCheckOptionParams.plan_num_min = -1
            }
            // Score must be between 1 and 750 inclusive: 750 is stored, while 0 and 751 are
            // rejected. An empty field stores 0.
            if (findViewById<EditText>(R.id.et_score_max).text.toString().trim().isNotEmpty()) {
                if (findViewById<EditText>(R.id.et_score_max).text.toString().trim()
                        .toInt() <= 0 || findViewById<EditText>(R.id.et_score_max).text.toString()
                        .trim().toInt() > 750
                ) {
                    ToastUtils.showShort("预估高考分请在1~750范围内输入")
                    return@OnClickListener
                } else {
                    mCheckOptionParams.score_max =
                        findViewById<EditText>(R.id.et_score_max).text.toString().trim().toInt()
                }
            } else {
                mCheckOptionParams.score_max = 0
            }

            if (findViewById<EditText>(R.id.et_score_min).text.toString().trim().isNotEmpty()) {
                if (findViewById<EditText>(R.id.et_score_min).text.toString().trim()
                        .toInt() <= 0 || findViewById<EditText>(R.id.et_score_min).text.toString()
                        .trim().toInt() > 750
                ) {
                    ToastUtils.showShort("预估高考分请在1~750范围内输入")
                    return@OnClickListener
                } else {
                    mCheckOptionParams.score_min =
                        findViewById<EditText>(R.id.et_score_min).text.toString().trim().toInt()
                }
            } else {
                mCheckOptionParams.score_min = 0
            }
            // Rank must be at least 1, and no upper bound is checked here. An empty field stores
            // 0.
            if (findViewById<EditText>(R.id.et_range_max).text.toString().trim().isNotEmpty()) {
                if (findViewById<EditText>(R.id.et_range_max).text.toString().trim()
                        .toInt() <= 0
                ) {
                    ToastUtils.showShort("全省排名请在1~9999999范围内输入")
                    return@OnClickListener
                } else {
                    mCheckOptionParams.rank_max =
                        findViewById<EditText>(R.id.et_range_max).text.toString().trim().toInt()
                }
            } else {
                mCheckOptionParams.rank_max = 0
            }

            if (findViewById<EditText>(R.id.et_range_min).text.toString().trim().isNotEmpty()) {
                if (findViewById<EditText>(R.id.et_range_min).text.toString().trim()
                        .toInt() <= 0
                ) {
                    ToastUtils.showShort("全省排名请在1~9999999范围内输入")
                    return@OnClickListener
                } else {
                    mCheckOptionParams.rank_min =
                        findViewById<EditText>(R.id.et_range_min).text.toString().trim().toInt()
                }
            } else {
                mCheckOptionParams.rank_min = 0
            }



                // Electives are copied only once every text field has passed, with the display
                // string built by getContenet using "+" as the separator argument.
                mCheckOptionParams.second_required_subject = secondOptionAdapter.getSelectedKeys()
                mCheckOptionParams.second_required_subject_values = secondOptionAdapter.getContenet("+")
            // The same params instance is returned under "PASS_OBJECT"; bundleOf stores it as a
            // Serializable.
            setResult(
                Activity.RESULT_OK,
                Intent().putExtras(bundleOf("PASS_OBJECT" to mCheckOptionParams))
            )
            finish()
        })

        // Each picker opens only when its option list is non-null and non-empty; otherwise the tap
        // does nothing.
        findViewById<TextView>(R.id.tv_educational_level).setOnClickListener(View.OnClickListener {
            if (isFastClick()){
                return@OnClickListener
            }
            if (mThreeSelectedCondition.school_level == null || mThreeSelectedCondition.school_level.isEmpty()) {
                return@OnClickListener
            } else {
                showSchoolLevle()
            }
        })
        findViewById<TextView>(R.id.tv_subject_choose).setOnClickListener(View.OnClickListener {
            if (isFastClick()){
                return@OnClickListener
            }
            // Opens the major selection screen and passes the current school_level as a string; no
            // result is awaited here.
            ActivityUtils.startActivity(
                bundleOf(
                    "PASS_STRING" to mCheckOptionParams.school_level.toString()
                ), CheckOptionSelectMajorActivity::class.java
            )
        })
        findViewById<TextView>(R.id.tv_area_from).setOnClickListener(View.OnClickListener {
            if (isFastClick()){
                return@OnClickListener
            }
            if (mThreeSelectedCondition.province_id == null || mThreeSelectedCondition.province_id.isEmpty()) {
                return@OnClickListener
            } else {
                showProvicesAddressIn()
            }
        })
        findViewById<TextView>(R.id.tv_area_to).setOnClickListener(View.OnClickListener {
            if (isFastClick()){
                return@OnClickListener
            }
            if (mThreeSelectedCondition.intention_province_id == null || mThreeSelectedCondition.intention_province_id.isEmpty()) {
                return@OnClickListener
            } else {
                showProvicesAddressAttend()
            }
        })

        // Both lock labels hand the feature entry to openVipFeature, and that entry is null when
        // getRightFeature returns null.
        findViewById<TextView>(R.id.tv_right_score).setOnClickListener(View.OnClickListener {
            if (isFastClick()){
                return@OnClickListener
            }
            openVipFeature(this@CheckOptionFilterActivity,this.getScoreRight())
        })
        findViewById<TextView>(R.id.tv_right_plan).setOnClickListener(View.OnClickListener {
            if (isFastClick()){
                return@OnClickListener
            }
            openVipFeature(this@CheckOptionFilterActivity, this.getEnrollPlanRight())
        })
    }

    /**
     * Builds a DictBean list from the school level entries and shows a single-choice dialog. On
     * confirm, the stored major selection is cleared through resetCheckOptionSelectData before the
     * new level's key and label are written to the params and the text view.
     */
    private fun showSchoolLevle() {
        var listLevel = ArrayList<DictBean>()
        mThreeSelectedCondition.school_level.forEach {
            listLevel.add(DictBean(it.key,it.value))
        }
        showSingleDialog(
            this@CheckOptionFilterActivity,
            "学历层次",
            listLevel,
            object : OnSureClick {
                override fun onSureClick(data: DictBean) {
                    resetCheckOptionSelectData()
                    findViewById<TextView>(R.id.tv_educational_level).text = data.attribute_value
                    mCheckOptionParams.school_level = data.attribute_key
                    mCheckOptionParams.school_level_value = data.attribute_value
                }
            },
            true,
            false,
            "切换本/专科后，之前选择的专业将不再保存"
        )
    }

    /**
     * Province entries become DictBeans keyed by region_id and labeled by region_name. Confirming
     * updates the label and both province_id and province_value.
     */
    private fun showProvicesAddressIn() {
        var list = ArrayList<DictBean>()
        mThreeSelectedCondition.province_id.forEach {
            list.add(DictBean(it.region_id,it.region_name))
        }
        showSingleDialog(
            this@CheckOptionFilterActivity,
            "所在省份",
            list,
            object : OnSureClick {
                override fun onSureClick(data: DictBean) {
                    findViewById<TextView>(R.id.tv_area_from).text = data.attribute_value
                    mCheckOptionParams.province_id = data.attribute_key
                    mCheckOptionParams.province_value = data.attribute_value
                }
            },
            false
        )
    }
    /**
     * Same as the home province picker, but writes the intention_province fields and the
     * destination label.
     */
    private fun showProvicesAddressAttend() {
        var listsec = ArrayList<DictBean>()
        mThreeSelectedCondition.intention_province_id.forEach {
            listsec.add(DictBean(it.region_id,it.region_name))
        }
        showSingleDialog(
            this@CheckOptionFilterActivity,
            "意向省份",
            listsec,
            object : OnSureClick {
                override fun onSureClick(data: DictBean) {
                    findViewById<TextView>(R.id.tv_area_to).text = data.attribute_value
                    mCheckOptionParams.intention_province_id = data.attribute_key
                    mCheckOptionParams.intention_province_value = data.attribute_value
                }
            },
            false
        )
    }

    /**
     * Resets every list and text field, clears the stored major selection, then replaces the
     * params with a default CheckOptionsParams and shows its default labels. The single-choice
     * lists show their first item as selected, but only the fresh params object is returned later.
     */
    private fun reset() {
        reset(firstOptionAdapter)
        // The elective selection is cleared both through selList and setListEmpty, then every cell
        // is rebound.
        secondOptionAdapter.selList = ArrayList()
        secondOptionAdapter.setListEmpty()
        secondOptionAdapter.notifyItemRangeChanged(0, secondOptionAdapter.itemCount)
        reset(branchAdapter)
        reset(collegeTagAdapter)
        reset(firstFilterAdapter)

        reset(findViewById<EditText>(R.id.et_enroll_min))
        reset(findViewById<EditText>(R.id.et_enroll_max))
        reset(findViewById<EditText>(R.id.et_score_min))
        reset(findViewById<EditText>(R.id.et_score_max))
        reset(findViewById<EditText>(R.id.et_range_min))
        reset(findViewById<EditText>(R.id.et_range_max))

        resetCheckOptionSelectData()
        mCheckOptionParams = CheckOptionsParams()
        findViewById<TextView>(R.id.tv_educational_level).text = mCheckOptionParams.school_level_value
        findViewById<TextView>(R.id.tv_area_from).text = mCheckOptionParams.province_value
        findViewById<TextView>(R.id.tv_area_to).text = mCheckOptionParams.intention_province_value
    }

    /**
     * clearFocus is called after clearing the text so the reset field no longer holds the cursor.
     */
    private fun reset(edittext : EditText){
        edittext.setText("")
        edittext.clearFocus()
    }

    /**
     * Clears all marks, then marks item 0 if the list has at least one entry; an empty list is
     * only refreshed. This changes the display only, not the params.
     */
    private fun reset(adapter: ColllegeRefrenceAdapter) {
        adapter.data.map {
            it.isSelect = false
        }
        if (adapter.data.size >= 1)
            adapter.data[0]?.isSelect = true
        adapter.notifyDataSetChanged()
    }

    /**
     * Attaches a blur of radius 3 over the enrollment section, using the window background as the
     * frame clear drawable. Sizing waits for post because the section's height is known only after
     * layout; the width is the screen width. The lock label is then made visible.
     */
    private fun initEnrollBlur() {
        val radius = 3f
        val decorView = window.decorView
        val windowBackground: Drawable? = decorView.background
        findViewById<BlurView>(R.id.blurView)
            .setupWith(findViewById<RelativeLayout>(R.id.rl_enroll_plan)) // 这里获取放置blur的view
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(this))
            .setBlurRadius(radius)
        findViewById<RelativeLayout>(R.id.rl_enroll_plan).post {
            val params =
                FrameLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(),
                    findViewById<RelativeLayout>(R.id.rl_enroll_plan).height
                )
            findViewById<BlurView>(R.id.blurView).layoutParams = params
        }
        findViewById<TextView>(R.id.tv_right_plan).visibility = View.VISIBLE
    }

    /**
     * Same blur setup as initEnrollBlur, applied to the exam score section and its own BlurView
     * and lock label.
     */
    private fun initScoreBlur() {
        val radius = 3f
        val decorView = window.decorView
        val windowBackground: Drawable? = decorView.background
        findViewById<BlurView>(R.id.blurView_1)
            .setupWith(findViewById<RelativeLayout>(R.id.rl_exam_score)) // 这里获取放置blur的view
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(this))
            .setBlurRadius(radius)
        findViewById<RelativeLayout>(R.id.rl_exam_score).post {
            val params =
                FrameLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(),
                    findViewById<RelativeLayout>(R.id.rl_exam_score).height
                )
            findViewById<BlurView>(R.id.blurView_1).layoutParams = params
        }
        findViewById<TextView>(R.id.tv_right_score).visibility = View.VISIBLE
    }

    /**
     * Runs on every focus change, whether focus is gained or lost, so blur setup can run more than
     * once. When a feature check passes, its blur and lock label are hidden instead.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!isCheckFeature(this.getEnrollPlanRight())) {
            initEnrollBlur()
        } else {
            findViewById<BlurView>(R.id.blurView).visibility = View.GONE
            findViewById<TextView>(R.id.tv_right_plan).visibility = View.GONE
        }
        if (!isCheckFeature(this.getScoreRight())) {
            initScoreBlur()
        } else {
            findViewById<BlurView>(R.id.blurView_1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_right_score).visibility = View.GONE
        }
    }

    /**
     * Returns null when getRightFeature() has no data. Otherwise it looks up the "enrollment_plan"
     * entry within that data; getRightFeature() is called twice along the way.
     */
    private fun getEnrollPlanRight(): RightFeature? {
        if (getRightFeature() == null) {
            return null
        }
        var userRight = getRightFeature()
        var right = getRightFeature(userRight!!, "enrollment_plan")
        return right
    }

    /**
     * Returns null when getRightFeature() has no data. Otherwise it returns the entry found under
     * the key passed below, and both lock checks and openVipFeature use the result.
     */
    private fun getScoreRight(): RightFeature? {
        if (getRightFeature() == null) {
            return null
        }
        var userRight = getRightFeature()
        var right = getRightFeature(userRight!!, "enrollment_plan")
        return right
    }
}
