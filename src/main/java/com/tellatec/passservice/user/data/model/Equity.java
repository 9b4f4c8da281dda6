package com.tellatec.passservice.user.data.model;

import java.util.List;

/**
 * Membership details. Every value but the privilege codes is kept as a string.
 */
public class Equity {

    public String level;//等级
    public String levelIcon;//等级Icon
    public String validity;//会员有效期
    public String startData;//开始时间
    public String endDate;//结束时间
    public String growthValue;//成长值
    /**
     * May be null when absent from the response.
     */
    public List<Integer> userPrivilegeCode;//权限编码
}
