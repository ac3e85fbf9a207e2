/*
 * Immutable agreement record holding name, type code, content and version text.
 */
package com.galdero.lmsy.data

data class ServiceAgreement(
    val agreement_name: String,
    val agreement_type: Int,
    val content: String,
    val version: String
)
