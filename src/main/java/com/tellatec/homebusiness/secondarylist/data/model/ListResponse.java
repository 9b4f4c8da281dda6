/*
 * Holds one page of list data; fastjson fills secondaryList from the JSON key "content" and page
 * from "paging", so renaming the fields leaves parsing intact.
 */
package com.tellatec.homebusiness.secondarylist.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;
import com.tellatec.archservice.data.ov.PageBean;
import com.tellatec.cardinflate.data.model.HomeCardEntity;

import java.util.List;

/**
 * 二级详情列表
 */
public class ListResponse extends BaseModel<ListResponse> {
    @JSONField(name = "content")
    public List<HomeCardEntity> secondaryList; // 返回的列表
    @JSONField(name = "paging")
    public PageBean page;	// 分页的一些信息
}
