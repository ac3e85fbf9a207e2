/*
 * Immutable record of one major at one college: its fees, length, degree, subject requirements,
 * and yearly enrollment, plan and admission-score lists.
 */
package com.galdero.educationbaselib.bean

/**
 * Equality, hashCode and copy cover every constructor property; the list properties are
 * non-nullable types, while college, major and exam-requirement details may be null, and the year
 * fields differ in type (Int, String, String?).
 */
data class CollegeMajorDetail(
    val collegeId: Int,
    val collegeName: String?,
    val departmentId: Int,
    val departmentName: String,
    val disciplineCategoriesId: String,
    val disciplineCategoriesName: String?,
    val disciplineCategoriesCode: String,
    val educationFee: Int,
    val educationLengthYear: String,
    val enroll: List<MajorEnroll>,//近几年统计专业招生计划
    val enroll_year: Int,//专业的招生年份
    val exam_requirements: MajorExamRequirement?,
    val exam_requirement_year: String?,
    val is_show_exam_requirements: Int,
    val firstLevelId: Int,
    val firstLevelName: String,
    val majorId: Int,
    val majorName: String?,
    val score: List<MajorScore>,//近几年统计专业录取分数
    val score_year: String,
    val speAssess: String?,
    val speContent: String,
    val speDegree: String,
    val speDegreeValue: String?,
    val speExtend: String,
    val speType: Int,
    val speTypeValue: String?,
    val department: List<MajorDepartment>,//开设专业的院系
    val enroll_plan: List<MajorEnrollPlan>,//近几年招生计划
    val id: Int,
    val province: String?,
)
