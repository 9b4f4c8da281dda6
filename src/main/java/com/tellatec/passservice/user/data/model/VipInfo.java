/*
 * VIP membership details: an int status plus text and icon strings.
 */
package com.tellatec.passservice.user.data.model;

public class VipInfo {
    public int status;//会员状态
    public String vip_info;
    public String vip_des;
    public String vip_icon;
}
