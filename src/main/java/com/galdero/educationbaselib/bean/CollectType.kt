package com.galdero.educationbaselib.bean

/**
 * The "type" of a collect/collect call: what relative_id names. 1 is a course and 2 an article
 * (CourseDetailActivity and ArticleActivity send those numbers as text).
 */
enum class CollectType(val type: Int) {
    ARTICLE(2),
    COLLEGE(3),
    MAJOR(4),
    //某院校的某专业
    COLLEGE_MAJOR(5),
    OCCUPATION(6)
}
