/*
 * Operation prompt model parsed by fastjson from snake_case JSON keys, covering content, button
 * captions, a route with params, signature-check settings and color and background styling
 * strings. Every field is public; all keep their key names except channelId, isEnable and
 * versionCode, which are renamed.
 */
package com.tellatec.advertisingbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class Operation {

    /**
     * Values the type field is compared against; parsing does not check that type is one of them.
     */
    public static final int TYPE_TEXT_DIALOG = 1;
    public static final int TYPE_IMAGE_DIALOG = 2;
    public static final int TYPE_TRAINING_RESUME = 3;

    @JSONField(name = "id")
    public String id;
    @JSONField(name = "channel_id")
    public String channelId;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "level")
    public int level;
    @JSONField(name = "is_only_sure")
    public boolean is_only_sure;
    @JSONField(name = "is_click_disappear")
    public boolean is_click_disappear;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "route")
    public String route;
    @JSONField(name = "params")
    public String params;
    @JSONField(name = "cancel_title")
    public String cancel_title;
    @JSONField(name = "sure_title")
    public String sure_title;
    @JSONField(name = "tips_num")
    public int tips_num;
    @JSONField(name = "is_need_check_signature")
    public int is_need_check_signature;//app签名检测
    @JSONField(name = "is_enable")
    public int isEnable;
    @JSONField(name = "android_md5")
    public String android_md5;//app签名md5


    /**
     * Mapped from the app_ver_code key; stays zero when the key is absent.
     */
    @JSONField(name = "app_ver_code")
    public int versionCode;



    //弹框显示样式
    @JSONField(name = "title_color")
    public String title_color;
    @JSONField(name = "text_color")
    public String text_color;
    //背景图
    @JSONField(name = "bg_image")
    public String bg_image;

    @JSONField(name = "cancel_title_color")
    public String cancel_title_color;
    @JSONField(name = "cancel_title_bgcolor")
    public String cancel_title_bgcolor;

    @JSONField(name = "sure_title_color")
    public String sure_title_color;
    @JSONField(name = "sure_title_bgcolor")
    public String sure_title_bgcolor;
}
