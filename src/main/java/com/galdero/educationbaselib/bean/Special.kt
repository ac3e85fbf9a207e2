/*
 * Data class describing one major entry with its college, department, type and name fields; unlike
 * the other beans here it is not Serializable.
 */
package com.galdero.educationbaselib.bean

data class Special(val collegeId: Int //院校id
                   ,val comment: String //注释内容
                   ,val depName: String//院系名称
                   ,val departmentId: Int//系id
                   ,var speName: String//专业名称
                   ,var speType: Int//专业分类
                   ,var speTypeName: String//专业类别
                   ,var specialsId:Int
                   ,val majorName: String
                   ,val majorNumber: String
                   ,val majorTypeName:String
                   ,val major_id:Int
                   ,val type_id:Int)
