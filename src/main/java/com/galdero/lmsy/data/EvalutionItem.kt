/*
 * Serializable record describing one evaluation, with counts, privilege and flags held as
 * integers.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * Content and cover are var, so they can change after construction; the other fields cannot.
 */
data class EvalutionItem(
        var content: String = "",
        var cover: String,
        val evaluation_count: Int,
        val id: Int,
        val is_free: Int = 0,
        val is_limit_number: Int = 0,
        val leading_words: String = "",
        val privilege: Int,
        val right_number: Int = 0,
        val title: String = ""
): Serializable
