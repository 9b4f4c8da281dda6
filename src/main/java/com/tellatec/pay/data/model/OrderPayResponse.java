/*
 * Order payment response. The JSON key orderId is read into id, and content maps directly.
 */
package com.tellatec.pay.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

public class OrderPayResponse extends BaseModel<OrderPayResponse> {

    /**
     * A boxed Long, so a missing orderId leaves null instead of 0.
     */
    @JSONField(name = "orderId")
    public Long id;

    @JSONField(name = "content")
    public String content;
}
