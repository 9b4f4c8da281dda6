/*
 * BaseModel response type for progress, with no fields of its own.
 */
package com.tellatec.report.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class ProgressResponse extends BaseModel<ProgressResponse> {
}
