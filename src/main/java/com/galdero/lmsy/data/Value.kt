package com.galdero.lmsy.data

import java.io.Serializable

/**
 *人的心念
 */


data class Value(
        /*
         * 指标组合ID
         */
        val combo_id: String,
        /*
         *每项指标的ID（数组）
         */
        val spe_ids: String,
        /*
         *spe_num:每项指标得分的总和
         */
        val spe_num: Int,
        /*
         * 指标组合名称
         */
        val combo_name: String,
        /*
         * 得分
         */
        val thinking_relevance: Int,
        /*
         * 评价（如：1，2，30，4）
         */
        val about_thought: String,
        /*
         * 超过用户数
         */
        val spe_percent: String
) : Serializable
