/*
 * Nests a Mine interface whose empty companion object declares no members.
 */
package com.tellatec.minebusiness

interface MineRouterConst {
    interface Mine {
        companion object
    }
}
