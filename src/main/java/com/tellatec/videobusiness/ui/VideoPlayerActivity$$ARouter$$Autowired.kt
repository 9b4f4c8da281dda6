package com.tellatec.videobusiness.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Injects the route extras into VideoPlayerActivity when ARouter.inject is called.
 */
class `VideoPlayerActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as VideoPlayerActivity
        // A missing url extra keeps the current url, and the cast throws for any other object.
        target.url = target.intent.getStringExtra("url") ?: target.url
    }
}
