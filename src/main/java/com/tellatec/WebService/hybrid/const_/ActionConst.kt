/*
 * Declares an interface whose only member is an empty companion object.
 */
package com.tellatec.webservice.hybrid.const_

interface ActionConst {
    companion object
}
