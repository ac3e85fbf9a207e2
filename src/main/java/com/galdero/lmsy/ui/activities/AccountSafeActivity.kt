package com.galdero.lmsy.ui.activities

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.galdero.educationbaselib.utils.isFastClick
import com.galdero.lmsy.R
import com.galdero.lmsy.utils.getUserInfo
import kotlinx.android.synthetic.main.activity_account_safe.*

/**
 * Account and security (from the personal info): the phone the account is bound to, and deleting
 * the account.
 */
class AccountSafeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_safe)
        tv_mobile.text = getString(R.string.phone_num_fill, getUserInfo().mobile)
        tv_destroy_account.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            ActivityUtils.startActivity(DestroyAcountActivity::class.java)
        }
    }
}
