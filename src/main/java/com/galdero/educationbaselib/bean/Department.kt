/*
 * Holds one department's name and counts as a serializable record.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

/**
 * Only collegeId is mutable; it defaults to zero when omitted.
 */
data class Department(
    var collegeId: Int = 0,
    val depAcademicianNumber: Int,//	两院院士
    val depDoctorNumber: Int,//	博士点
    val depMasterNumber: Int,//	硕士点
    val depName: String,//	院系名称
    val id: Int//	院系id
):Serializable
