/*
 * Shapes raw API data and stored values into display-ready strings and lists. Search history lives
 * in SPUtils as a JSON string array per key: saveSearchHistory reads it through getSearchHistroy,
 * edits it and writes it back, and clearSearchHistroy removes the key. The other helpers hold no
 * state; they split comma-separated tags, find selected positions or keys, filter image resources
 * and join non-blank parts, falling back to empty text or a caller's replacement.
 */
package com.galdero.educationbaselib.utils

import android.text.TextUtils

import com.blankj.utilcode.util.SPUtils
import com.galdero.educationbaselib.bean.Image
import com.galdero.educationbaselib.bean.ResourceType
import com.galdero.educationbaselib.bean.SearchCollegeParams
import com.galdero.educationbaselib.bean.SpecialType
import com.galdero.educationbaselib.bean.Tag
import com.galdero.educationbaselib.bean.TagInfo
import com.galdero.educationbaselib.bean.TagTheme
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * app数据处理
 */
class DealDataUtils {

    companion object {
        /**
         * 保存搜索历史
         *
         * @param keyWords e.g. 北京清华大学
         * @param address search history key
         */
        fun saveSearchHistory(keyWords: String, address: String) {
            // History is kept oldest first: a repeated keyword is removed and appended so it moves
            // to the end, and past 15 entries the one at index 0 is dropped, e.g. 15 entries plus
            // a new word become 16, then 15.
            val histroy = getSearchHistroy(address)
            if (!TextUtils.isEmpty(keyWords)) {
                if (histroy.contains(keyWords))
                    histroy.remove(keyWords)

                histroy.add(keyWords)

                if (histroy.size > 15) {
                    histroy.removeAt(0)
                }
            }
            SPUtils.getInstance().put(address, Gson().toJson(histroy))
        }

        /**
         * 获取搜索历史记录
         *
         * @param address search history key
         */
        fun getSearchHistroy(address: String): MutableList<String> {
            val str = SPUtils.getInstance().getString(address)
            // An absent or empty stored value gives a new empty list; otherwise the value is
            // parsed as a JSON string array.
            return if (TextUtils.isEmpty(str)) {
                kotlin.collections.ArrayList()
            } else {
                Gson().fromJson<MutableList<String>>(str, object : TypeToken<List<String>>() {
                }.type)
            }
        }

        /**
         * 清除搜索历史记录
         */
        fun clearSearchHistroy(address: String) {
            SPUtils.getInstance().remove(address)
        }
        /**
         * 获取省份数组
         */
        fun getProvinceWithAll(tags: List<Tag>): Array<String> {
            val list = ArrayList<String>()
            tags.withIndex().forEach {
                list.add(it.value.value)
            }
            return list.toTypedArray()
        }

        /**
         * 获取tag中被选中的
         */
        fun getSelectedProvincePosition(tags: List<Tag>): Int {
            // When several tags are selected the last one's index wins; with none selected the
            // result stays -1.
            var index = -1
            tags.withIndex().forEach { (i, v) ->
                if (v.isSelected) {
                    index = i
                }
            }
            return index
        }


        /**
         * 获取高校标签
         *
         * @param tags 高校标签，以逗号分隔
         */
        fun getTagFroCollege(tags: String): List<TagInfo> {
            return getTagFroCollege(tags, TagTheme.TAG_THEME_EMPTY_GRAY)
        }

        /**
         * Without a comma the whole string becomes one tag, blank or not; with commas, blank
         * pieces are skipped, so "a,,b" yields two tags.
         */
        fun getTagFroCollege(tags: String, tagTheme: TagTheme): List<TagInfo> {
            val tagList = ArrayList<TagInfo>()
            if (!TextUtils.isEmpty(tags)) {
                if (tags.contains(",")) {
                    val split = tags.split(",")
                    split.forEach {
                        if (it.isNotBlank()) {
                            tagList.add(TagInfo(it, theme = tagTheme))
                        }
                    }
                } else {
                    tagList.add(TagInfo(tags, theme = tagTheme))
                }
            }
            return tagList
        }

        /**
         * 国家/省 特色专业
         */
        fun getSpecialType(collegeId: Int, countrySpecials: List<TagInfo>? = null, provinceSpecials: List<TagInfo>? = null): List<SpecialType> {
            // Null or empty lists add no group, so zero to two groups result, country first; each
            // tag in them is then given collegeId and the solid gray theme.
            val specialTypes = ArrayList<SpecialType>()
            if (countrySpecials != null && countrySpecials.isNotEmpty()) {
                specialTypes.add(SpecialType("国家特色专业", countrySpecials))
            }
            if (provinceSpecials != null && provinceSpecials.isNotEmpty()) {
                specialTypes.add(SpecialType("省特色专业", provinceSpecials))
            }
            specialTypes.forEach {
                it.contents?.forEach {
                    it.collegeId = collegeId
                    it.theme = TagTheme.TAG_THEME_SOLID_GRAY
                }
            }
            return specialTypes
        }

        fun getSelectedId(keys: SearchCollegeParams): String {
            val builder = StringBuilder()
            val result: String
            // Keys of selected tags are joined with commas and dropLast removes the trailing one,
            // e.g. selected keys 3 and 7 give "3,7"; with none selected the empty builder gives
            // "".
            if (!keys.tags.isEmpty()) {
                keys.tags.forEach {
                    if (it.isSelected) {
                        builder.append(it.key)
                        builder.append(",")
                    }
                }
                result = builder.toString().dropLast(1)
            } else {
                result = ""
            }
            return result
        }

        fun getCollegePics(images: List<Image>?): List<String> {
            val list = ArrayList<String>()
            // Null images give an empty list; only entries whose resourceType equals the IMAGE
            // flag contribute their URL.
            images?.forEach {
                if (it.resourceType == ResourceType.IMAGE.flag) {
                    list.add(it.resourceUrl)
                }
            }
            return list
        }

        fun getProvinceCity(province: String?, city: String?): String {
            val builder = StringBuilder()
            when {
                // If either name contains the other, only the province is shown, e.g. "北京" with
                // "北京市" gives "北京"; otherwise both, e.g. "江苏" and "南京" give "江苏 南京".
                province.isNullOrBlank().not() && city.isNullOrBlank().not() -> {
                    if (city?.contains(province ?: "") != true && province?.contains(city ?: "") != true) {
                        builder.append(province)
                        builder.append(" ")
                        builder.append(city)
                        builder.append(" ")
                    } else {
                        builder.append(province)
                        builder.append(" ")
                    }
                }
                else -> {
                    if (province.isNullOrBlank().not()) {
                        builder.append(province)
                        builder.append(" ")
                    }
                    if (city.isNullOrBlank().not()) {
                        builder.append(city)
                        builder.append(" ")
                    }
                }
            }
            // 省市都为空时没有末尾空格可去
            if (builder.isEmpty()) return ""
           // Each part is appended with a trailing space, so dropping the last character removes
           // the final one.
           return builder.substring(0, builder.length - 1)
        }

        fun dealSplitString(split: String, vararg strings: String?): String {
            val builder = StringBuilder()
            strings.forEach {
                if (!it.isNullOrBlank()) {
                    builder.append(it)
                    builder.append(split)
                }
            }

            // Removes the last separator, e.g. ", " with "a", null, "b" gives "a, b"; if every
            // part is null or blank the builder is empty and "" returns.
            return if (builder.contains(split)) {
                builder.substring(0, builder.length - split.length)
            } else {
                builder.toString()
            }
        }

        fun dealInt(num: Number?, endString: String?, replace: String?): String {
            if (num == null)
                return replace ?: ""
            // toInt truncates, so 12.7 with "分" gives "12分", while 0, negatives and 0.5 fall back
            // to replace, or "" if that is null.
            return if (num.toInt() > 0) {
                num.toInt().toString() + (endString ?: "")
            } else {
                replace ?: ""
            }
        }
    }
}
