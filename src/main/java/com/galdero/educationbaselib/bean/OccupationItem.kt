/*
 * Immutable record of one occupation entry; the data class equality, hashCode and copy cover all
 * fourteen constructor fields, none of them nullable.
 */
package com.galdero.educationbaselib.bean

data class OccupationItem(
    val access_by_major: String,
    val avg_graduation: Int,
    val employment_forward: String,
    val follow_id: String,
    val graduationRanking: Int,
    val industry_name: String,
    val is_follow: Int,
    val job_content: String,
    val occupation_describe: String,
    val occupation_id: String,
    val occupation_name: String,
    val occupation_type_name: String,
    val pic_url: String,
    val type_id: Int)
