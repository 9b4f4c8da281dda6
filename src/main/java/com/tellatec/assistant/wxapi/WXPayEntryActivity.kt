/*
 * Receives WeChat payment callbacks and forwards them to the handler held in PayManager. As in the
 * login entry activity, onStart builds the SDK client and handles the starting intent, and
 * onNewIntent reuses that client for later intents.
 */
package com.tellatec.assistant.wxapi

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.tellatec.pay.PayManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(baseResp: BaseResp) {
        // Only pay responses are forwarded, and nothing happens when PayManager has no handler
        // set; the activity closes either way.
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayManager.wxApiEventHandler?.onResp(baseResp)
        }
        finish()
    }

    override fun onStart() {
        super.onStart()
        // wx
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxApi?.let {
            try {
                it.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
