/*
 * Declares the user profile values other modules read, each returned as a String, plus
 * requestUserInfo to fetch the profile.
 */
package com.tellatec.serviceinterface.interfacc;

public interface IUserInfoService {
    void requestUserInfo();
    String getUid();
    String getBirthday();
    String getPic();
    String getGrade();
    String getGradeId();
    String getMobile();
    String getDescribeTxt();
    String getEquityLevelIcon();
    String getWXHeadUrl();
    String getWXNickName();
    String getWXBindStatus();
    String getUserName();
}
