/*
 * Describes one college entry; score is the only mutable property, all others are fixed at
 * construction.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class CollegeLevelInfoItem(
     val college_id: Int,
     val is_211: Int,
     val is_985: Int,
     val is_dual_class: Int,
     val rank: Int,
     var score: String,
     val thumb: String,
     val title: String
) : Serializable
