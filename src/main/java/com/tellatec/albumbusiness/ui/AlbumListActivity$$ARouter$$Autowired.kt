/*
 * Copies the "course_id" and "goods_id" int extras of the launching intent into
 * AlbumListActivity's courseId and goodsId when the activity calls ARouter's inject; an absent
 * extra keeps the field's current value.
 */
package com.tellatec.albumbusiness.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AlbumListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: AlbumListActivity = `object` as AlbumListActivity
        target.courseId = target.intent.getIntExtra("course_id", target.courseId)
        target.goodsId = target.intent.getIntExtra("goods_id", target.goodsId)
    }
}
