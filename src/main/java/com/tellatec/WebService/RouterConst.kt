/*
 * Declares RouterConst and a nested WebView interface, each with an empty companion object.
 */
package com.tellatec.webservice

interface RouterConst {
    companion object

    interface WebView {
        companion object
    }
}
