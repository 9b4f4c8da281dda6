package com.tellatec.advertisingbusiness.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Injects the route extras into AdvertisingActivity when ARouter.inject is called.
 */
class `AdvertisingActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(`object`: Any?) {
        // A null or any other object fails this cast with an exception, so only an
        // AdvertisingActivity may be passed.
        val target: AdvertisingActivity = `object` as AdvertisingActivity
        // A missing extra keeps the field's current value.
        target.advertisingType = target.intent.getIntExtra("advertisingType", target.advertisingType)
    }
}
