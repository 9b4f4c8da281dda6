/*
 * Groups MineConfigModel entries under a title that starts empty, not null.
 */
package com.tellatec.minebusiness.data.model;

import java.util.List;

public class FormatDataBean {
    public List<MineConfigModel> list;
    public String title = "";
}
