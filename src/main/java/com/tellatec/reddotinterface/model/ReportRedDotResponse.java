/*
 * BaseModel response type for reporting red dots, adding no fields.
 */
package com.tellatec.reddotinterface.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class ReportRedDotResponse extends BaseModel<ReportRedDotResponse> {
}
