package com.tellatec.passservice.login.data.model;

/**
 * Token returned at login together with its expiry.
 */
public class LoginResponseData {

    //    token string 返回token
    public String token;
    //    expires_in 返回token的过期时间
    public long expires_in;
}
