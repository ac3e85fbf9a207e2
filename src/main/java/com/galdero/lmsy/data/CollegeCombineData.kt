/*
 * Holds one immutable record that combines college fields with specialty fields in a single flat
 * value, with no behaviour beyond what a Kotlin data class generates.
 */
package com.galdero.lmsy.data

/**
 * Every property is non-null and read-only, and the generated equals, hashCode and copy cover all
 * of them; unlike CollegeLevelBatchList, it does not implement Serializable.
 */
data class CollegeCombineData(
        val collegeId: Int,
        val collegeName: String,
        val departmentId: Int,
        val icon: String,
        val id: Int,
        val majorName: String,
        val specialsId: Int,
        val comment: String,
        val createdAt: String,
        val createdBy: String,
        val disciplineCategoriesCode: String,
        val disciplineCategoriesId: Int,
        val disciplineCategoriesName: String,
        val firstLevelCode: String,
        val firstLevelId: Int,
        val firstLevelName: String,
        val isActive: Int,
        val level: Int,
        val pid: Int,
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
        val speYearsStudyValue: String,
        val updatedAt: String,
        val updatedBy: String
)
