/*
 * Starts Alipay or WeChat Pay from server-supplied order data and routes the results to callbacks.
 * pay stores both callbacks in this object and then dispatches on type. Alipay runs PayTask.payV2
 * on a new thread and posts the result map to the handler, which sorts the status and calls the
 * Alipay callback. WeChat parses the order JSON into a PayReq and sends it through an IWXAPI
 * registered with the stored app id, so setAppId should run first.
 */
package com.tellatec.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.tellatec.pay.data.AliPayResultEntity
import com.tellatec.pay.data.WxPayEntity
import com.tellatec.pay.ui.AliPayCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import component.toolkit.utils.ToastUtils

object PayUtil {
    /**
     * The what-code for Alipay result messages; the handler ignores any other code.
     */
    const val PAY_LISTEN = 1001
    private var appId: String? = null
    private var wxCallback: IWXAPIEventHandler? = null
    /**
     * Only one payment's callbacks are held at a time, and each pay call replaces them.
     */
    private var aliPayCallback: AliPayCallback? = null
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                PAY_LISTEN -> {
                    // Without a callback the result is dropped and nothing is logged.
                    if (aliPayCallback == null) return
                    // payV2 returns a String map, which is cast here without a check.
                    val resultInfo = msg.obj as Map<String, String>
                    val payResult = AliPayResultEntity(resultInfo)
                    val resultStatus = payResult.getResult() ?: ""
                    val status = payResult.getResultStatus() ?: ""
                    // Status "9000" means success and "6001" means cancel; anything else,
                    // including a missing status read as "", is a failure that passes
                    // getResult()'s text.
                    val str = when {
                        TextUtils.equals(status, "9000") -> {
                            aliPayCallback?.onSuccess()
                            "支付宝支付成功"
                        }
                        TextUtils.equals(status, "6001") -> {
                            aliPayCallback?.onCancel()
                            "支付宝支付用户取消"
                        }
                        else -> {
                            aliPayCallback?.onFailure(resultStatus)
                            "resultInfo: $resultStatus"
                        }
                    }
                    Log.e(if (TextUtils.equals(status, "9000"))"pay_success" else "pay_failed", str)
                }
            }
        }
    }

    /**
     * 检测是否支持微信支付
     */
    private fun isWxPaySupported(api: IWXAPI): Boolean {
        // Needs WeChat installed and its reported API level at or above the fixed threshold.
        val isPaySupported =
            api.isWXAppInstalled && api.wxAppSupportAPI >= 570425345
        return isPaySupported
    }


    /**
     * @param activity 上下文
     * @param orderInfo 后台返回的支付宝参数
     */
    private fun startAlipayPay(activity: Activity, orderInfo: String) {
        // Empty order info starts nothing, and no callback fires.
        if (TextUtils.isEmpty(orderInfo)) return
        val payRunnable =
            Runnable {
                doAlipayPay(activity, orderInfo)
            }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun doAlipayPay(activity: Activity, orderInfo: String) {
        // 构造PayTask 对象
        val alipay = PayTask(activity)
        // 调用支付接口，获取支付结果
        val result =
            alipay.payV2(orderInfo, true)
        val msg = Message()
        msg.what = PAY_LISTEN
        msg.obj = result
        // Sending the message moves the result from the worker thread to the handler's thread,
        // where the callbacks run.
        handler.sendMessage(msg)
    }

    /**
     * @param activity 上下文
     * @param orderInfo 后台返回的微信支付所需参数
     */
    private fun startWxPay(activity: Activity, orderInfo: String) {
        if (TextUtils.isEmpty(orderInfo)) return
        // Malformed JSON makes parseObject throw out of pay.
        val entity = JSON.parseObject(orderInfo, WxPayEntity::class.java)
        val msgApi = WXAPIFactory.createWXAPI(activity, null)
        msgApi.registerApp(appId)
        // Set before the support check, so the handler is published even when no request is sent.
        PayManager.wxApiEventHandler = wxCallback
        if (isWxPaySupported(msgApi)) {
            val req = PayReq()
            req.appId = entity.appId
            req.partnerId = entity.partnerId
            req.prepayId = entity.prepayId
            req.packageValue = entity.packageValue
            req.nonceStr = entity.nonceStr
            req.timeStamp = entity.timestamp
            req.sign = entity.sign
            msgApi.sendReq(req)
        } else {
            ToastUtils.showToast("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本")
        }
    }

    fun setAppId(appID: String) {
        appId = appID
    }

    fun pay(
        activity: Activity,
        type: Int,
        payInfo: String,
        payCallBack: AliPayCallback,
        wxCallback: IWXAPIEventHandler
    ) {
        aliPayCallback = payCallBack
        this.wxCallback = wxCallback
        // For an unknown type the callbacks are still stored, but no payment starts.
        when (type) {
            PayConst.Type.PAY_TYPE_ALI -> {
                startAlipayPay(activity, payInfo)
            }
            PayConst.Type.PAY_TYPE_WX -> startWxPay(activity, payInfo)
            else -> {
            }
        }
    }

}
