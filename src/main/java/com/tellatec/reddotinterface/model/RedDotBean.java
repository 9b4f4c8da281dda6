/*
 * Holds one red-dot entry: ids, a user flag and its children.
 */
package com.tellatec.reddotinterface.model;

import java.util.List;

public class RedDotBean {
    public String badgeId;
    public List<RedDotSubBean> children;
    public String id;
    public boolean isUser;
}
