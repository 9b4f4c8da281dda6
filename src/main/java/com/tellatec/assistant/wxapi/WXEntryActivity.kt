/*
 * Receives WeChat SDK callbacks sent to this activity and turns login results into app events.
 * Each onStart creates an IWXAPI client and hands it the launching intent, and onNewIntent passes
 * later intents to the client built in an earlier onStart, with this activity as the handler for
 * onResp. Login responses are dispatched through the EventDispatcher singleton, mini-program
 * responses are only logged, and each response ends by closing the activity.
 */
package com.tellatec.assistant.wxapi

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.LogUtils

class WXEntryActivity :
    AppCompatActivity(),
    IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null && resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            val launchResp: WXLaunchMiniProgram.Resp = resp as WXLaunchMiniProgram.Resp
            LogUtils.log("微信-extraData-" + launchResp.extMsg)
        } else if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            val response: SendAuth.Resp = resp as SendAuth.Resp
            LogUtils.log("微信-授权登录-" + response.errCode + "code:" + response.code)
            // Only these three error codes dispatch an event; any other code is logged above and
            // then dropped when the activity finishes.
            when (response.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    EventDispatcher.getInstance().dispatch(Event(-101, response.code))
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    EventDispatcher.getInstance().dispatch(Event(-102, "您取消了授权"))
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    EventDispatcher.getInstance().dispatch(Event(-102, "您拒绝了授权"))
                }
            }
        }
        // Reached for every response, including null or unrecognised ones, so each callback closes
        // the activity.
        finish()
    }

    override fun onStart() {
        super.onStart()
        wxApi = WXAPIFactory.createWXAPI(
            this,
            "YOUR_WECHAT_APP_ID",
            true
        )
        wxApi?.let {
            try {
                it.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
