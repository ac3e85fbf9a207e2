/*
 * Holds process-wide network settings in companion fields that any caller can read or overwrite.
 * ApiConfig is set up with a base host, setNewWishParams replaces the shared request headers and
 * rebuilds newWishHost, and setAreaHostDomain rebuilds areaHost. Readers see the fixed defaults
 * until the matching setter has run.
 */
package com.galdero.educationbaselib.utils

import android.app.Application
import com.yc.lib.api.ApiConfig
import com.yc.lib.api.utils.SysUtils
import java.util.concurrent.ConcurrentHashMap

/*******************************************************
 * 三方库统一静态参数
 */
class NewThreeLibUtils {
    companion object {
        //省份Id
        var provinceId = 44

        //域名地址
        var newWishHost = "dev.wishhost.example"

        var areaHost = "https://areas.areahost.example/"


        /*******************************************************
         * 初始化baseurl
         * @param host 主域名地址，请输入不要带https://
         * @param isHttps 是否是https
         */
        fun initNetApi(context: Application, host: String, isHttps: Boolean = false) {
            ApiConfig.init(context, host, isHttps)
        }

        /*******************************************************
         * 初始化新愿望header
         * @param host 主域名地址
         * @param isHttps 是否是https
         * @param token
         * @param appVersion
         */
        fun setNewWishParams(host: String, token: String, appVersion: String, isHttps: Boolean = false) {
            // Clears the existing headers before adding the new set, so no header from an earlier
            // call, such as a previous token, survives.
            ApiConfig.getHeadersParams().clear()
            val headersParams = ConcurrentHashMap<String, String>()
            headersParams["token"] = token
            headersParams["X-apptype"] = "android"
            headersParams["X-appkey"] = "YOUR_APP_KEY"
            headersParams["X-appversion"] = appVersion
            for (key in headersParams.keys) {
                SysUtils.log("header参数key ：$key  值value：${headersParams[key]}")
            }
            ApiConfig.addHeadersParams(headersParams)
            if (isHttps) {
                newWishHost = "https://$host/"
            } else {
                newWishHost = "http://$host/"
            }
        }

        /*******************************************************
         * 区县接口专用
         */
        fun setAreaHostDomain(host: String) {
            areaHost = "https://areas.$host/"
        }
    }

}
