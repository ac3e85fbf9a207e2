/*
 * Serializable id and title pair; id falls back to 0 when omitted, while title must always be
 * given.
 */
package com.galdero.lmsy.data

import java.io.Serializable

data class QuestionItem(val id: Int=0, val title: String) : Serializable
