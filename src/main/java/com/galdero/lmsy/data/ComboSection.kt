/*
 * Groups a list of Combo rows under one title, serializable as a whole.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class ComboSection(
        val combo: List<Combo>,
        val title: String
) : Serializable
