package com.galdero.lmsy.data

/**
 * 检查新版本内容
 */
data class VersionInfo(
        /*
        更新内容提示
         */
        val content: String,
        //1 非强制更新  2 强制更新
        val upgrade_type: Int,
        //version 新版本号
        val version: Int,
        //版本名称
        val version_name: String
)
