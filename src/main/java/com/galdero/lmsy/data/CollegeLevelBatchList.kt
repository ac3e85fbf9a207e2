/*
 * Pairs a title with its data as one Serializable value.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class CollegeLevelBatchList(
        val title: String,
        val data: CollegeLevelBatchListData
) : Serializable
