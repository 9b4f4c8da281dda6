/*
 * Response model extending BaseModel whose payload is a list of red-dot entries.
 */
package com.tellatec.reddotinterface.model;

import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

public class RedDotInfoResponse extends BaseModel<RedDotInfoResponse> {
    public List<RedDotBean> list;
}
