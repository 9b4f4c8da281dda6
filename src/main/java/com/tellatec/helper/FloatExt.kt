package com.tellatec.helper

import component.toolkit.utils.DensityUtils

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px
 */
fun Float.dpToPx():Int{
    // 1.5f on a density of 2.0 gives 3 px.
    return DensityUtils.dpToPxByDensity(this)
}
