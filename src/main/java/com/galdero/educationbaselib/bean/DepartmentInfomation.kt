/*
 * Holds one department's record as immutable values; the data class derives equality, hashing and
 * copy from all constructor fields.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

/**
 * All properties are non-null; Serializable permits Java object serialization.
 */
data class DepartmentInfomation(
        val campusId: Int,
        val collegeId: Int,
        val comment: String,
        val createdAt: String,
        val depAcademicianNumber: Int,
        val depAdmissionPhone: String,
        val depDescription: String,
        val depDoctorNumber: Int,
        val depMasterNumber: Int,
        val depName: String,
        val depWebsite: String,
        val establishDate: Int,
        val history: String,
        val id: Int,
        val isActive: Int,
        val lastNode: Int,
        val pid: Int,
        val updatedAt: String
) : Serializable
