/*
 * Immutable holder grouping a form URI, extra parameters, a numeric type and an app id.
 */
package com.galdero.lmsy.data

data class UniAppParams(
        val formUri: String,
        val param: UniAppExtra,
        val type: Int,
        val appId: String
)
