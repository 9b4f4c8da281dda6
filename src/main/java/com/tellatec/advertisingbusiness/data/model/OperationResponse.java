/*
 * Wraps one Operation under the operation key plus an is_show flag, parsed by fastjson into a
 * BaseModel subtype.
 */
package com.tellatec.advertisingbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

public class OperationResponse extends BaseModel<OperationResponse> {
    @JSONField(name = "operation")
    public Operation operation;
    @JSONField(name = "is_show")
    public boolean is_show;
}
