/*
 * School record, serializable with standard Java object serialization, whose coded fields mostly
 * pair with a _zh field holding their display text.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * district_id is the one numeric code here with no matching _zh text field.
 */
data class SchoolBean(
    val city_id: Int,
    val city_id_zh: String,
    val district_id: Int,
    val id: Int,
    val province_id: Int,
    val province_id_zh: String,
    val sch_address: String,
    val sch_attribute: List<String>,
    val sch_badge: String,
    val sch_name: String,
    val sch_property: Int,
    val sch_property_zh: String,
    val sch_type: Int,
    val sch_type_zh: String,
    val tid: Int,
    val tid_zh: String
) : Serializable
