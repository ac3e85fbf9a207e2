/*
 * Pairs one special characteristic's code and name with its tags.
 */
package com.galdero.educationbaselib.bean

data class CollegeSpecialMajorItem(
    val list: List<TagInfo>,
    val speCharacteristic: Int,
    val speCharacteristicName: String,
)
