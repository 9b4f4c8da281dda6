/*
 * Exposes the cached user profile through IUserInfoService by reading the keys that
 * UserInfoManager.saveUserInfo writes to the "dybx_sp_common_config" store. Every getter returns
 * "" when a key is absent or was cleared. Values saved from a null field read back as the text
 * "null". Getters not marked override can be reached only through this class type.
 */
package com.tellatec.passservice.user

import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.alvobex.bindinterfaceannoatation.BindImpl
import component.toolkit.utils.SPUtils

@BindImpl
class UserInfoServiceImpl : IUserInfoService {

    /**
     * Holds vipInfo.vip_info, or "" when the response had none.
     */
    override fun getDescribeTxt(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("describe_txt", "")
    }

    override fun getUid(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("uid", "")
    }

    fun getAccount(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("account", "")
    }

    override fun getMobile(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("mobile", "")
    }

    fun getCountryCode(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("country_code", "")
    }

    override fun getUserName(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("username", "")
    }

    fun getGender(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("gender", "")
    }

    override fun getGradeId(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("grade_id", "")
    }

    /**
     * Maps ids "1" to "9" to the labels for grades one to nine, and "10" to "12" to the three
     * senior-high years. Any other value yields the not-yet-chosen label, for example "" after
     * clearUserInfo or "null" from a missing grade_id.
     */
    override fun getGrade(): String {
        return when (getGradeId()) {
            "1" -> "一年级"
            "2" -> "二年级"
            "3" -> "三年级"
            "4" -> "四年级"
            "5" -> "五年级"
            "6" -> "六年级"
            "7" -> "七年级"
            "8" -> "八年级"
            "9" -> "九年级"
            "10" -> "高一"
            "11" -> "高二"
            "12" -> "高三"
            else -> "尚未选择年级"
        }
    }

    override fun getPic(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("pic", "")
    }

    override fun getBirthday(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("birthday", "")
    }

    fun getIsSetPwd(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("is_set_pwd", "")
    }

    fun getIsUserPerfect(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("is_user_perfect", "")
    }

    // 获取权益专享等级标识
    override fun getEquityLevelIcon(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("equity_level_icon", "")
    }

    /**
     * Only starts the fetch; the getters return the old values until the coroutine has saved the
     * response.
     */
    override fun requestUserInfo() {
        UserInfoManager.requestUserInfo()
    }

    // 获取是否绑定微信
    override fun getWXBindStatus(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("wx_bind_status", "")
    }

    // 获取微信头像地址
    override fun getWXHeadUrl(): String {
        // Stored as "" when the server's head_url was empty, missing or "null", so callers can
        // test for "" alone; getWXNickName follows the same rule.
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("wx_head_url", "")
    }

    // 获取微信openid
    fun getWXOpenId(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("wei_xin_openid", "")
    }

    // 获取微信昵称
    override fun getWXNickName(): String {
        return SPUtils.getInstance("dybx_sp_common_config")
            .getString("wx_nick_name", "")
    }
}
