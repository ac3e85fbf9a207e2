/*
 * Agreement response holding content, an is_change value, and privacy and service agreements.
 */
package com.galdero.lmsy.data

data class AgreeMent(
    val content: AgreeMentContent,
    val is_change: Int,
    val privacy_agreemen: PrivacyAgreemen,
    val service_agreement: ServiceAgreement
)
