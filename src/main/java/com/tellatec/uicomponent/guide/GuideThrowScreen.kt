package com.tellatec.uicomponent.guide

import android.widget.FrameLayout

/**
 * 引导层
 *
 */
class GuideThrowScreen protected constructor() : FrameLayout(null) {
    /**
     * The constructor passes a null Context to FrameLayout, so an instance cannot be built from
     * outside the class.
     */
    companion object
}
