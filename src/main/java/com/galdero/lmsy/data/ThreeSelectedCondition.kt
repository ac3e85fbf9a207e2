/*
 * Groups several lists of choices with a video URL and cover.
 */
package com.galdero.lmsy.data

/**
 * Only intention_province_id is a var, holding a MutableList that can be swapped or edited.
 */
data class ThreeSelectedCondition(
    val admission_group_type: List<AdmissionGroupType>,
    val dimension: List<Dimension>,
    var intention_province_id: MutableList<Province>,
    val province_id: List<Province>,
    val school_level: List<SchoolLevel>,
    val subject_list: List<Subject>,
    val tags: List<Tag>,

    val video_url: String,
    val video_cover: String
)
