/*
 * Copies the url, needRefresh and title extras into HybridWebActivity's fields when ARouter
 * injects it.
 */
package com.tellatec.webservice.hybrid

import com.alibaba.android.arouter.facade.template.ISyringe

class `HybridWebActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(o: Any) {
        val target = o as HybridWebActivity
        // Without any extras every field keeps its value; a single missing key also keeps that
        // field's value.
        val extras = target.intent.extras ?: return
        target.pageUrl = extras.getString("url", target.pageUrl)
        target.needRefresh = extras.getInt("needRefresh", target.needRefresh)
        target.title = extras.getString("title", target.title)
    }

}
