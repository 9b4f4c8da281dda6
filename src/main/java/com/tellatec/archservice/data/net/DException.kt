/*
 * Carries a DCode integer and a message, which also becomes the exception's message.
 */
package com.tellatec.archservice.data.net

data class DException(var code: Int, val msg: String?) : Exception(msg)
