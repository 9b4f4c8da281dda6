/*
 * Declares empty nested Type, SubType and Param interfaces, each holding only an empty companion
 * object.
 */
package com.tellatec.router

interface RouterConst {

    interface Type{
        companion object
    }
    interface SubType{
        companion object
    }
    interface Param{
        companion object
    }
}
