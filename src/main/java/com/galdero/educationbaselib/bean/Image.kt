/*
 * Holds one resource record's title, type code, URL, isActive value and timestamp strings, and can
 * be serialized through java.io.Serializable.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class Image(
    val comment: String,
    val createdAt: String,
    val id: Int,
    val isActive: Int,
    val resourceTitle: String,
    val resourceType: Int,
    val resourceUrl: String,
    val updatedAt: String
) : Serializable
