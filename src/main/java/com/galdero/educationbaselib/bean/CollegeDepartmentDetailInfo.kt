/*
 * Holds a college department's detail data, with the same list fields as CollegeDetailInfo plus a
 * DepartmentInfomation section and campusName; Java serialization works only if every nested type
 * is Serializable too.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class CollegeDepartmentDetailInfo(
    val articles: List<Article>,
    val countrySpecials: List<TagInfo>,
    val cover: Cover,
    val departments: List<Department>,
    val images: List<Image>,
    val information: DepartmentInfomation,
    val phones: List<String>,
    val provinceSpecials: List<TagInfo>,
    val specials: List<TagInfo>,
    val campusName: String
) : Serializable
