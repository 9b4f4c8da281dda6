package com.tellatec.uicomponent.guide

/**
 * 引导层 常量
 *
 */
object GuideConstant {
    //sp分组名
    const val SP_GUIDE_ALL = "sp_guide_all"
}
