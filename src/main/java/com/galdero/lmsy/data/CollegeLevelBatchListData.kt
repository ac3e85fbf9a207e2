/*
 * Holds a mutable, serializable batch list: a total count plus its items.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class CollegeLevelBatchListData(
        var total: Int,
        var data: MutableList<CollegeLevelInfoItem>
) : Serializable
