/*
 * Holds one paging flag, filled from the JSON key has_more.
 */
package com.tellatec.archservice.data.ov;

import com.alibaba.fastjson.annotation.JSONField;

public class PageBean {
    @JSONField(name = "has_more")
    public int hasMore;
}
