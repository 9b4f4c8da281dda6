/*
 * Implements IRedDotService by passing each call straight to RedDotManager: fetching info,
 * reporting a badge id with its read flag, and clearing the locally stored read ids.
 */
package com.tellatec.reddot

import com.tellatec.reddotinterface.interfacc.IRedDotService
import com.alvobex.bindinterfaceannoatation.BindImpl

@BindImpl
class RedDotServiceImpl : IRedDotService {
    override fun getRedDotInfo() {
        RedDotManager.getRedDotInfo()
    }

    override fun reportReadRedDot(id: String, read: Boolean) {
        RedDotManager.reportRedDot(id, read)
    }

    override fun clearLocalInfo() {
        RedDotManager.clearReadRedDotIds()
    }
}
