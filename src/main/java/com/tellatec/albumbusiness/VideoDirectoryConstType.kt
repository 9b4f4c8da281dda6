/*
 * Namespaces three empty marker interfaces, each with an empty companion object.
 */
package com.tellatec.albumbusiness

object VideoDirectoryConstType {

    interface BuyState {
        companion object
    }

    interface LessonType {
        companion object
    }

    interface SaleType {
        companion object
    }
}
