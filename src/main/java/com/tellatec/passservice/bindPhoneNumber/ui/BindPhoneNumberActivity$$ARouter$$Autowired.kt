/*
 * Copies the "weiXinOpenid" string extra from the launching intent into
 * BindPhoneNumberActivity.openid when ARouter injects it, and keeps the current value if the
 * extras or that key are missing.
 */
package com.tellatec.passservice.bindPhoneNumber.ui

import com.alibaba.android.arouter.launcher.ARouter

class `BindPhoneNumberActivity$$ARouter$$Autowired` : com.alibaba.android.arouter.facade.template.ISyringe {
    private var serializationService :com.alibaba.android.arouter.facade.service.SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService::class.java)
        (target as BindPhoneNumberActivity).openid = target.intent.extras?.getString("weiXinOpenid",target.openid) ?: target.openid
    }
}
