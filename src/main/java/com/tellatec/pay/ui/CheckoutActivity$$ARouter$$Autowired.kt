/*
 * Copies extras from the launching intent of a CheckoutActivity into its public fields, using the
 * keys named in its @Autowired annotations. Every field passes its current value as the default,
 * so a missing key leaves the field's initializer in place.
 */
package com.tellatec.pay.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CheckoutActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: CheckoutActivity = `object` as CheckoutActivity
        // If the intent has no extras bundle, the elvis keeps the field's current value. The same
        // pattern is used for each String field below.
        target.realPrice = target.intent.extras?.getString("real_price", target.realPrice) ?: target.realPrice
        target.goodsName = target.intent.extras?.getString("goods_name", target.goodsName) ?: target.goodsName
        // Long ids are read from the intent directly. A missing key returns the field's own value,
        // which is 0 unless it was set earlier.
        target.goodsId = target.intent.getLongExtra("goods_id", target.goodsId)
        target.targetView = target.intent.extras?.getString("target_view", target.targetView) ?: target.targetView
        target.orderId = target.intent.getLongExtra("order_id", target.orderId)
        target.successBtnName = target.intent.extras?.getString("success_btn_name", target.successBtnName) ?: target.successBtnName
        target.successBtnRouter = target.intent.extras?.getString("success_btn_router", target.successBtnRouter) ?: target.successBtnRouter
    }
}
