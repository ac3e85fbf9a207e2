/*
 * Pairs a department id with its name; unlike the sibling beans, it is not Serializable.
 */
package com.galdero.educationbaselib.bean

data class MajorDepartment (
    val departmentId: Int,
    val departmentName: String
)
