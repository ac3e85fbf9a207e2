/*
 * Serializable record of one year's admission ratio and arts and science scores.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class EnrollRatio(
        val admissionYear: Int?,
        val ratio: Double?,     //录取比
        val arts: Int?,        // 文科录取分
        val science: Int?      //理科录取分
) : Serializable
