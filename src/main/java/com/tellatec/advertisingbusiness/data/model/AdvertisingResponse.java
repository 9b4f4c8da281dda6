package com.tellatec.advertisingbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

/**
 * Response model for splash ads: fastjson maps the is_open key to isOpen and the splashs array to
 * a list of AdvertisingSplash entries.
 */
public class AdvertisingResponse extends BaseModel<AdvertisingResponse> {
    @JSONField(name = "is_open")
    public boolean isOpen;

    @JSONField(name = "splashs")
    public List<AdvertisingSplash> splashs;
}
