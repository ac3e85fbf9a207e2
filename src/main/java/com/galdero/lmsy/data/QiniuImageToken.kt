package com.galdero.lmsy.data

/**
 * base.qiniu.token: the upload token, and the base url that an uploaded file's key is appended to.
 */
data class QiniuImageToken(val uptoken: String = "", val url: String = "")
