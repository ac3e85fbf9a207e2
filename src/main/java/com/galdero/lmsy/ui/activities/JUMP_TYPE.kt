/*
 * Maps each jump kind to a fixed integer code; the codes are not consecutive.
 */
package com.galdero.lmsy.ui.activities

enum class JUMP_TYPE(val code: Int) {
    EXAM_DIRECTION(2), INTEREST(3),CAREER_ORIENTATION(4) , EXAM_MODEL(7),SUBJECT_TYPE(8),TRADITION_EXAM_TYPE(9),SIX_GROUP(10), SEVEN_GROUP(11),EXAM_SUBJECT_TYPE(15),EXAM_TYPE(16),THIRD_PLUS_ONE_PLUS_TWO(17)

}
