/*
 * Wraps a list of CollegeCombineData under a single content field.
 */
package com.galdero.lmsy.data

data class InternationalMajorList(val content:List<CollegeCombineData>)
