/*
 * Maps JSON whose data object carries a single nullable integer status.
 */
package com.tellatec.assistant;

import com.alibaba.fastjson.annotation.JSONField;

class DiacrisisWhiteListBean{

    @JSONField(name = "data")
    public DataBean data;
    public static class DataBean {

        @JSONField(name = "status")
        public Integer status;
    }

}
