/*
 * Holds one filter choice; id defaults to an empty string when only a title is given.
 */
package com.galdero.educationbaselib.views.dialog

data class FilterItem(val id:String ="", val title: String)
