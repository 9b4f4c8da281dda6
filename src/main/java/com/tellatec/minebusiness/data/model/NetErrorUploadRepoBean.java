/*
 * Adds no members; its whole state comes from BaseModel.
 */
package com.tellatec.minebusiness.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class NetErrorUploadRepoBean extends BaseModel<NetErrorUploadRepoBean> {
}
