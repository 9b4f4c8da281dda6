package com.tellatec.permission

/**
 * 权限拦截链下一个权限校验者定义
 */
interface INextHandler
