/*
 * Shows an account-cancellation screen whose button opens a confirmation dialog. Confirming shows
 * a loading message and sends the cancellation request with an empty parameter map. Either
 * callback closes the dialog and calls logout4Mature, which clears the local login, signs out of
 * K12Im and reopens the login screen.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.widget.Button
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBackIgnoreBody
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.utils.doLoginOut
import com.netease.nim.uikit.K12Im

/**
 * 注销账号
 */
class DestroyAcountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_destroy_acount)

        // A new dialog is built on each click, so each button handler dismisses only its own
        // instance.
        findViewById<Button>(R.id.btn_destroy).setOnClickListener {
            val dialog = MaterialDialog(this)
            dialog.title(text = "风险提示")
            dialog.message(text = "账号注销后不可恢复，确定要注销账号吗？")
            dialog.positiveButton(R.string.sure) {
                showLoading("注销中...")
                // Log out locally whether or not the server call succeeds
                APIImp.destoryAccount(HashMap<String, String>(),object : ApiCallBackIgnoreBody {
                    override fun onSuccess(msgCode: Int, msg: String?) {
                        dialog.dismiss()
                        logout4Mature()
                    }

                    override fun onFaild(msgCode: Int, msg: String) {
                        dialog.dismiss()
                        logout4Mature()
                    }
                })
            }
            dialog.negativeButton(R.string.button_cancle) {
                dialog.dismiss()
            }
            dialog.show()
        }
    }
    /**
     * All open activities are finished before LoginActivity starts, so the user cannot navigate
     * back to screens from the cancelled account.
     */
    fun logout4Mature() {
        doLoginOut(this@DestroyAcountActivity)
        K12Im.loginOutIm()
        ActivityUtils.finishAllActivities()
        ActivityUtils.startActivity(LoginActivity::class.java)
        finish()
    }
}
