package com.tellatec.updateservice.data.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @description: 灰度升级版本信息
 */
public class UpdateEntity {
    /**
     * native返回版本号
     */
    @JSONField(name = "app_ver")
    public String version;
    /**
     * 版本号数字标识
     */
    @JSONField(name = "app_ver_code")
    public int versionCode;
    /**
     * 新版本apk文件地址
     */
    @JSONField(name = "app_url")
    public String appUrl;
    /**
     * 版本更新说明
     */
    @JSONField(name = "update_msg")
    public String updateMsg;
    /**
     * 是否强制更新
     */
    @JSONField(name = "is_force")
    public int isForce;
    /**
     * 强制更新版本号
     */
    @JSONField(name = "force_update_versioncode")
    public int forceUpdateVersioncode;
    /**
     * 是否需要签名校验
     */
    @JSONField(name = "is_need_check_signature")
    public int isNeedCheckSignature;
    /**
     * MD5
     */
    @JSONField(name = "android_md5")
    public String md5;
    /**
     * 新旧版本不一致需要更新兼容
     */
    public boolean isForceUpdate = false;
    /**
     * 是否需要更新
     */
    public boolean isUpdate = false;
    /**
     * 时间戳
     */
    @JSONField(name = "timestamp")
    public String timestamp;
    /**
     * 升级渠道id
     */
    @JSONField(name = "channel_id")
    public String channelId;
    /**
     * 是否启用该渠道(1=启用，其他=禁用)
     */
    @JSONField(name = "is_enable")
    public int isEnable;
    /**
     * 禁用开始时间
     */
    @JSONField(name = "start_time")
    public String startTime;
    /**
     * 禁用结束时间
     */
    @JSONField(name = "end_time")
    public String endTime;
    /**
     * 禁用手机品牌类型白名单
     */
    @JSONField(name = "phone_manufacturer_white")
    public String phoneManufacturerWhite;
    /**
     * 禁用手机品牌类型黑名单
     */
    @JSONField(name = "phone_manufacturer_black")
    public String phoneManufacturerBlack;
    /**
     * 禁用手机型号白名单
     */
    @JSONField(name = "phone_model_white")
    public String phoneModelWhite;
    /**
     * 禁用手机型号黑名单
     */
    @JSONField(name = "phone_model_black")
    public String phoneModelBlack;
    /**
     * 禁用手机系统版本白名单
     */
    @JSONField(name = "phone_sdk_int_white")
    public String phoneSdkIntWhite;
    /**
     * 禁用手机系统版本黑名单
     */
    @JSONField(name = "phone_sdk_int_black")
    public String phoneSdkIntBlack;

}
