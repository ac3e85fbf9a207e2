/*
 * Top-level functions that build fixed sample data: teacher names, teacher tags, related-major
 * tags, data-source notes and fifteen video entries. Each call creates a new list, so a caller
 * that edits its result does not affect later calls.
 */
package com.galdero.educationbaselib.bean

//测试数据工厂

/**
 * 命题老师
 */
public fun getTeachers():List<String>
{
    return mutableListOf("林一鸣","周二平","吴三立")
}
public fun getTeachersTags():MutableList<TagInfo>
{
    val result:MutableList<TagInfo> = mutableListOf()
    // Both tags share specialsId 1 and the solid gray theme, while speType and collegeId keep
    // their defaults.
    result.add(TagInfo("教授", 1, theme = TagTheme.TAG_THEME_SOLID_GRAY))
    result.add(TagInfo("在读博士", 1, theme =TagTheme.TAG_THEME_SOLID_GRAY))
    return result
}
/**
 * 相关专业 名称、职业
 */
public fun getMajorOther():MutableList<TagInfo>
{
    val result:MutableList<TagInfo> = mutableListOf()
    // The ids run from 1 to 3 in insertion order, and all three tags use the solid gray theme.
    result.add(TagInfo("福州大学", 1, theme = TagTheme.TAG_THEME_SOLID_GRAY))
    result.add(TagInfo("设计艺术学院", 2, theme =TagTheme.TAG_THEME_SOLID_GRAY))
    result.add(TagInfo("福州大学-电气类", 3, theme =TagTheme.TAG_THEME_SOLID_GRAY))
    return result
}

public fun getDataDescription():MutableList<DataDescription>
{
    val result:MutableList<DataDescription> = mutableListOf()
    result.add(DataDescription("该页仅展示就业比例最大的3个职业，并非该专业仅有少数出路"))
    result.add(DataDescription("以上数据来源于中国教育在线（eol.cn），仅供参考"))
    return result
}
/**
 * 假数据工厂
 */
public fun getVideos():MutableList<VideoModel>
{
   var result = mutableListOf<VideoModel>()
    // The range is inclusive, so titles run from 视频1 to 视频15, and every entry reuses the same url
    // and imageUrl.
    for (i in 1..15)
    {
        result.add(VideoModel(title = "视频$i",
            url = "https://video.test.app.example/vc-upload-1566982962439-6.avi",
            imageUrl = "https://www.fzu.edu.cn/attach/2015/03/07/86281.jpg"))
    }
    return result
}
