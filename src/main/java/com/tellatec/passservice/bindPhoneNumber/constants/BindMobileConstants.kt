/*
 * Nests an interface ARouterParam, holding only an empty companion object, inside an otherwise
 * empty interface.
 */
package com.tellatec.passservice.bindPhoneNumber.constants

interface  BindMobileConstants {
    interface ARouterParam {
        companion object
    }
}
