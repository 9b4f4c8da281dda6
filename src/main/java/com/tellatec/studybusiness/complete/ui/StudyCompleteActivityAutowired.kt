/*
 * Implements ARouter's ISyringe for StudyCompleteActivity. inject casts the target and reads the
 * score float extra from its intent, keeping the field's current value when the extra is missing.
 */
package com.tellatec.studybusiness.complete.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StudyCompleteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: StudyCompleteActivity = target as StudyCompleteActivity
        substitute.score = substitute.intent.getFloatExtra("score", substitute.score)
    }
}
