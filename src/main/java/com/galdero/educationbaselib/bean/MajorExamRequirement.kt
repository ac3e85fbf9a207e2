/*
 * Holds one immutable record of admission, college, fee and subject-requirement values as plain
 * properties, with no behaviour beyond what a Kotlin data class generates.
 */
package com.galdero.educationbaselib.bean

/**
 * Every property is a non-null val, so any code that builds this class must supply each value.
 * Generated equals, hashCode and copy use all properties, including id and both timestamp strings,
 * so two records differing only in updatedAt are unequal.
 */
data class MajorExamRequirement(
    val admissionBatch: Int,
    val admissionBatchValue: String,
    val admissionCollegeCode: String,
    val admissionGroupType: Int,
    val admissionGroupValue: String,
    val admissionLevel: Int,
    val admissionPlanNum: Int,
    val admissionYear: Int,
    val collegeCampusId: Int,
    val collegeCode: String,
    val collegeId: Int,
    val comment: String,
    val createdAt: String,
    val dataFrom: String,
    val educationFee: Int,
    val educationLengthYear: Int,
    val groupType: Int,
    val id: Int,
    val isActive: Int,
    val pid: Int,
    val primaryRequiredSubject: String,
    val primaryRequiredSubjectValue: String,
    val provinceAdmissionMode: Int,
    val provinceId: Int,
    val requiredLanguage: Int,
    val secondRequiredSubject: String,
    val secondRequiredSubjectValue: String,
    val specialsCode: String,
    val specialsExtraInfo: String,
    val specialsGroupCode: String,
    val specialsGroupName: String,
    val specialsId: Int,
    val specialsTitle: String,
    val updatedAt: String
)
