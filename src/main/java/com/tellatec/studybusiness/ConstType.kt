/*
 * Nests eight interfaces under ConstType, each holding only an empty companion object, so neither
 * ConstType nor any nested interface defines a value here.
 */
package com.tellatec.studybusiness

interface ConstType {
    companion object

    interface RenewState {
        companion object
    }

    interface CourseType {
        companion object
    }

    interface ShowEquity {
        companion object
    }

    interface BuyState {
        companion object
    }


    interface LockType {
        companion object
    }

    interface SaleType {
        companion object
    }

    interface LessonTagType {
        companion object
    }

    interface LessonType {
        companion object
    }
}
