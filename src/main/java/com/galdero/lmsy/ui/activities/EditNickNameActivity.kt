/*
 * Lets the user edit their nickname and save it through APIImp.updateUser. The field starts with
 * the current nickname from getUserInfo(). The text watcher and the clear icon keep the save
 * button's enabled state tied to whether the trimmed text is non-blank. On success the trimmed
 * nickname goes back to the caller under "dataStr" with RESULT_OK and the screen closes. On
 * failure the server message is toasted and the screen stays open.
 */
package com.galdero.lmsy.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView

import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.UserInfo
import com.galdero.lmsy.utils.getUserInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.yc.lib.api.utils.SysUtils

class EditNickNameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_nick_name)

        findViewById<EditText>(R.id.et_nick_name).setText(getUserInfo().nick_name)
        // Moves the cursor to the end of the prefilled nickname so typing appends to it instead of
        // inserting at the start.
        findViewById<EditText>(R.id.et_nick_name).setSelection(findViewById<EditText>(R.id.et_nick_name).text.length)

        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // Returns early when isFastClick() is true, so that tap does not start a request.
            if (isFastClick()){
                return@setOnClickListener
            }
            updataUserInfo()
        }

        // Saving is only allowed while the trimmed nickname is not blank
        findViewById<EditText>(R.id.et_nick_name).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                findViewById<Button>(R.id.btn_save).isEnabled = ("${s.toString()}".trim().isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        findViewById<AppCompatImageView>(R.id.et_clear).setOnClickListener {
            if (isFastClick()){
                return@setOnClickListener
            }
            findViewById<EditText>(R.id.et_nick_name).setText("")
            // setText("") already fires afterTextChanged with empty text, so this sets the same
            // disabled state explicitly.
            findViewById<Button>(R.id.btn_save).isEnabled = false
        }
    }

    private fun updataUserInfo() {
        showLoading("正在提交……")
        val map = hashMapOf<String, String>()
        // Only nick_name is sent, trimmed, e.g. " Ann " is sent as "Ann".
        map["nick_name"] = findViewById<EditText>(R.id.et_nick_name).text.toString().trim()

        APIImp.updateUser(map, object : ApiCallBack<UserInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: UserInfo?) {
                dismissLoading()
                val bundle = Bundle()
                // The result re-reads the field instead of using the returned UserInfo, so the
                // caller gets the trimmed text as it is in the field when the response arrives.
                bundle.putString("dataStr", "${findViewById<EditText>(R.id.et_nick_name).text}".trim())
                setResult(Activity.RESULT_OK,
                    Intent().putExtras(bundle))
                finish()
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                dismissLoading()
                // The activity stays open, so the user can edit and tap save again.
                SysUtils.showToast(msg)
            }
        })
    }
}
