/*
 * Declares EventConst, an interface with an empty companion object.
 */
package com.tellatec.webservice

interface EventConst {
    companion object

}
