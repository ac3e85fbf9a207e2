/*
 * Wraps SharedPreferences: string reads and writes go through getSharedPreferences, which uses a
 * default private file when fileName is null. Search history is stored apart, through SPUtils'
 * default instance, as a JSON list of strings under the caller's key, oldest first.
 */
package com.galdero.lmsy.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 存储字符串
 */
fun putSPString(context: Context, key: String, value: String, fileName: String? = null) {
    // Writes synchronously with commit, so the value is stored when this returns; the Boolean
    // result is dropped.
    getEditor(context, fileName).apply {
        putString(key, value)
    }.commit()
}

/**
 * 获取字符串
 */
fun getSPString(context: Context, key: String, defaultValue: String = "", fileName: String? = null): String {
    return getSharedPreferences(context, fileName).getString(key, defaultValue) ?: ""
}

/**
 * getEditor
 */
fun getEditor(context: Context, fileName: String? = null): SharedPreferences.Editor {
    return getSharedPreferences(context, fileName).edit()
}

/**
 * 获取sp
 */
fun getSharedPreferences(context: Context, fileName: String?): SharedPreferences {
    return if (fileName == null) {
        context.getSharedPreferences("k12_dream", Context.MODE_PRIVATE)
    } else {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
}

/**
 * 搜索记录相关 sp fun
 * @param keyWords
 * @param savekey
 */
fun saveSearchHistory(keyWords: String, savekey: String) {
    var histroys = getSearchHistroy(savekey)
    if (!TextUtils.isEmpty(keyWords)) {
        // Moving a repeated keyword to the end keeps each entry once, newest last; for example [a,
        // b, c] plus a gives [b, c, a].
        if (histroys.contains(keyWords)) {
            histroys.remove(keyWords);
        }
        histroys.add(keyWords);
        // Caps the list at 15 by dropping the oldest entry at index 0.
        if (histroys.size > 15) {
            histroys.removeAt(0);
        }
    }
    SPUtils.getInstance().put(savekey, Gson().toJson(histroys));
}

/**
 * 获取搜索历史
 * @param key
 */
fun getSearchHistroy(key: String): MutableList<String> {
    val string = SPUtils.getInstance().getString(key);
    return if (TextUtils.isEmpty(string)) {
        mutableListOf();
    } else {
        Gson().fromJson(
            string,
            object : TypeToken<List<String>>() {}.type
        )
    }
}

/**
 * 清除搜索历史
 * @param key
 */
fun clearSearchHistroy(key: String) {
    SPUtils.getInstance().remove(key);
}
