/*
 * Holds the integer codes shared by getOrThrow and NetLaunch: 101–104 and 999 label failures
 * mapped locally from exceptions, 200 marks success, and 401 and 100004 make NetLaunch dispatch
 * events instead of calling onError.
 */
package com.tellatec.archservice.data.net

/**
 * 统一处理的错误码
 */
class DCode {
    companion object{
        /**
         * 网络错误
         */
        val networkError = 101

        /**
         * 网络连接超时
         */
        val timeoutError = 102

        /**
         * 服务器异常
         */
        val serverError = 103

        /**
         * 数据解析异常
         */
        val parseError = 104

        /**
         * 请求成功
         */
        val success = 200

        /**
         * 未认证
         */
        val unauthorized = 401

        /**
         * token过期
         */
        val tokenExpired = 100004

        /**
         * 未知的错误
         */
        val unknownError = 999

        /**
         * 账号异常
         */
        val accountError = 100201

    }
}
