/*
 * Shows one text document chosen by the "PASS_STRING" extra: it sets a title from the type, then
 * loads the content. getDealInfo sends the id and, for types "1" and "2", a version_name read from
 * SPUtils; the "PASS_BOOLEAN" extra picks the online key over the stored one. The HTML in the
 * response fills the content view, and the response title replaces the title bar text.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.text.Html
import android.text.TextUtils

import com.blankj.utilcode.util.SPUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.api.ApiCallBack
import com.galdero.lmsy.data.APIImp
import com.galdero.lmsy.data.ServiceInfo
import kotlinx.android.synthetic.main.activity_deal_detail.*

import java.util.HashMap

class DealDetailActivity : BaseActivity() {
    /**
     * From "PASS_BOOLEAN": true requests the version stored under the *_online key, false the
     * locally stored one.
     */
    private var isShowLastestVerison = false
    private var serviceType = "1"// 1注册服务协议 2 隐私政策 3关于我们
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_detail)

        // The extra is required, and a missing one throws here. Any value other than "1" to "3"
        // leaves the title unset until a response arrives.
        serviceType = intent.getStringExtra("PASS_STRING")!!
        isShowLastestVerison = intent.getBooleanExtra("PASS_BOOLEAN", false)
        when (serviceType) {
            "1" -> title_bar.title = getString(R.string.register_deal)
            "2" -> title_bar.title = getString(R.string.buy_deal)
            "3" -> title_bar.title = getString(R.string.about_us)
        }
        getDealInfo()

    }

    private fun getDealInfo() {
        showLoading()
        var map = HashMap<String, String>()
        map.set("id", serviceType)
        // Type "3" sends no version_name.
        if (serviceType == "2") {
            map.set("version_name", if (isShowLastestVerison) SPUtils.getInstance().getString("privacy_version_online") else SPUtils.getInstance().getString("privacy_version"))
        } else if (serviceType == "1") {
            map.set("version_name", if (isShowLastestVerison) SPUtils.getInstance().getString("service_version_online") else SPUtils.getInstance().getString("service_version"))
        }
        APIImp.getDealInfo(map, object : ApiCallBack<ServiceInfo> {
            override fun onSuccess(msgCode: Int, msg: String?, data: ServiceInfo?) {
                dismissLoading()
                // Empty or missing main_content shows the no-data text and keeps the title set in
                // onCreate.
                if (TextUtils.isEmpty(data?.main_content)) {
                    tvContent.text = getString(R.string.no_data_tips)
                } else {
                    tvContent.text = Html.fromHtml(data!!.main_content)
                    title_bar.setTitle(data.title ?: null)
                }

            }

            override fun onFaild(msgCode: Int, msg: String?) {
                // Shows the server's failure message in place of the content.
                tvContent.text = msg
                dismissLoading()
            }

        })
    }

}
