/*
 * Pairs a title with a list of admission-batch records, all serializable.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class CollegeLevelInfoStruct(
        val title: String,
        val data: List<CollegeLevelInfo>
) : Serializable
