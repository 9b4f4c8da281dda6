/*
 * Declares an interface with no members besides an empty companion object.
 */
package com.tellatec.webservice.hybrid.const_

/**
 * 桥接的常量集合
 */
interface BridgeConst {
    companion object
}
