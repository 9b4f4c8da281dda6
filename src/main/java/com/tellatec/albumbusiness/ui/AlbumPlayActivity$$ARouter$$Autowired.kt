/*
 * Fills the courseId, goodsId and playIndex fields from the course_id, goods_id and play_index
 * extras of the launching intent.
 */
package com.tellatec.albumbusiness.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Injects the route extras into AlbumPlayActivity when ARouter.inject is called.
 */
class `AlbumPlayActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as AlbumPlayActivity
        // getIntExtra returns the field's own value when the key is missing, so defaults set in
        // the activity survive.
        target.courseId = target.intent.getIntExtra("course_id", target.courseId)
        target.goodsId = target.intent.getIntExtra("goods_id", target.goodsId)
        target.playIndex = target.intent.getIntExtra("play_index", target.playIndex)
    }
}
