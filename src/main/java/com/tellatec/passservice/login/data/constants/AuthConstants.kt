/*
 * Holds SOURCE, the value that several login requests send as their source parameter.
 */
package com.tellatec.passservice.login.data.constants

interface AuthConstants {
    companion object {
        const val SOURCE = "1"
    }
}
