/*
 * Bundles enrollment and requirement lists with a nullable info and province; serializing an
 * instance needs each list element type to be Serializable as well.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class MajorDetail(
        val enrollNumber: List<EnrollNumber>,
        val enrollRatio: List<EnrollRatio>,
        val info: Info?,
        val requirement: List<Requirement>,
        val requirementYear: Int,
        val province: String?
):Serializable
