/*
 * Asks the server for this user's whitelist status, sending the login token in the Authorization
 * header, and always ends by dispatching event 1048608 with a Boolean, whether the request
 * succeeds or throws.
 */
package com.tellatec.assistant

import com.tellatec.commonservice.AppOptions
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.net.NetHelper
import kotlinx.coroutines.coroutineScope

class DiacrisisWhiteListInfo {
    private val url = AppOptions.EnvironmentConfig.getEnvironmentUrl() + "diacrisis/app/whitelist"
    private val loginService by lazy { InterfaceBinder.getInstance().getService(ILoginService::class.java) }

    suspend fun request() {
        coroutineScope {
            try {
                val info = NetHelper.getInstance().request
                    .url(url)
                    .baseUrl(AppOptions.CommonConfig.getCommonUrl())
                    .addHeader("Authorization", loginService.getToken())
                    .execute()
                    .parse(DiacrisisWhiteListBean::class.java)

                // Status 0 counts as whitelisted and the event carries the inverse: status 0 sends
                // false, while any other status or a missing body or data sends true.
                val isWhite = info?.data?.status == 0
                EventDispatcher.getInstance().dispatch(Event(1048608, !isWhite))
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed request sends the same false value as status 0.
                EventDispatcher.getInstance().dispatch(Event(1048608, false))
            }
        }
    }
}
