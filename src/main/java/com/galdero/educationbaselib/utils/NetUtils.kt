/*
 * Network helpers: one reports whether Wi-Fi is up with an HTTP proxy configured, the other turns
 * a Retrofit response into a message for the user. The proxy check reads the JVM proxy properties
 * on newer systems and the older Proxy API otherwise.
 */
package com.galdero.educationbaselib.utils

import android.content.Context
import android.net.Proxy
import android.os.Build
import android.text.TextUtils

import com.blankj.utilcode.util.NetworkUtils

import retrofit2.Response

/**
 * 判断网络相关工具类
 */
class NetUtils {

    companion object {
        /**
         * 检查Wifi 安全性
         */
        fun checkWifiProxy(context: Context): Boolean {
            return NetworkUtils.isWifiAvailable() && isWifiProxy(context)
        }

        private fun isWifiProxy(context: Context): Boolean {
            val proxyAddress: String?
            val proxyPort: Int
            // 判断系统版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                proxyAddress = System.getProperty("http.proxyHost")
                val portStr = System.getProperty("http.proxyPort")
                // A missing port property becomes -1, the value treated as no proxy; a non-numeric
                // value makes parseInt throw.
                proxyPort = Integer.parseInt(portStr ?: "-1")
            } else {
                proxyAddress = Proxy.getHost(context)
                proxyPort = Proxy.getPort(context)
            }
            return !(TextUtils.isEmpty(proxyAddress) || proxyPort == -1)
        }

        fun getResponseMsg(response: Response<*>?): String {
            return if (response != null) {
                // Connectivity is tested before the status code, so offline always yields the
                // network hint; a 504 whose message starts with the only-if-cached text also maps
                // to it.
                when {
                    !NetworkUtils.isConnected() -> "请检查网络"
                    response.code() == 504 && !TextUtils.isEmpty(response.message()) -> {
                        val message = response.message()
                        if (message.startsWith("Unsatisfiable Request (only-if-cached)")) {
                            "请检查网络"
                        } else {
                            "${response.message()}"
                        }
                    }
                    else -> "${response.message()}"
                }
            } else {
                ""
            }
        }
    }
}
