package com.tellatec.archservice.data.ov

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
            // The code is fixed at 200 to match DCode.success, while loading leaves code and
            // message null.
            return Resource(Status.SUCCESS, data, 200, null)
        }

    }
}
