/*
 * Runs the settings screen. Tapping the version row asks Bugly's Beta to check for an upgrade, and
 * the about row opens AboutUsActivity. The exit button opens a MaterialDialog to confirm.
 * Confirming sends a logout request through APIImp, and either callback closes the dialog and
 * hands off to logout4Mature, which does the local sign-out and navigation.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.utils.doLoginOut
import com.netease.nim.uikit.K12Im
import com.tencent.bugly.beta.Beta

class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<TextView>(R.id.tv_check_version_tips).setOnClickListener {
            Beta.checkUpgrade();
        }
        findViewById<TextView>(R.id.tv_about_us).setOnClickListener {
            ActivityUtils.startActivity(AboutUsActivity::class.java)
        }
        // The same TextView that starts the upgrade check also shows the version label: "当前版本V"
        // followed by AppUtils' version name, so version 1.2.0 shows as "当前版本V1.2.0".
        val checkVersionTips = findViewById<TextView>(R.id.tv_check_version_tips)
        checkVersionTips.text = "当前版本V" + AppUtils.getAppVersionName()

        findViewById<AppCompatButton>(R.id.btn_exit).setOnClickListener {
            MaterialDialog(this).show {
                title(R.string.warm_tips)
                message(R.string.exit_tips)
                positiveButton(R.string.sure) {

                    // The logout request is sent with an empty parameter map.
                    val hashMap = HashMap<String, String>()
                    // Local logout runs whether or not the server call succeeds
                    APIImp.logout(hashMap, object : ApiCallBackIgnoreBody {
                        override fun onSuccess(msgCode: Int, msg: String?) {
                            // The dialog is dismissed before navigating away, so it is not left
                            // attached to a finishing activity.
                            this@show.dismiss()
                            logout4Mature()
                        }

                        override fun onFaild(msgCode: Int, msg: String?) {
                            this@show.dismiss()
                            logout4Mature()

                        }

                    })


                }

                // Cancel only closes the dialog and leaves the session untouched.
                negativeButton(R.string.button_cancle) {
                    this@show.dismiss()
                }
            }
        }
    }

    /**
     * Steps run in order: doLoginOut, then the K12Im sign-out, then MainActivity is finished so
     * Back from LoginActivity cannot return to it, and finally LoginActivity is opened and this
     * screen finishes.
     */
    fun logout4Mature() {
        doLoginOut(this)
        K12Im.loginOutIm();
        ActivityUtils.finishActivity(MainActivity::class.java)
        ActivityUtils.startActivity(LoginActivity::class.java)
        this.finish()
    }
}
