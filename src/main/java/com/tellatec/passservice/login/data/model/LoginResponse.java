/*
 * Login result: a WeChat bind type code, the token data and the user profile.
 */
package com.tellatec.passservice.login.data.model;

import com.tellatec.archservice.data.ov.BaseModel;
import com.tellatec.passservice.user.data.model.UserInfoResponse;

public class LoginResponse extends BaseModel<LoginResponse> {
    public static final int WX_BIND_TYPE_FORCE = 1; // 强制绑定手机号
    public static final int WX_BIND_TYPE_OPTIONAL = 2; // 可选是否绑定手机号
    public static final int WX_BIND_TYPE_NO = 3; // 不需要绑定也可以登录

    /**
     * An int, compared against the WX_BIND_TYPE constants above. No constant covers any other
     * value.
     */
    public int wx_bind_status;
    public LoginResponseData token;
    public UserInfoResponse userinfo;
}
