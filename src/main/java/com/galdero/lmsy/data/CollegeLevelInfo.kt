/*
 * Groups college items under one admission batch, with that batch's name and total.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class CollegeLevelInfo(
        val admission_batch: Int,
        val admission_batch_name: String,
        val batch: List<CollegeLevelInfoItem>,
        val total: Int
) : Serializable
