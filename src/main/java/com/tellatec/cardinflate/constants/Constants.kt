/*
 * Declares nested Type and Card interfaces, each holding only an empty companion object.
 */
package com.tellatec.cardinflate.constants

interface Constants {
    interface Type {

        companion object
    }

    interface Card {
        companion object
    }
}
