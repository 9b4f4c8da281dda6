/*
 * Injects the "title" and "url" intent extras into NormalWebActivity. Each field keeps its current
 * value when the intent has no extras or lacks that key.
 */
package com.tellatec.webservice.normal

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `NormalWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = o as NormalWebActivity
        // getString with a default returns the field's existing value when the key is missing.
        target.title = if (target.intent.extras == null) target.title else target.intent.extras!!
                .getString("title", target.title)
        target.url = if (target.intent.extras == null) target.url else target.intent.extras!!
                .getString("url", target.url)
    }

}
