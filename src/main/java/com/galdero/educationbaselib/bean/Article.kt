/*
 * Immutable record of an article: its title, content, category, college, display order and style,
 * active flag and date strings. It implements java.io.Serializable, so the whole object can be
 * written with Java object serialization.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class Article(
    val admissionYear: String,
    val articleCategory: Int,
    val articleContent: String,
    val articleTitle: String,
    val collegeId: Int,
    val comment: String,
    val createdAt: String,
    val displayOrder: Int,
    val displayStyle: Int,
    val id: Int,
    val isActive: Int,
    val publishDate: String,
    val updatedAt: String
) : Serializable
