/*
 * Collects three answers through single-choice dialogs into the answers map, keyed by the field
 * names the profile update takes. Gender options are fixed, while study stages and provinces are
 * fetched once in onCreate. Those two lists stay empty until their responses arrive, and stay
 * empty if a request fails. Submitting checks that all three keys are present, sends a copy of the
 * map, and moves on to MainActivity only when the returned user has is_answer 1.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.R
import com.galdero.lmsy.api.API
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.api.ApiCallBackList
import com.galdero.lmsy.api.ApiService
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.AreaBean
import com.galdero.lmsy.data.DictBean
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.ui.widget.OnSureClick
import com.galdero.lmsy.ui.widget.showSingleDialog
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils
import kotlinx.android.synthetic.main.activity_question.*

/**
 * The first-login questionnaire, shown until the user has answered it (is_answer 1): gender,
 * study stage and the province of the college entrance exam, which cannot be changed later (the
 * study resume shows them fixed). The server marks the user answered once all three are given.
 */
class QuestionActivity : BaseActivity() {
    // Maps gender, study_stage and area_id to the chosen option's key as text; choosing again
    // overwrites the earlier answer.
    private val answers = HashMap<String, String>()
    private val genders = listOf(DictBean(1, "男"), DictBean(2, "女"))
    private val stages = ArrayList<DictBean>()
    private val provinces = ArrayList<DictBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question)
        getStages()
        getProvinces()
        tv_gender.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            choose(getString(R.string.start_gender), genders, "gender") { tv_gender.text = it }
        }
        tv_study_stage.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            choose(getString(R.string.start_study_stage), stages, "study_stage") { tv_study_stage.text = it }
        }
        tv_area.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            choose(getString(R.string.start_area), provinces, "area_id") { tv_area.text = it }
        }
        btn_submit.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            submit()
        }
    }

    // Stores data.attribute_key as text under field and shows attribute_value through show; for
    // example, picking the gender option keyed 2 stores "2" under gender.
    private fun choose(title: String, list: List<DictBean>, field: String, show: (String) -> Unit) {
        showSingleDialog(this, title, list, object : OnSureClick {
            override fun onSureClick(data: DictBean) {
                answers[field] = data.attribute_key.toString()
                show(data.attribute_value)
            }
        }, true)
    }

    private fun getStages() {
        API.getListWithoutPage(
            ApiConfig.getInstants().create(ApiService::class.java).getStudyStage(hashMapOf("version" to "1")),
            DictBean::class.java, object : ApiCallBackList<DictBean> {
                override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<DictBean>?) {
                    stages.clear()
                    // A null result clears the stages and adds none.
                    stages.addAll(data ?: emptyList())
                }

                override fun onFaild(msgCode: Int, msg: String?) {
                }
            })
    }

    private fun getProvinces() {
        APIImp.getAearaList(HashMap(), object : ApiCallBackList<AreaBean> {
            override fun onSuccess(msgCode: Int, msg: String?, data: MutableList<AreaBean>?) {
                provinces.clear()
                // Each area becomes a DictBean of its id and province_name, so the chosen
                // province's id is what area_id carries.
                data?.forEach { provinces.add(DictBean(it.id, it.province_name)) }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
            }
        })
    }

    /**
     * Every question must be answered; the answers are the user's profile (user.user.update), and
     * the main screen opens once the server has marked the questionnaire answered.
     */
    private fun submit() {
        // Only the keys are checked; with gender and area_id chosen but no stage, the toast shows
        // and nothing is sent.
        if (!answers.keys.containsAll(listOf("gender", "study_stage", "area_id"))) {
            SysUtils.showToast(getString(R.string.start_answer_all))
            return
        }
        showLoading()
        // A copy of answers is sent, so choices made while the request runs do not change it.
        APIImp.updateUser(HashMap(answers), object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                dismissLoading()
                // If the server does not report is_answer 1, the loading dialog closes and the
                // user stays on the questionnaire.
                if (data != null && data.is_answer == 1) {
                    ActivityUtils.startActivity(MainActivity::class.java)
                    finish()
                }
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
            }
        })
    }
}
