/*
 * Response type parameterised on itself through BaseModel, adding no fields of its own.
 */
package com.tellatec.passservice.login.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class IdentifyCodeResponse extends BaseModel<IdentifyCodeResponse> {
}
