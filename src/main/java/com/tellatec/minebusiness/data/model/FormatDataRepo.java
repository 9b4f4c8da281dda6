/*
 * Holds a list of titled groups; formatData stays null until assigned.
 */
package com.tellatec.minebusiness.data.model;

import java.util.List;

/**
 * 源数据列表
 */
public class FormatDataRepo {
    public List<FormatDataBean> formatData;
}
