/*
 * Empty model type that passes itself as the type argument of BaseModel.
 */
package com.tellatec.passservice.bindWx.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class BindWxModel extends BaseModel<BindWxModel> {
}
