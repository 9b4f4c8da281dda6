package com.tellatec.archservice.data.ov

import com.tellatec.archservice.data.net.DCode

/**
 * 网络请求状态封装
 *
 */
data class Resource<T>(val status: Status, val data: T?, val code: Int?, val message: String?) {

    companion object {

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null, null)
        }

        fun <T> success(data: T?): Resource<T> {
            // The code is fixed at DCode.success, while loading leaves code and message null.
            return Resource(Status.SUCCESS, data, DCode.success, null)
        }

    }
}
