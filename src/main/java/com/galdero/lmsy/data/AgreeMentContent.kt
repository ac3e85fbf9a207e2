/*
 * Title and text pair, used as the content field of AgreeMent.
 */
package com.galdero.lmsy.data

data class AgreeMentContent(
    val content: String,
    val title: String
)
