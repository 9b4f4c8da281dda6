package com.tellatec.homebusiness.secondarylist.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Injects the route extras into SecondaryListActivity when ARouter.inject is called.
 */
class `SecondaryListActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(`object`: Any?) {
        // The cast throws for null or for any object that is not a SecondaryListActivity.
        val target: SecondaryListActivity = `object` as SecondaryListActivity
        // A missing extra keeps the field's current value.
        target.groupId = target.intent.getIntExtra("group_id", target.groupId)
        target.secondaryType = target.intent.getIntExtra("secondary_type", target.secondaryType)
        // A null extra keeps the current title.
        target.title = target.intent.getStringExtra("title") ?: target.title
    }
}
