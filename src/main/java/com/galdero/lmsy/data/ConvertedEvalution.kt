/*
 * Holds one evaluation question's index, text, score, type and options, with a default for every
 * property.
 */
package com.galdero.lmsy.data

data class ConvertedEvalution(
    var questionIndex: Int = 1,
    var title: String = "",
    var content: String? = "",
    var father_title: String? = "",
    var score: Float = 0f,
    var id: Int = 0,
    var type: Int = 1,
    val option: List<EvalutionOption>? = mutableListOf()
)
