/*
 * Immutable data class holding one record's fields; it implements java.io.Serializable so an
 * instance can pass through Java object streams, and equals, hashCode and copy cover every
 * constructor parameter.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

/**
 * The numeric fields speType and speYearsStudy each sit beside a String counterpart ending in
 * Value, and isActive is stored as an Int.
 */
data class Info(val comment:String,
                val createdAt:String,
                val createdBy:String,
                val disciplineCategoriesCode:String,
                val disciplineCategoriesId:Int,
                val disciplineCategoriesName:String,
                val firstLevelCode:String,
                val firstLevelId:Int,
                val firstLevelName:String,
                val id:Int,
                val isActive:Int,
                val level:Int,
                val pid:Int,
                val speCode:String,
                val speDegree:String,
                val speDescription:String,
                val speDoWhat:String,
                val speIsWhat:String,
                val speName:String,
                val speStudyWhat:String,
                val speType:Int,
                val speTypeValue:String,
                val speYearsStudy:Int,
                val speYearsStudyValue:String,
                val updatedAt:String,
                val updatedBy:String):Serializable
