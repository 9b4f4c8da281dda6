/*
 * Declares an interface with no members besides an empty companion object.
 */
package com.tellatec.passservice

interface EventConst {
    companion object
}
