/*
 * Shows the about-us screen. It sets the layout, then makes one request with id "3" that fills the
 * title, body, WeChat and Weibo text. Taps on the two agreement links open DealDetailActivity, and
 * long presses copy the WeChat or Weibo text to the clipboard.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.ServiceInfo
import com.galdero.lmsy.utils.clipboardCopyText

import ddzx.com.three_lib.utils.SystemUtils

import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        // This runs after setContentView because the callback writes to the synthetic view fields.
        getDealInfo()
        tv_server_deal.setOnClickListener {
            ActivityUtils.startActivity(Bundle().apply {
                // DealDetailActivity gets "1" under PASS_STRING for this link, and "2" for the
                // private one below.
                putSerializable("PASS_STRING", "1")
            }, DealDetailActivity::class.java)
        }

        tv_server_private_deal.setOnClickListener {
            ActivityUtils.startActivity(Bundle().apply {
                putSerializable("PASS_STRING", "2")
            }, DealDetailActivity::class.java)
        }

        tv_wexin_num.setOnLongClickListener {
            SystemUtils.showShort("复制成功")
            val text = tv_wexin_num.text
            clipboardCopyText(this,text)
            // Returning false leaves the long press unconsumed, so the view's default long-press
            // handling still runs.
            false
        }

        tv_weibo.setOnLongClickListener {
            SystemUtils.showShort("复制成功")

            val text = tv_weibo.text
            clipboardCopyText(this,text)
            false
        }

    }

    private fun getDealInfo() {
        showLoading()
        val map = HashMap<String, String>().apply {
            put("id", "3")
        }
        APIImp.getDealInfo(map, object : ApiCallBack<ServiceInfo> {
            // If data is null, each TextView is set to null text.
            override fun onSuccess(msgCode: Int, msg: String?, data: ServiceInfo?) {
                dismissLoading()
                tv_tittle.text = data?.content_title
                tv_tittle_content.text = data?.main_content
                tv_wexin_num.text = data?.wechat_subscription
                tv_weibo.text = data?.weibo
            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // On failure the error message goes into tvContent, and the other fields stay as
                // the layout set them.
                tvContent.text = msg
                dismissLoading()
            }

        })
    }
}
