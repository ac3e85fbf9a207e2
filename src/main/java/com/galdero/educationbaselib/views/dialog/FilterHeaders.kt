package com.galdero.educationbaselib.views.dialog

/**
 * Open for subclasses; isExpand starts false, showing the down arrow. isShow false hides the
 * header.
 */
open class FilterHeaders(var title: String, var isExpand: Boolean = false, var isShow: Boolean = true)
