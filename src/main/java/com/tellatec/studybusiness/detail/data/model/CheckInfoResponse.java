/*
 * Holds a check-info reply parsed by fastjson; the @JSONField names decide the mapping, so linkDes
 * is read from shortDetail and content from detail, and an absent int key leaves 0.
 */
package com.tellatec.studybusiness.detail.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

public class CheckInfoResponse extends BaseModel<CheckInfoResponse> {
    // 链接描述
    @JSONField(name = "shortDetail")
    public String linkDes;
    // 详细描述
    @JSONField(name = "detail")
    public String content;
    @JSONField(name = "cardNum")
    public int cardNum;
    // 入职资格类型 1：有天数 2无天数
    @JSONField(name = "cardType")
    public int cardType;
}
