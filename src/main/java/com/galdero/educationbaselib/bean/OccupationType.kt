/*
 * Record of one occupation type, with every field fixed after construction except the isSelected
 * flag.
 */
package com.galdero.educationbaselib.bean

/**
 * Since isSelected is a constructor property, flipping it changes equals and hashCode results.
 */
data class OccupationType(
    val by_occupation_names: String,
    val icon: String,
    val industry_id: String,
    val industry_name: String,
    val occupationTypeName: String,
    val occupationTypeNumber: String,
    val pic_url: String,
    val type_id: String,
    var isSelected: Boolean)
