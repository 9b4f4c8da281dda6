/*
 * Login result that carries token data and a user profile as public mutable fields, on top of
 * BaseModel.
 */
package com.tellatec.passservice.login.data.model;

import com.tellatec.archservice.data.ov.BaseModel;
import com.tellatec.passservice.user.data.model.UserInfoResponse;

public class LoginAuthMobileResponse extends BaseModel<LoginAuthMobileResponse> {
    public LoginResponseData token;
    public UserInfoResponse userinfo;
}
