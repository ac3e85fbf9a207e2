/*
 * Holds one agreement's name, Int type, text content and version string.
 */
package com.galdero.lmsy.data

data class PrivacyAgreemen(
    val agreement_name: String,
    val agreement_type: Int,
    val content: String,
    val version: String
)
