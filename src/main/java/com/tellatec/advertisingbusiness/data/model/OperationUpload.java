/*
 * BaseModel subtype that adds no fields of its own.
 */
package com.tellatec.advertisingbusiness.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class OperationUpload extends BaseModel<OperationUpload> {
}
