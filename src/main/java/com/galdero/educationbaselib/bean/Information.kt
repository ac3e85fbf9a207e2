package com.galdero.educationbaselib.bean

import java.io.Serializable

/**
 * 基本信息以及联系方式中的信息,学校概况信息
 */
data class Information(
    val address: String,
    val admissionEmail: String,
    val admissionPhone: String,
    val belongName: String,
    val belongTo: Int,
    val cityId: Int,
    val cityName: String,
    val collegeCategory: String,
    val collegeCategoryValue: String,
    val collegeCharacteristic: String,
    val collegeCharacteristicValue: String,
    val collegeCode: String,
    val collegeDescription: String,//简介
    val shortDescription: String,//简短简介
    val collegeLevel: String,
    val collegeLevelValue: String,
    val collegeLogo: String,
    val collegeName: String,
    val collegeNature: String,
    val collegeNatureValue: String,
    val collegeSite: String,
    val collegeStandard: String,
    val collegeStandardValue: String,
    val collegeStatus: Int,
    val comment: String,
    val countyId: Int,
    val createdAt: String,
    val doctorNumber: String,
    val establishDate: Int,
    val graduateCampusId: Int,
    val history: String,
    val id: Int,
    val isActive: Int,
    val masterNumber: String,
    val postcode: String,
    val provinceId: Int,
    val provinceName: String,
    val shortName: String,
    val updatedAt: String
):Serializable{
}
