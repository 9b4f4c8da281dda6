/*
 * Converts lesson progress between integer codes and enum states, where 2 and 3 round-trip and
 * contrast yields 1 for NOTSTART.
 */
package com.tellatec.studybusiness.detail.data.model

enum class LessonStateEnum {
    NOTSTART,
    LEARNING,
    FINISH;

    companion object {
        /**
         * Any code besides 2 or 3, including 0, 1 and negatives, falls back to NOTSTART.
         */
        fun trans(value: Int): LessonStateEnum {
            return when (value) {
                2 -> LEARNING
                3 -> FINISH
                else -> NOTSTART
            }
        }

        fun contrast(mEnum: LessonStateEnum): Int {
            return when (mEnum) {
                NOTSTART -> 1
                LEARNING -> 2
                FINISH -> 3
            }
        }
    }
}
