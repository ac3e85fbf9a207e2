/*
 * Immutable record of one major's fields, whose generated equality, hashing, copy and toString use
 * every property.
 */
package com.galdero.educationbaselib.bean

/**
 * All 24 parameters are non-null with no defaults, and speYearsStudyValue is typed Any, so readers
 * must check its type.
 */
data class MajorItemInfo(
    val comment: String,
    val createdAt: String,
    val createdBy: String,
    val disciplineCategoriesId: Int,
    val disciplineCategoriesName: String,
    val firstLevelId: Int,
    val firstLevelName: String,
    val id: Int,
    val isActive: Int,
    val level: Int,
    val pid: Int,//上级专业id
    val speCode: String,
    val speDegree: String,
    val speDescription: String,
    val speDoWhat: String,
    val speIsWhat: String,
    val speName: String,
    val speStudyWhat: String,
    val speType: Int,
    val speTypeValue: String,
    val speYearsStudy: Int,
    val speYearsStudyValue: Any,
    val updatedAt: String,
    val updatedBy: String
)
