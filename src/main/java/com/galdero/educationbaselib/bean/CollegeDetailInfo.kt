/*
 * Holds a college's detail data; only cover is var and can be replaced after construction, while
 * every other field stays read-only.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class CollegeDetailInfo(
    val articles: List<Article>,
    val countrySpecials: List<TagInfo>,
    var cover: Cover,
    val departments: List<Department>,
    val images: List<Image>,
    val information: Information,
    val phones: List<String>,
    val provinceSpecials: List<TagInfo>,
    val specials: List<TagInfo>
) : Serializable
