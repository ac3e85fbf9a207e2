/*
 * Shows the per-subject scores of one exam and sends edited rows back to the server. The exam id
 * arrives in the launching intent, getSubjectScoreList fills the adapter once on creation, and the
 * save button runs saveScore. saveScore copies the adapter's current rows into mData, skipping
 * rows that fail its score/ranking check, and posts them as JSON. The screen closes only when the
 * save call succeeds.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.adapters.ExamSubjectAdapter
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.SubjectScore
import com.galdero.lmsy.ui.widget.TitleBar
import com.galdero.educationbaselib.utils.isFastClick
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar

class ExamSubjectListActivity : BaseActivity() {

    /**
     * Holds the rows to send; it is cleared at the start of every save so repeated saves do not
     * pile up duplicates.
     */
    private val mData = mutableListOf<SubjectScore>()
    private val adapter= ExamSubjectAdapter(R.layout.item_score, arrayListOf<SubjectScore>())
    private  var examId:String=""
    override fun initImmersionBar() {

        ImmersionBar.with(this) //状态栏黑色字体，键盘可调整
            .statusBarDarkFont(true,0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init ()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_recycleview)
        // A missing "PASS_STRING" extra falls back to an empty id; the value is sent as exam_id by
        // both requests.
        examId=intent.getStringExtra("PASS_STRING")?:""
        initView()
        // Called after initView so the adapter is already attached when the list arrives.
        getSubjectScoreList()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.title_bar).setTitle("单科成绩")
        findViewById<Button>(R.id.btn_next).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_next).text=getString(R.string.save_commit)
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // A tap for which isFastClick reports true is dropped, so a quick repeat tap does not
            // call saveScore a second time.
            if (isFastClick()) return@setOnClickListener
            saveScore()
        }

        findViewById<RecyclerView>(R.id.recyclerview).let {
            it.layoutManager=LinearLayoutManager(this)
            it.adapter=adapter
        }
    }

    private fun saveScore(){

        mData.clear()
        for(i in 0 until adapter.data.size){
                // compareTo here is String ordering, not numeric. A row is skipped only when both
                // values sort before "0": score "-1" with ranking "-1" is skipped, but score "-1"
                // with ranking "3" is kept.
                if(!(adapter!!.getItem(i)!!.score.compareTo("0")<0&&adapter!!.getItem(i)!!.ranking.compareTo("0")<0)){
                    mData.add(adapter!!.getItem(i)!!)

                }
        }
        var params=HashMap<String,String>()
        params.put("exam_id",examId)
        params.put("subject_json", Gson().toJson(mData)) //单科成绩list数据

        APIImp.addSubjectScore(params,object :ApiCallBack<String>{
            override fun onSuccess(msgCode: Int, msg: String?, data: String?) {
            // On success the screen closes; on failure the server message is shown and the screen
            // stays open.
            finish()

            }

            override fun onFaild(msgCode: Int, msg: String?) {
                ToastUtils.showShort(msg);
            }

        })

    }

    private fun getSubjectScoreList(){
        showLottie()
        var params=HashMap<String,String>()
        params.put("exam_id",examId)
        APIImp.getSubjectScoreList(params,object :ApiCallBackList<SubjectScore>{
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<SubjectScore>?) {
                dismissLottie()
                if(data!=null){
                    // A null list leaves the adapter as it was; the loading animation is dismissed
                    // on both paths.
                    adapter.setNewInstance(data)
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLottie()
                ToastUtils.showShort(msg)
            }

        })
    }
}
