/*
 * Pairs an Int icon and a name with a MainToolType value; every field is mutable.
 */
package com.galdero.lmsy.data

data class MainTool(
    var icon:Int,
    var name:String,
    var enum:MainToolType)
