/*
 * One privilege-list section: a title, its Right entries and one of three AdapterType values.
 */
package com.galdero.lmsy.ui.activities

import com.galdero.lmsy.data.Right

data class Privilege(val title: String, val data: List<Right>, val type: AdapterType) {
    companion object {
        enum class AdapterType {
            TYPE_SERVICE, TYPE_EVEALUATION, TYPE_COURSE
        }
    }
}
