/*
 * Holds a single fixed code string, exposed as a plain val rather than a const.
 */
package com.tellatec.passservice.login.data.constants

object LoginType {
    val code = "2"
}
