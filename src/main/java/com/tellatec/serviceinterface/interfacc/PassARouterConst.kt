/*
 * Declares an interface whose only member is an empty companion object.
 */
package com.tellatec.serviceinterface.interfacc

interface PassARouterConst {
    companion object
}
