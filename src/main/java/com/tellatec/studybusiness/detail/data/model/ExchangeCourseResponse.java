/*
 * Reply type for a course exchange: a BaseModel typed with String that adds no fields of its own.
 */
package com.tellatec.studybusiness.detail.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class ExchangeCourseResponse extends BaseModel<String> {
}
