package com.tellatec.studybusiness.study.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

/**
 * 学习进度
 */
public class ProgressResponse extends BaseModel<ProgressResponse> {
}
