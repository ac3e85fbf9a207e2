/*
 * Holds one occupation record as an immutable value: sixteen String fields and six Int fields.
 */
package com.galdero.educationbaselib.bean

/**
 * All 22 properties are non-null vals with no defaults, so every one must be given at
 * construction. The generated equals, hashCode, copy and componentN functions use all of them, in
 * declaration order.
 */
data class OccupationDetail(
        val about_skill: String,
        val access_by_major: String,
        val avg_graduation: String,
        val brow_count: Int,
        val create_time: String,
        val employment_forward: String,
        val follow_id: String,
        val graduationRanking: Int,
        val graduationSpread: String,
        val is_follow: Int,
        val job_content: String,
        val occupation_describe: String,
        val occupation_id: Int,
        val occupation_name: String,
        val occupation_number: String,
        val occupation_type_number: String,
        val pic_url: String,
        val professionalExperienceVideo: String,
        val rank: Int,
        val skill_approach: String,
        val type_id: String,
        val video_count: Int
)
