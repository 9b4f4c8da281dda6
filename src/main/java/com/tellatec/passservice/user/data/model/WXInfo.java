/*
 * WeChat profile details: nickname and avatar URL kept as plain strings.
 */
package com.tellatec.passservice.user.data.model;

public class WXInfo {
    public String nick_name; //微信昵称
    public String head_url; // 微信头像
}
