/*
 * Sectioned-list row where isHeader decides header text versus Combo content.
 */
package com.galdero.lmsy.data

import com.chad.library.adapter.base.entity.SectionEntity

class MyCombo(
    override var isHeader: Boolean = false,
    var header: String = "",
    var combo : Combo = Combo()) :SectionEntity
