/*
 * Plain data holder for watermark text, colour, random offset limits, interval bounds and
 * animation times, with public fields and no behaviour.
 */
package com.tellatec.uicomponent.utils;

import androidx.annotation.Keep;

@Keep
public class DynamicWaterConfig {

    /**
     *  字号大小的范围
     */
    public Integer videoWatermarkTextFontSize;

    /**
     * 文字颜色
     */
    public String videoWatermarkTextColor;

    /**
     * 上下随机距离范围
     */
    public Integer videoWatermarkVerticalLimit;

    /**
     * 左右随机距离范围
     */
    public Integer  videoWatermarkHorizontaLimit;

    /**
     * 文案
     */
    public String dynamicWatermarkTip;

    /**
     * 随机间隔
     */
    public Integer videoWatermarkIntervalMin;

    /**
     * 随机间隔
     */
    public Integer videoWatermarkIntervalMax;

    /**
     * Being primitive, this reads 0 rather than null when never set, unlike the Integer fields
     * above.
     */
    public float videoWatermarkAnimationShowTime;

    public float videoWatermarkAnimationDismissTime;
}
