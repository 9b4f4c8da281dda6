/*
 * User profile from the service: ids, names, contact, WeChat and VIP details, settings flags and
 * an equity record, mostly held as strings.
 */
package com.tellatec.passservice.user.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class UserInfoResponse extends BaseModel<UserInfoResponse> {
    /**
     * These codes are strings, unlike the int bind types in LoginResponse, so compare them with
     * equals rather than ==.
     */
    public static final String WX_BIND_STATUS_FALSE = "1"; // 还未微信登录
    public static final String WX_BIND_STATUS_PHONE_LOGIN = "2"; // 微信登录的是未绑定手机号
    public static final String WX_BIND_STATUS_SUCCESS = "200"; // 微信登录且绑定手机号

    public String uid; // 返回用户id
    public String username; // 返回用户名
    public String account;
    public String openid; // 返回微信openid
    public String pic; // 返回头像
    /**
     * 性别
     */
    public String gender;
    // 是否完善信息
    public String is_user_perfect;
    public String mobile; // 返回绑定的手机号码
    public String bind_status;
    public String birthday;
    public String source; // 用户来源
    public WXInfo wechat_info; //微信信息
    public VipInfo vipInfo;
    // 是否已设置密码
    public String is_set_pwd;
    public String grade_id;
    public String country_code;

    public Equity equity;
}
