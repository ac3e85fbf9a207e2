/*
 * Holds a department record as immutable, non-null values, with equality and copy derived from all
 * constructor fields.
 */
package com.galdero.educationbaselib.bean

/**
 * Does not implement Serializable, so Java object serialization rejects instances.
 */
data class DepartmentInformation(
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
)
