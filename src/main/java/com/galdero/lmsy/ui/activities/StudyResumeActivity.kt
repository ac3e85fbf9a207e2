/*
 * Shows a user's study profile and lets some fields be edited and saved. initView fills the labels
 * from getUserInfo(), and initListener preloads the subject-group and area lists and wires the
 * click handlers. Each choice writes its key into dataParams, and often into userInfos too, and
 * btn_next sends dataParams through updataUserInfo. A successful save calls getUser_2, which
 * reloads the stored user, posts "refresh_user_view" and redraws the labels. The subject-group
 * dialog shows whatever sevenList, sixList or threeTwoOne hold when it is clicked, so those lists
 * come from the requests started in initListener.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.AreaBean
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.EXAM_MODEL
import com.galdero.lmsy.data.SchoolBean
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.ui.widget.OnSureClick
import com.galdero.lmsy.ui.widget.showSingleDialog
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_study_resume.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 修改学习信息
 */
class StudyResumeActivity : BaseActivity() {
    /**
     * Replaced by getUserInfo() in initView and getUser_2; dialog choices also write into it, so
     * the subject click handler and the school area_id check read the pending choice.
     */
    var userInfos = UserInfo()
    /**
     * Holds only the fields changed on this screen and is sent as the whole update body; while
     * empty, updataUserInfo sends nothing.
     */
    val dataParams = hashMapOf<String, String>()
    /**
     * sevenList, sixList and threeTwoOne cache the dictionaries loaded by getDataList; the subject
     * click picks one by group_type 1, 2 or 3.
     */
    val sixList = arrayListOf<DictBean>()
    val sevenList = arrayListOf<DictBean>()
    val threeTwoOne = arrayListOf<DictBean>()
    private val schoolList = arrayListOf<SchoolBean>()
    /**
     * Filled by getArea and read by showProvicesAddress to build the province choices.
     */
    private val areaList = arrayListOf<AreaBean>()
    private var nickName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_resume)
        initView()
        initListener()
    }

    private fun initView() {
        // With no stored user this returns at once, so the labels keep their layout text and
        // userInfos stays a default UserInfo.
        userInfos = getUserInfo() ?: return
        tv_area.text = userInfos.area_value
        tv_gender.text = userInfos.gender_value
        try {
            when (userInfos.study_stage.toDouble().toInt()) {
                1 -> tv_study_stage.text = "高一"
                2 -> tv_study_stage.text = "高二"
                3 -> tv_study_stage.text = "高三"
            }
        } catch (e: Exception) {
        }

        tv_exam_year.text = userInfos.exam_year
        tv_school.text = userInfos.school_value
        tv_exam_model.text = userInfos.exam_model_value
        // Exam model key "2" shows subject_type_value; any other key shows subject_group_value.
        // The exam-model dialog uses the same rule.
        if (userInfos.exam_model == "2") {
            tv_subject_type.text = userInfos.subject_type_value
        } else {         tv_subject_type.text = userInfos.subject_group_value
        }
        // Joins each list with "/" and then cuts at the last slash, so ["a","b"] builds "a/b/" and
        // shows "a/b". The builder is reused, so it is emptied before each next list; an empty
        // list leaves its label unchanged.
        var builder = StringBuilder()
        if (userInfos.direction_value != null && userInfos.direction_value.isNotEmpty()) {
            for (i in userInfos.direction_value) {
                builder.append(i + "/")
            }
            tv_exam_direction.text = builder.substring(0, builder.lastIndexOf("/"))
        }
        builder.delete(0, builder.length)
        if (userInfos.interest_value != null && userInfos.interest_value.isNotEmpty()) {
            for (i in userInfos.interest_value) {
                builder.append(i + "/")
            }
            tv_interest.text = builder.substring(0, builder.lastIndexOf("/"))
        }
        builder.delete(0, builder.length)
        if (userInfos.career_orientation_value != null && userInfos.career_orientation_value.isNotEmpty()) {
            for (i in userInfos.career_orientation_value) {
                builder.append(i + "/")
            }
            tv_career.text = builder.substring(0, builder.lastIndexOf("/"))
        }
        tv_exam_model.text = userInfos.exam_model_value
        tv_score.text = userInfos.score
    }

    private fun initListener() {
        // The spinner is hidden only in getArea's callbacks, on success and on failure; the
        // dictionary requests do not hide it.
        showLottie()
        // Loads the three subject-group dictionaries up front. A failed request only shows a
        // toast, and that list then stays empty for the dialog.
        getDataList(JUMP_TYPE.SEVEN_GROUP.code)
        getDataList(JUMP_TYPE.SIX_GROUP.code)
        getDataList(JUMP_TYPE.THIRD_PLUS_ONE_PLUS_TWO.code)

        getArea()
        tv_exam_direction.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            OptionActivity.startOptionActivity(this, JUMP_TYPE.EXAM_DIRECTION.code)
        }
        tv_interest.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            OptionActivity.startOptionActivity(this, JUMP_TYPE.INTEREST.code)
        }
        tv_career.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            OptionActivity.startOptionActivity(this, JUMP_TYPE.CAREER_ORIENTATION.code)
        }

        // These four fields cannot be edited, so their trailing arrows are removed and their
        // clicks only show a toast.
        tv_area.setCompoundDrawablesRelativeWithIntrinsicBounds(null ,null,null,null)
        tv_exam_year.setCompoundDrawablesRelativeWithIntrinsicBounds(null ,null,null,null)
        tv_study_stage.setCompoundDrawablesRelativeWithIntrinsicBounds(null ,null,null,null)
        tv_gender.setCompoundDrawablesRelativeWithIntrinsicBounds(null ,null,null,null)
        tv_area.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            SysUtils.showToast("高考省份不支持修改")
        }
        tv_school.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            // The school list is filtered by area, so the area id is passed as "PASS_STRING".
            // Request code 115 routes the picked school back through onActivityResult.
            if (TextUtils.isEmpty(userInfos.area_id)) {
                SysUtils.showToast("请选择高考身份")
                return@setOnClickListener
            }

            val bundle = Bundle()
            bundle.putSerializable("PASS_STRING", userInfos.area_id)
            ActivityUtils.startActivityForResult(bundle, this, SchoolListActivity::class.java, 115)
        }
        tv_exam_year.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            SysUtils.showToast("高考年份不支持修改")
        }
        tv_gender.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            SysUtils.showToast("性别不支持修改")
        }

        tv_study_stage.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            SysUtils.showToast("学习身份不支持修改")
        }
        // Fetches the exam-model dictionary on every click; the dialog itself opens from
        // getDataList's success callback.
        tv_exam_model.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            getDataList(JUMP_TYPE.EXAM_MODEL.code)
        }
        tv_subject_type.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            try {
                if (userInfos.exam_model.toDouble().toInt() == EXAM_MODEL.NEW_EXAM_MODEL.key) {
                    try {
                        when (userInfos.group_type.toInt()) {
                            1 -> {
                                showNewSubjectDialog(sevenList)
                            }
                            2 -> {
                                showNewSubjectDialog(sixList)
                            }
                            3 -> {
                                showNewSubjectDialog(threeTwoOne)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (userInfos.exam_model.toDouble().toInt() == EXAM_MODEL.TRADITON_EXAM_MODEL.key) {
                    getDataList(JUMP_TYPE.TRADITION_EXAM_TYPE.code)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Opens the exam list without waiting for a result, so the score label is not refreshed
        // here.
        tv_score.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(ExamListActivity::class.java)
        }
        btn_next.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            updataUserInfo()
        }
    }

    private fun changeNickName(name: String) {
        // Stores the name and saves at once, using any other pending fields in dataParams as well.
        dataParams["nick_name"] = name
        nickName = name
        updataUserInfo()
    }

    private fun getArea() {
        APIImp.getAearaList(HashMap(), object : ApiCallBackList<AreaBean> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<AreaBean>?) {
                // A null or empty response keeps the previous areaList.
                if (data != null && data.isNotEmpty()) {
                    areaList.clear()
                    areaList.addAll(data)
                }
                dismissLottie()
            }

            override fun onFaild(msgCode: Int, msg: String) {
                dismissLottie()
            }
        })
    }

    /**
     * 字典列表
     */
    private fun getDataList(type: Int) {
        val map = hashMapOf<String, String>()
        // The dictionary kind is sent as attribute_type. onSuccess branches on the same type: exam
        // model and traditional subject open a picker, and the three group types refill their
        // caches.
        map["attribute_type"] = type.toString()
        APIImp.getDictList(map, object : ApiCallBackList<DictBean> {
            override fun onSuccess(msgCode: Int, msg: String?, data: List<DictBean>?) {
                if (type == JUMP_TYPE.EXAM_MODEL.code) {
                    showSingleDialog(this@StudyResumeActivity, "选择高考模式", data!!, object : OnSureClick {
                        override fun onSureClick(data: DictBean) {
                            // The key goes into both dataParams and userInfos, so the next subject
                            // click follows the new model. The subject label swaps to the stored
                            // value for that model only when the visible model text actually
                            // changed.
                            dataParams["exam_model"] = data.attribute_key.toString()
                            userInfos.exam_model = data.attribute_key.toString()
                            if (tv_exam_model.text != data.attribute_value) {
                                tv_exam_model.text = data.attribute_value
                                if (dataParams["exam_model"] == "2") {
                                    tv_subject_type.text = userInfos.subject_type_value
                                } else {         tv_subject_type.text = userInfos.subject_group_value
                                }
                            }
                        }

                    })
                } else if (type == JUMP_TYPE.TRADITION_EXAM_TYPE.code) {
                    showSingleDialog(this@StudyResumeActivity, "选择高考科目", data!!, object : OnSureClick {
                        override fun onSureClick(data: DictBean) {
                            tv_subject_type.text = data.attribute_value
                            // Records the traditional subject key for the save and in userInfos.
                            dataParams["subject_type"] = data.attribute_key.toString()
                            userInfos.subject_type = data.attribute_key.toString()
                        }

                    })
                } else if (type == JUMP_TYPE.SIX_GROUP.code) {
                    if (data != null) {
                        sixList.clear()
                        sixList.addAll(data)
                    }
                }else if (type == JUMP_TYPE.SEVEN_GROUP.code) {
                    if (data != null) {
                        sevenList.clear()
                        sevenList.addAll(data)
                    }
                }else if (type == JUMP_TYPE.THIRD_PLUS_ONE_PLUS_TWO.code) {
                    if (data != null) {
                        threeTwoOne.clear()
                        threeTwoOne.addAll(data)
                    }
                }

            }

            override fun onFaild(msgCode: Int, msg: String) {
                SysUtils.showToast(msg)
            }

        })
    }

    /**
     * 保存用户信息
     */
    private fun updataUserInfo() {
        // With no pending changes, nothing is sent and no loading dialog appears.
        if (dataParams.size == 0) return
        showLoading("正在提交……")
        APIImp.updateUser(dataParams, object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String, data: UserInfo?) {
                dismissLoading()
                SysUtils.showToast("保存成功")
                // After a save, the user is fetched again so the stored copy and the labels
                // reflect the server.
                getUser_2()
            }

            override fun onFaild(msgCode: Int, msg: String) {
                dismissLoading()
                // On failure, nickName goes back to the name held in userInfos.
                nickName = userInfos.nick_name
                SysUtils.showToast(msg)
            }

        })
    }

    private fun getUser_2() {
        APIImp.getUserInfo(HashMap(), object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String, data: UserInfo?) {
                if (data != null) {
                    // userInfos is taken from getUserInfo() rather than from the data argument;
                    // data only decides whether the refresh runs.
                    userInfos =getUserInfo() ?: UserInfo()
                    EventBus.getDefault().post("refresh_user_view")
                    initView()
                }

            }

            override fun onFaild(msgCode: Int, msg: String) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without extras are ignored for every request code.
        if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
            val extras = data.extras!!
            if (requestCode == 100) {
                getUser_2()
            } else if (requestCode == 115) {//选择学校
                // Only a school with id > 0 is accepted. It updates the label and dataParams but
                // not userInfos.school_value, so an initView before saving shows the old school
                // again.
                val schoolBean = extras.getSerializable("PASS_OBJECT") as SchoolBean
                if (schoolBean != null && schoolBean.id > 0) {
                    tv_school.text = schoolBean.sch_name
                    dataParams["school_id"] = schoolBean.id.toString()
                }
            } else if (requestCode == JUMP_TYPE.EXAM_DIRECTION.code) {//高考方向
                // The option screens return display text in "dataStr". No dataParams entry is
                // added here, and getUser_2 then reloads the stored user.
                tv_exam_direction.text = extras.getString("dataStr")
                getUser_2()
            } else if (requestCode == JUMP_TYPE.INTEREST.code) {//兴趣
                tv_interest.text = extras.getString("dataStr")
                getUser_2()
            } else if (requestCode == JUMP_TYPE.CAREER_ORIENTATION.code) {//职业志向
                tv_career.text = extras.getString("dataStr")
                getUser_2()
            }
        }
    }

    private fun showProvicesAddress() {
        // Turns each area into a DictBean of id and province name so the shared single-choice
        // dialog can show it.
        val provList = arrayListOf<DictBean>()
        areaList.forEach {
            provList.add(DictBean(it.id, it.province_name))
        }
        showSingleDialog(this@StudyResumeActivity, "高考省份", provList, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                tv_area.text = data.attribute_value
                dataParams["area_id"] = data.attribute_key.toString()
                userInfos.area_id = data.attribute_key.toString()
                // The school depends on the area, so choosing a province clears the school label.
                tv_school.text = ""
            }

        }, true)
    }


    /**
     * 显示新高考科目搭配dialog
     */
    private fun showNewSubjectDialog(list: List<DictBean>) {
        showSingleDialog(this@StudyResumeActivity, "选择高考科目", list, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                tv_subject_type.text = data.attribute_value
                // Records the chosen group key for the save and in userInfos.
                dataParams["subject_group"] = data.attribute_key.toString()
                userInfos.subject_group = data.attribute_key.toString()
            }

        })
    }

    /**
     * Runs on the main thread because it touches views, and only the "refresh_user_view" string
     * triggers a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: String) {
        if (event == "refresh_user_view") {
            initView()
        }
    }
}
