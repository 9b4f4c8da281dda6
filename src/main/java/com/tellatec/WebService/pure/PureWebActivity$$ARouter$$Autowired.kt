/*
 * Fills PureWebActivity.url from the launching intent's "url" extra; PureWebActivity.initView
 * reaches this through ARouter.getInstance().inject(this) before reading url.
 */
package com.tellatec.webservice.pure

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class-name suffix.
class `PureWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: PureWebActivity = o as PureWebActivity
        // getString falls back to the current url when the key is missing, so a field that started
        // null stays null.
        target.url =
            if (target.getIntent().getExtras() == null) target.url else target.getIntent().getExtras()
                ?.getString("url", target.url)
    }
}
