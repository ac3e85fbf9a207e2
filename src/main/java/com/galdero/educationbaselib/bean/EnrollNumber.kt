/*
 * Pairs a nullable admission year with a nullable number, serializable by Java.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class EnrollNumber(
        val admissionYear: Int?,
        val number: Int?
) : Serializable
