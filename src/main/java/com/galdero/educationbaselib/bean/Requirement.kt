/*
 * Holds one year's subject requirements and admission mode, and implements java.io.Serializable.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class Requirement(
    val admissionYear: Int,
    val percentage: String,
    val primaryRequiredSubject: String,
    val primaryRequiredSubjectValue: String?,
    val provinceAdmissionMode: Int,
    val secondRequiredSubject: String,
    val secondRequiredSubjectValue: String?
) : Serializable
