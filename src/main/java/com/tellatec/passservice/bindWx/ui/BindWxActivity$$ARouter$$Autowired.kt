package com.tellatec.passservice.bindWx.ui

/**
 * Reads the "tempToken" extra into the activity. If the extras or the key are missing, the current
 * tempToken value is kept.
 */
class `BindWxActivity$$ARouter$$Autowired` : com.alibaba.android.arouter.facade.template.ISyringe {
    /**
     * getString's default covers a missing or null key, and the elvis covers a missing extras
     * bundle.
     */
    override fun inject(target: Any?) {
        (target as BindWxActivity).tempToken = target.intent.extras?.getString("tempToken", target.tempToken) ?: target.tempToken
    }
}
