/*
 * Marks a resource as image or video, carrying flag 1 or 2.
 */
package com.galdero.educationbaselib.bean

enum class ResourceType (var flag: Int){
    IMAGE(1),VIDEO(2)
}
