/*
 * Returns a BaseModel's data when its code is DCode.success; otherwise throws DException carrying
 * code and msg.
 */
package com.tellatec.archservice.data.kt

import com.tellatec.archservice.data.net.DCode
import com.tellatec.archservice.data.net.DException
import com.tellatec.archservice.data.ov.BaseModel

fun <T> BaseModel<T>.getOrThrow(): T? {
    if (code == DCode.success) {
        return data
    } else {
        throw DException(code, msg)
    }
}
