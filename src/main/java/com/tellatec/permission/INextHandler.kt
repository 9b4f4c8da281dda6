package com.tellatec.permission

/**
 * 权限拦截链下一个权限校验者定义
 */
interface INextHandler {
    /**
     * 权限已授予，交给下一步
     */
    fun agreeHandlerNext()

    /**
     * 权限被拒绝，交给下一步
     */
    fun refuseHandlerNext()
}
