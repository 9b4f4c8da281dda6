/*
 * WeChat Pay parameters. fastjson's JSONField maps each camelCase field to the lowercase JSON key,
 * for example partnerId to partnerid.
 */
package com.tellatec.pay.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付封装类
 */
public class WxPayEntity {
    @JSONField(name = "appid")
    public String appId;

    @JSONField(name = "partnerid")
    public String partnerId;

    @JSONField(name = "prepayid")
    public String prepayId;

    /**
     * The JSON key is package, a Java keyword, so the field needs a different name.
     */
    @JSONField(name = "package")
    public String packageValue;

    @JSONField(name = "noncestr")
    public String nonceStr;

    @JSONField(name = "timestamp")
    public String timestamp;
    @JSONField(name = "sign")
    public String sign;
}
