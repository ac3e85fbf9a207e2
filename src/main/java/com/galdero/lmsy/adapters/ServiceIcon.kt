/*
 * Maps a number for a service type to its icon drawable. Any id that is not listed, such as 3 or
 * 5, gets the default ELSE icon.
 */
package com.galdero.lmsy.adapters

import com.galdero.lmsy.R

/**
 * 服务类型图标
 */
enum class ServiceIcon(val id: Int, val sourceId: Int) {
    COLLEGE(1,R.drawable.ic_college),
    MAJOR(2,R.drawable.ic_major),
    OCCUPATION(4,R.drawable.ic_career),
    COLLEGE_LEVEL(6,R.drawable.ic_college_level),
    ELSE(0,R.drawable.ic_subject);

    companion object{
        /**
         * The ids are checked in order. For example, 4 returns the career icon, and 7 falls
         * through to ELSE.
         */
        fun getResource(id:Int):Int{
            return when{
                id == COLLEGE.id ->COLLEGE.sourceId
                id == MAJOR.id -> MAJOR.sourceId
                id == OCCUPATION.id -> OCCUPATION.sourceId
                id == COLLEGE_LEVEL.id -> COLLEGE_LEVEL.sourceId
                else ->  ELSE.sourceId
            }
        }
    }
}
