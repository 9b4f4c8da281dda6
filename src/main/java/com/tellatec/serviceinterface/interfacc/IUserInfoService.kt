/*
 * Declares a user-profile contract: one refresh request plus read-only string properties for
 * identity, grade, contact and WX account details.
 */
package com.tellatec.serviceinterface.interfacc

interface IUserInfoService {
    fun requestUserInfo()
    val uid: String
    val birthday: String
    val pic: String
    val grade: String
    val gradeId: String
    val mobile: String
    val describeTxt: String
    val equityLevelIcon: String
    val WXHeadUrl: String
    val WXNickName: String
    val WXBindStatus : String
    val userName: String
}
