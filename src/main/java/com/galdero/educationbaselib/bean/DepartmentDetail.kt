/*
 * Bundles a department's campus name, base information, tags and cover.
 */
package com.galdero.educationbaselib.bean

data class DepartmentDetail(
    var campusName: String,//	校区
    val information: DepartmentInformation,//	院系基础信息
    val specials: List<TagInfo>,//	专业
    val cover: Cover
)
