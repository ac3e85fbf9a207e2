/*
 * Serializable option record whose option field nests children of the same type; only isSelected
 * is mutable.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class EvalutionOption(
        var isSelected:Boolean = false,
        val id: Int,
        val pid: Int,
        val question_id: Int,
        val score: Float = 0f,
        val title: String,
        val option: List<EvalutionOption>
): Serializable
