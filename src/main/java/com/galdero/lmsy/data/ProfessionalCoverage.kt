/*
 * Pairs a tags string with an Int percentage; both have defaults, so it can be built with no
 * arguments.
 */
package com.galdero.lmsy.data

data class ProfessionalCoverage(
    val tags: String = "",
    val percentage: Int = 0
)
