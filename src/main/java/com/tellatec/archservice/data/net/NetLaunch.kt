/*
 * Runs a suspending block and reports any exception it throws through callbacks instead of
 * rethrowing it. Cancellation goes to onCancellation as is; every other exception is logged, then
 * a DException passes through handleApiError while anything else is mapped by toDException to a
 * DException with a DCode and a message. Codes 401 and 100004 dispatch two global events and
 * suppress onError, so callers learn of failure only through the callbacks.
 */
package com.tellatec.archservice.data.net

import android.util.Log
import com.alibaba.fastjson.JSONException
import component.event.Event
import component.event.EventDispatcher
import component.net.exception.NetWorkException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import org.apache.http.conn.ConnectTimeoutException

/**
 * 协程异常捕获扩展
 *
 */
class NetLaunch {

    companion object {

        /**
         * A null callback means that kind of failure is only logged and then dropped.
         */
        suspend fun launch(
            block: suspend () ->  Unit,
            onError: (suspend (Exception) -> Unit)?,
            onCancellation: (suspend (Exception) -> Unit)?
        ) {
            try {
                block()
            } catch (e: Exception) {
                Log.e("leo", "launch catch ${e.message}")
                e.printStackTrace()
                when (e) {
                    is CancellationException -> {
                        onCancellation?.invoke(e)
                    }
                    else -> {
                        val appException = handleException(e)
                        // handleException returns null only for the auth codes, so onError is
                        // skipped for them.
                        appException?.let {
                            onError?.invoke(it)
                        }
                    }
                }
            }
        }

        private fun handleException(e: Exception): Exception? {
            return when (e) {
                is DException -> {
                    handleApiError(e)
                }
                else -> {
                    e.toDException()
                }
            }
        }


        private fun handleApiError(e: DException): Exception? {
            when (e.code) {
                // Example: code 401 or 100004 fires both events and returns null; code 100201 is
                // returned unchanged.
                DCode.tokenExpired, DCode.unauthorized -> {
                    //token 过期
                    EventDispatcher.getInstance().dispatch(Event(5242881, null))
                    EventDispatcher.getInstance().dispatch(Event(5242886, null))
                    return null
                }
            }
            return e
        }


        /**
         * Exceptions matching no listed type keep their own message under unknownError, 999.
         */
        private fun Exception.toDException(): Exception {
            return when (this) {
                is SocketTimeoutException -> DException(DCode.timeoutError, "网络连接超时")
                is ConnectTimeoutException -> DException(DCode.timeoutError, "网络连接超时")
                is NetWorkException -> DException(DCode.serverError, "服务器异常")
                is SocketException -> DException(DCode.serverError, "您的网络已断开")
                is JSONException -> DException(DCode.parseError, "解析出错")
                is UnknownHostException, is ConnectException -> DException(
                    DCode.networkError,
                    "网络异常"
                )
                else -> DException(DCode.unknownError, this.message)
            }
        }

    }


}
