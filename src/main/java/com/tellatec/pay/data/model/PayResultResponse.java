/*
 * Payment result response whose only field is an optional alert record, mapped from the JSON key
 * alertInfo.
 */
package com.tellatec.pay.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

public class PayResultResponse extends BaseModel<PayResultResponse> {

    @JSONField(name = "alertInfo")
    public AlertInfo alertInfo;

    /**
     * Static nested class, so it can be created without an enclosing PayResultResponse instance.
     * Its int fields default to 0 and its string fields to null when the keys are absent.
     */
    public static class AlertInfo {
        @JSONField(name = "isUpgrade")
        public int isUpgrade;
        @JSONField(name = "level")
        public int level;
        @JSONField(name = "upgradeIcon")
        public String upgradeIcon;
        @JSONField(name = "growthValue")
        public String growthValue;
        @JSONField(name = "growthValueHtml")
        public String growthValueHtml;
        @JSONField(name = "countDown")
        public int countDown;
    }
}
