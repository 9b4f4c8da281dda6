package com.tellatec.passservice.bindPhoneNumber

/**
 * 绑定手机号
 */
object BindPhoneNumberManager
