/*
 * Runs an evaluation questionnaire. It fetches the questions for the evaluation id passed in the
 * intent and flattens them into a list of ConvertedEvalution pages. Each page's options are shown
 * in a RecyclerView, one page at a time. currentQuestionIndex is the shared cursor: option taps,
 * the previous button and the submit/continue button move it, then call initQuestionView to redraw
 * titles, counter and buttons. On the last page, submit posts the selected option ids, queries the
 * user's rights, and then either opens EvalutionReportActivity or asks to spend one unlock first;
 * an OK result from that report closes this screen with OK as well.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.QuestionItemAapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.ConvertedEvalution
import com.galdero.lmsy.data.EvalutionOption
import com.galdero.lmsy.data.EvalutionQuestion
import com.galdero.lmsy.data.SimpleInfo
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.lmsy.utils.HandlerUtil
import com.galdero.educationbaselib.utils.isFastClick
import com.yc.lib.api.utils.SysUtils

import java.util.TreeSet

class EvalutionQuestionActivity : BaseActivity() {
    /**
     * Evaluation id read from the "PASS_STRING" extra; it is sent as evaluation_id on every
     * request and forwarded to the report screen.
     */
    var cpId = ""
    private var cpTitle = ""

    //转换后的题目
    private var evalutionQuestions = mutableListOf<ConvertedEvalution>()
    /**
     * Starts empty; initQuestionView replaces its data with the current page's options, and
     * toMutableList copies only the list, so the isSelected flags set through the adapter land on
     * the same option objects that getAnswers later reads from evalutionQuestions.
     */
    private var questionItemAdapter = QuestionItemAapter(R.layout.item_question, mutableListOf())
    /**
     * Index into evalutionQuestions of the page on screen; an option tap on the last page pushes
     * it to size, which initQuestionView detects and clamps back to size - 1.
     */
    private var currentQuestionIndex: Int = 0
    /**
     * Becomes true only when initQuestionView sees the index one past the end, i.e. an option on
     * the last page was just chosen; drawing any in-range page resets it to false.
     */
    private var canSubmitAnswers: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evalution_question)

        cpId = intent.getStringExtra("PASS_STRING")
        cpTitle = intent.getStringExtra("PASS_STRING1")

        findViewById<TitleBar>(R.id.title_bar).setTitle(cpTitle)
        findViewById<RecyclerView>(R.id.recycle).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycle).adapter = questionItemAdapter
        // Loading is asynchronous, so until the success callback fills evalutionQuestions the
        // button handlers below work on an empty list.
        getQuestions()

        this.findViewById<TitleBar>(R.id.title_bar).setOnBackButtonPressed(View.OnClickListener {
            if (isFastClick()) {
                return@OnClickListener
            }
            exitEvalutonTips()
        })

        // Choosing an option both records the answer and advances: all flags on the page are
        // cleared, the tapped one is set, and the next page is drawn.
        questionItemAdapter.setOnItemClickListener { _, _, position ->
            //点击后下一题
            questionItemAdapter.data.forEach {
                it.isSelected = false
            }
            questionItemAdapter.getItem(position)?.isSelected = true
            // Only the tapped row is notified; the rows that were unselected are not redrawn here,
            // but the following initQuestionView replaces the adapter data anyway.
            questionItemAdapter.notifyItemChanged(position)
            // On the last page this makes the index equal to size, which initQuestionView treats
            // as "all answered" rather than a new page.
            currentQuestionIndex++
            initQuestionView()
        }

        //前面一页按钮
        findViewById<Button>(R.id.btn_pre).setOnClickListener {
            // The first page has nothing before it, so only a toast is shown and the index stays
            // at 0.
            if (currentQuestionIndex == 0) {
                SysUtils.showToast("已返回到第一题")
                return@setOnClickListener
            }
            // Leaving a page backwards clears that page's selections, so its answer is lost; the
            // earlier page keeps its flags.
            questionItemAdapter.data.forEach {
                it.isSelected = false
            }
            currentQuestionIndex--
            initQuestionView()
        }

        //提交或者下一页
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }

            val btn = findViewById<Button>(R.id.btn_submit)
            // The label decides the action: the continue text is set only on type 2 pages that are
            // not last, and it just advances.
            if (btn.text == getString(R.string.question_go_on)) {
                currentQuestionIndex++
                initQuestionView()
            } else {
                // Submitting needs either a just-chosen option on the last page or a type 2 page,
                // which has nothing to choose. Example: last page is type 1 and nothing was
                // tapped, so a toast is shown and no request is made.
                if (!canSubmitAnswers && evalutionQuestions.getOrNull(currentQuestionIndex)?.type != 2) {
                    SysUtils.showToast("请选择选项")
                    return@setOnClickListener
                }
                // A submit label on any page other than the last does nothing.
                if (evalutionQuestions.size - 1 == currentQuestionIndex) {
                    SysUtils.log("提交答案：" + getAnswers())
                    doDealSubmitAction()
                }
            }
        }
    }

    /**
     * Two chained requests: the answers are submitted, then the rights for resource_type 4 and
     * this evaluation are fetched; the url and id from the first response are carried into
     * doRightJump. The loading indicator stays up across both calls.
     */
    private fun doDealSubmitAction() {
        showLoading("提交测评结果")
        val params = hashMapOf<String, String>()
        params.put("evaluation_id", cpId)
        params.put("answer", getAnswers())
        // Duration is always sent as "0".
        params.put("duration_time", "0")
        APIImp.submitEvalution(params, object : ApiCallBack<SimpleInfo> {
            override fun onSuccess(code: Int, msg: String, resultCp: SimpleInfo?) {
                val params = hashMapOf<String, String>()
                val repostHost = resultCp?.url
                params.put("resource_type", "4")
                params.put("resource", cpId)
                APIImp.getEvalutionRight(params, object : ApiCallBack<SimpleInfo> {
                    override fun onSuccess(code: Int, msg: String, data: SimpleInfo?) {
                        dismissLoading()
                        // With no rights data the loading is dismissed and the user stays on the
                        // question page.
                        if (data != null) {
                            doRightJump(resultCp?.id!!, repostHost, data)
                        }
                    }

                    // A failed rights query only hides the loading, with no message.
                    override fun onFaild(code: Int, msg: String) {
                        dismissLoading()
                    }
                })
            }

            override fun onFaild(code: Int, msg: String) {
                SysUtils.showToast(msg)
                dismissLoading()
            }
        })
    }

    /**
     * 做跳转的权限选择
     */
    fun doRightJump(resultId: Int, repostHost: String?, data: SimpleInfo?) {
        // The device parameter is appended with '&', so it extends the query string of the url
        // returned by the submit call.
        val host = "$repostHost&device=k12dream"
        // Url, evaluation id, title and result id are common to every branch; each branch below
        // adds only the message in PASS_STRING1 and the two booleans.
        val bundle = Bundle()
        bundle.putString("PASS_STRING", host)
        bundle.putString("PASS_STRING2", cpId)
        bundle.putString("PASS_STRING3", cpTitle)
        bundle.putString("PASS_STRING4", resultId.toString())
        // Branches are checked in order: free, then unlimited count, then limited count. Both of
        // the first two open the report with PASS_BOOLEAN true and PASS_BOOLEAN1 false.
        if (data?.is_free == 1) {//免费使用
            bundle.putString("PASS_STRING1", "该功能可免费使用")
            bundle.putBoolean("PASS_BOOLEAN", true)
            bundle.putBoolean("PASS_BOOLEAN1", false)
            ActivityUtils.startActivityForResult(bundle, this, EvalutionReportActivity::class.java, 200)
        } else if (data?.is_limit_number == 0) { //不限次数
            bundle.putString("PASS_STRING1", "您的查询次数不限")
            bundle.putBoolean("PASS_BOOLEAN", true)
            bundle.putBoolean("PASS_BOOLEAN1", false)
            ActivityUtils.startActivityForResult(bundle, this, EvalutionReportActivity::class.java, 200)
        } else {//限制次数，需弹出窗口
            // Limited count. Example: right_number 3 shows a dialog naming 3 remaining; confirming
            // calls doReleaseCounts(3, …), while cancelling opens the report with PASS_BOOLEAN
            // false, PASS_BOOLEAN1 true and a message naming 3.
            val number: Int = data?.right_number!!
            if (number > 0) {
                val dialog = MaterialDialog(this)
                dialog.title(R.string.warm_tips)
                dialog.message(text = "您的" + cpTitle + "还有" + number + "次，确定要消耗1次并解锁报告吗？")
                dialog.positiveButton(R.string.sure_lock)
                dialog.positiveButton(click = {
                    dialog.dismiss()
                    this.doReleaseCounts(data?.right_number!!, resultId, bundle)

                })
                dialog.negativeButton(R.string.cancle_look)
                dialog.negativeButton(click = {
                    dialog.dismiss()
                    bundle.putString("PASS_STRING1", "您还可解锁" + data?.right_number!! + '次')
                    bundle.putBoolean("PASS_BOOLEAN", false)
                    bundle.putBoolean("PASS_BOOLEAN1", true)
                    ActivityUtils.startActivityForResult(bundle, this, EvalutionReportActivity::class.java, 200)

                })
                dialog.show()
            } else {
                // A count of zero or less skips the dialog and opens the report with the locked
                // flags.
                bundle.putString("PASS_STRING1", "您当前没有解锁次数")
                bundle.putBoolean("PASS_BOOLEAN", false)
                bundle.putBoolean("PASS_BOOLEAN1", true)
                ActivityUtils.startActivityForResult(bundle, this, EvalutionReportActivity::class.java, 200)
            }
        }
    }

    /**
     * 消耗次数
     */
    fun doReleaseCounts(rightNumber: Int, resultId: Int, bundle: Bundle) {
        // Spends one unlock for this result id on the server before opening the report.
        showLoading("获取报告中...")
        var params = hashMapOf<String, String>()
        params["evaluation_id"] = cpId
        params["result_id"] = resultId.toString()
        APIImp.openEvalution(params, object : ApiCallBackIgnoreBody {
            override fun onSuccess(code: Int, msg: String) {
                // After a 1000 ms delay on the UI thread, remindNum = rightNumber - 1. Example: 1
                // gives 0, so the "no unlocks left" message is used. Both branches set
                // PASS_BOOLEAN true, so the report opens unlocked either way and only the message
                // differs.
                HandlerUtil.runOnUiThreadDelay(Runnable {
                    dismissLoading()
                    val remindNum = rightNumber - 1
                    val content = "您还可解锁$remindNum" + "次"
                    if (rightNumber - 1 > 0) {
                        bundle.putString("PASS_STRING1", content)
                        bundle.putBoolean("PASS_BOOLEAN", true)
                        bundle.putBoolean("PASS_BOOLEAN1", false)
                    } else {
                        bundle.putString("PASS_STRING1", "您当前没有解锁次数")
                        bundle.putBoolean("PASS_BOOLEAN", true)
                        bundle.putBoolean("PASS_BOOLEAN1", false)
                    }
                    ActivityUtils.startActivityForResult(bundle, this@EvalutionQuestionActivity, EvalutionReportActivity::class.java, 200)
                }, 1000)
            }

            override fun onFaild(code: Int, msg: String) {
                // On failure the report is not opened; the server message is shown and the user
                // stays here.
                SysUtils.showToast(msg)
                dismissLoading()
            }
        })
    }

    //获取答案
    private fun getAnswers(): String {
        // The TreeSet drops duplicates and sorts ascending, so ids are sent in numeric order, not
        // page order.
        val answers = TreeSet<Int>()
        evalutionQuestions.forEach {
            // Type 2 pages have no options and are skipped. Both father_title branches run the
            // same loop: an option with sub-options contributes its selected sub-option ids,
            // otherwise its own id if selected. A child page holds the same sub-option objects as
            // its parent page's entries, so the same id can be reached twice, and the set keeps it
            // once.
            if (it?.option?.isNotEmpty() == true) {
                if (!TextUtils.isEmpty(it.father_title)) {
                    it.option?.forEach { item ->
                        if (item.option?.isNotEmpty() == true) {
                            item.option?.forEach { answerItem ->
                                if (answerItem.isSelected) {
                                    answers.add(answerItem.id)
                                }
                            }
                        } else {
                            if (item.isSelected) {
                                answers.add(item.id)
                            }
                        }
                    }
                } else {
                    it.option?.forEach { item ->
                        if (item.option?.isNotEmpty() == true) {
                            item.option?.forEach { answerItem ->
                                if (answerItem.isSelected) {
                                    answers.add(answerItem.id)
                                }
                            }
                        } else {
                            if (item.isSelected) {
                                answers.add(item.id)
                            }
                        }
                    }
                }
            }
        }
        val sb = StringBuilder()
        answers.forEach {
            sb.append(it).append(",")
        }
        // dropLast removes the trailing comma. Example: {12, 7} gives "7,12"; no selections give
        // an empty string.
        return sb.toString().dropLast(1)
    }

    /**
     * A failed fetch is only logged, so the screen stays with no pages and no message to the user.
     */
    private fun getQuestions() {
        showLoading()
        val params = hashMapOf<String, String>()
        params.put("evaluation_id", cpId)
        APIImp.getEvalutionQuestion(params, object : ApiCallBackList<EvalutionQuestion> {
            override fun onFaild(code: Int, msg: String) {
                dismissLoading()
                SysUtils.error("error:  $msg")
            }

            override fun onSuccess(code: Int, msg: String, data: MutableList<EvalutionQuestion>?) {
                dismissLoading()
                // A null or empty list converts nothing and draws no page.
                if (data?.isNotEmpty() == true) {
                    convertQuestions(data)
                    initQuestionView()
                }
            }
        })
    }

    /**
     * A type 1 question with options becomes a page carrying its whole option list. Each option
     * that has sub-options then becomes an extra page, with the question title as father_title,
     * the option title as title, and the sub-options as its options. Example: options A (a1, a2)
     * and B (none) give two pages, [A, B] then [a1, a2]. Type 2 becomes one page with content as
     * title; other types are dropped.
     */
    private fun convertQuestions(datas: MutableList<EvalutionQuestion>) {
        datas.forEach { q ->
            when (q.type) {
                1 -> {
                    q.option?.takeIf { it.isNotEmpty() }?.let {
                        // The parent entry carries the whole option list, shown as a question of its
                        // type.
                        val evalution = ConvertedEvalution(0, q.title, null, null, 0f, 0, q.type, it)
                        evalutionQuestions?.add(evalution)
                        it.forEach { o ->
                            if (o?.option?.isNotEmpty() == true) {
                                var evalution = ConvertedEvalution(0, o.title, null, q.title, o.score, o.id.toInt(), q.type, o.option)
                                evalutionQuestions?.add(evalution)
                            }
                        }
                    }
                }
                2 -> {
                    var evalution = ConvertedEvalution(0, q.content, null, q.title, 0f, 0, q.type, null)
                    evalutionQuestions.add(evalution)
                }
            }
        }
        // initQuestionView, called right after this from getQuestions, overwrites this text with
        // the "n/total" form.
        findViewById<TextView>(R.id.tv_nums).text = (currentQuestionIndex / evalutionQuestions.size).toString() + "题"
    }

    //显示题目的视图
    private fun initQuestionView() {
        // The index is either a valid page or exactly one past the end (an option was just chosen
        // on the last page).
        if (evalutionQuestions.size > (currentQuestionIndex)) {
            findViewById<Button>(R.id.btn_pre).visibility = View.VISIBLE
            // Within range, submit is hidden by default and shown only on the last page, in the
            // gray style, until an option there is chosen.
            findViewById<Button>(R.id.btn_submit).visibility = View.GONE
            if (evalutionQuestions?.size!! - 1 == currentQuestionIndex) {
                findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_submit).text = getString(R.string.submit)
                findViewById<Button>(R.id.btn_submit).background = resources.getDrawable(R.drawable.shape_btn_gray_transe_selector)
                findViewById<Button>(R.id.btn_submit).setTextColor(resources.getColor(R.color.color_black_333333))
                findViewById<Button>(R.id.btn_pre).visibility = View.VISIBLE
            }
            canSubmitAnswers = false
        } else if (evalutionQuestions.size == currentQuestionIndex) {
            // One past the end: the last page stays on screen with submit switched to the enabled
            // style and submitting allowed.
            findViewById<Button>(R.id.btn_submit).background = resources.getDrawable(R.drawable.shape_btn_enable_selector)
            findViewById<Button>(R.id.btn_submit).setTextColor(resources.getColor(R.color.white))
            findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_submit).text = getString(R.string.submit)
            findViewById<Button>(R.id.btn_pre).visibility = View.VISIBLE
            currentQuestionIndex = evalutionQuestions?.size!! - 1
            canSubmitAnswers = true
        }
        // Shown 1-based. Example: index 2 of 5 pages reads "3/5".
        findViewById<TextView>(R.id.tv_nums).text = (currentQuestionIndex + 1).toString() + "/" + evalutionQuestions?.size!! + "题"
        val evalution = evalutionQuestions.get(currentQuestionIndex)
        // Type 1 pages list their options. The previous button is hidden and made unclickable on
        // the first page, so it cannot go below index 0.
        if (evalution.type == 1) {
            questionItemAdapter.setNewInstance(evalution.option?.toMutableList())
            findViewById<Button>(R.id.btn_pre).setTextColor(resources.getColor(R.color.color_black_333333))
            findViewById<Button>(R.id.btn_pre).background = resources.getDrawable(R.drawable.shape_btn_gray_transe_selector)
            findViewById<Button>(R.id.btn_pre).text = getString(R.string.pre_item)
            if (currentQuestionIndex == 0) {
                findViewById<Button>(R.id.btn_pre).visibility = View.INVISIBLE
                findViewById<Button>(R.id.btn_pre).isClickable = false
            } else {
                findViewById<Button>(R.id.btn_pre).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_pre).isClickable = true
            }
        } else if (evalution.type == 2) {
            // Type 2 pages show no options. Submit reads continue except on the last page, and on
            // the first page previous is removed from the layout with GONE.
            questionItemAdapter.setNewInstance(mutableListOf<EvalutionOption>())
            if (currentQuestionIndex == 0) {
                findViewById<Button>(R.id.btn_submit).setTextColor(resources.getColor(R.color.white))
                findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_submit).background = resources.getDrawable(R.drawable.shape_btn_enable_selector)
                findViewById<Button>(R.id.btn_submit).text = getString(R.string.question_go_on)
                findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_pre).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.btn_pre).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_pre).isClickable = true
                findViewById<Button>(R.id.btn_submit).setTextColor(resources.getColor(R.color.white))
                findViewById<Button>(R.id.btn_submit).background = resources.getDrawable(R.drawable.shape_btn_enable_selector)
                if (evalutionQuestions.size - 1 == currentQuestionIndex) {
                    findViewById<Button>(R.id.btn_submit).text = getString(R.string.submit)
                } else {
                    findViewById<Button>(R.id.btn_submit).text = getString(R.string.question_go_on)
                }
                findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
            }
        }
        // The parent title line appears only for pages made from an option or a type 2 question,
        // since only those have father_title set.
        if (TextUtils.isEmpty(evalution.father_title)) {
            findViewById<TextView>(R.id.tv_parent_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_parent_title).text = (evalution.father_title).toString()
            findViewById<TextView>(R.id.tv_parent_title).visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(evalution.title)) {
            findViewById<TextView>(R.id.tv_child_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_child_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_child_title).text = (evalution.title).toString()
        }
    }

    /**
     * The hardware back key goes through the same confirmation as the title bar's back button.
     */
    override fun onBackPressed() {
        exitEvalutonTips()
    }

    private fun exitEvalutonTips() {
        val dialog = MaterialDialog(this)
        dialog.title(R.string.warm_tips)
        dialog.message(text = "退出测评，将丢失已做的所有数据，确定要现在退出吗？")
        dialog.positiveButton(R.string.sure)
        // Confirming calls the base back behaviour, which leaves the screen and discards every
        // answer given so far.
        dialog.positiveButton(click = {
            dialog.dismiss()
            super.onBackPressed()
        })
        dialog.negativeButton(R.string.button_cancle)
        dialog.negativeButton(click = {
            dialog.dismiss()
        })
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch that opens the report uses request code 200; an OK from it closes this
        // screen and passes OK on to its caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
