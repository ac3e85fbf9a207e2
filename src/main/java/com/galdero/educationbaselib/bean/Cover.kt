/*
 * Holds one titled resource record that can be serialized whole.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

/**
 * Every field has a default, so it can be built with no arguments; the type defaults to the image
 * flag.
 */
data class Cover (
    val comment: String = "",
    val createdAt: String = "",
    val id: Int = 0,
    val isActive: Int = 0,
    val resourceTitle: String = "",
    val resourceType: Int = ResourceType.IMAGE.flag,
    val resourceUrl: String = "",
    val updatedAt: String = "",
): Serializable
