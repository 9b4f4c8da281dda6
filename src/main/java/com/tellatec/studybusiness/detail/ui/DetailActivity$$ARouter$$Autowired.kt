/*
 * Copies route extras into DetailActivity's fields when ARouter injects it. Each getIntExtra or
 * getBooleanExtra call passes the field's current value as its default, so an absent extra leaves
 * that field unchanged.
 */
package com.tellatec.studybusiness.detail.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val t: DetailActivity = target as DetailActivity
        t.courseId = t.intent.getIntExtra("course_id", t.courseId)
        // tabIndex is read from the key "index", not from a key named after the field.
        t.tabIndex = t.intent.getIntExtra("index", t.tabIndex)
        t.goodsId = t.intent.getIntExtra("goods_id", t.goodsId)
        t.progress = t.intent.getIntExtra("progress", t.progress)
        t.courseSubject = t.intent.getIntExtra("course_subject", t.courseSubject)
        t.showBuy = t.intent.getBooleanExtra("show_buy", t.showBuy)
    }
}
