/*
 * Copies the diacrisisIndex, mainIsShowDialog, eval_str and index extras into MainActivity's
 * fields when ARouter injects it; each missing extra keeps the field's current value.
 */
package com.tellatec.assistant

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = o as MainActivity
        target.diacrisisIndex = target.intent.getIntExtra("diacrisisIndex", target.diacrisisIndex)
        target.mainIsShowDialog = target.intent.getBooleanExtra("mainIsShowDialog", target.mainIsShowDialog)
        // eval_str is read from the extras bundle, so when the intent has no extras at all the
        // field is left unchanged.
        target.evalStr = if (target.intent.extras == null) target.evalStr else target.intent.extras!!
                .getString("eval_str", target.evalStr)
        target.index = target.intent.getIntExtra("index", target.index)
    }

}
