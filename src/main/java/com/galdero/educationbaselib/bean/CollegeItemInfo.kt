/*
 * Holds one college record as read-only properties: numeric ids, city and province names,
 * descriptive text fields and their paired value fields. Only collegeId and collegeStandardValue
 * may be null.
 */
package com.galdero.educationbaselib.bean

/**
 * As a data class, equals, hashCode and copy cover all 22 properties, so two records that share an
 * id but differ in any other field are unequal.
 */
data class CollegeItemInfo(
    val id: Int,
    val assess: String,
    val cityId: Int,
    val cityName: String,
    val collegeCategory: String,
    val collegeCategoryValue: String,
    val collegeCharacteristic: String,
    val collegeCharacteristicValue: String,
    val collegeCode: String,
    val collegeId: Int?,
    val collegeLevel: String,
    val collegeLevelValue: String,
    val collegeLogo: String,
    val collegeName: String,
    val collegeNature: String,
    val collegeNatureValue: String,
    val collegeStandard: String,
    val collegeStandardValue: String?,
    val countryId: Int,
    val provinceId: Int,
    val provinceName: String,
    val shortName: String
)
