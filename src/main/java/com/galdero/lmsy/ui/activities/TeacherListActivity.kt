/*
 * Hosts a tutor list fragment. It requires a consult type in PASS_STRING, forwards all intent
 * extras to the fragment in ft_list, and reads a cached JSON list of Classify entries from shared
 * preferences.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.text.TextUtils

import com.blankj.utilcode.util.SPUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Classify
import com.galdero.lmsy.ui.widget.TitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yc.lib.api.utils.SysUtils

class TeacherListActivity : BaseActivity() {

    private var type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_list)

        type = intent.getStringExtra("PASS_STRING") ?: ""
        // Without a type the screen finishes before the title or the fragment arguments are set.
        if (TextUtils.isEmpty(type)) {
            SysUtils.error("type=${type}  导师咨询类型 不能为空")
            finish()
            return
        }

        val title = findViewById<TitleBar>(R.id.title_bar)
        title.setTitle("导师列表")

        supportFragmentManager.findFragmentById(R.id.ft_list)?.let {
            // The fragment is declared in the layout, so it is found by id after setContentView
            // and receives the same extras, type included.
            it.arguments = intent.extras
        }

        val gson = Gson()

        val teacherTag = SPUtils.getInstance().getString("teacher_server_tag")
        // Gson returns null for empty stored text, so the result is typed nullable.
        val serverType = gson.fromJson<List<Classify>?>(teacherTag, object : TypeToken<List<Classify>>() {}.type)
        if (serverType.isNullOrEmpty().not()){

        }
    }


}
