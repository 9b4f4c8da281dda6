package com.tellatec.updateservice.data.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @description: 通用版本信息bean UpdateEntity灰度升级版本信息bean
 */
public class UpdateBaseEntity {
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
}
