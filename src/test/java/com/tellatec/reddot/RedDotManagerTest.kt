package com.tellatec.reddot

import com.alvobex.bindinterfaceapi.InterfaceBinder
import com.tellatec.reddotinterface.interfacc.IRedDotService
import com.tellatec.reddotinterface.model.RedDotInfoResponse
import com.tellatec.testing.MainLooper
import com.tellatec.testing.SignedInUser
import com.tellatec.testing.StandInServerRule
import component.event.EventDispatcher
import component.event.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RedDotManagerTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun redDotsAreFetchedForTheUser() {
        SignedInUser.signIn(standIn.server())
        val shown = mutableListOf<List<String>>()
        val onRedDots = EventHandler { event -> shown.add((event.data as RedDotInfoResponse).list.map { it.id }) }
        EventDispatcher.getInstance().subscribe(1048583, onRedDots)
        val service = InterfaceBinder.getInstance().getService(IRedDotService::class.java)

        service.getRedDotInfo()
        // The reply ends on another thread, so the looper is idled repeatedly, for up to 10 s,
        // until one dispatch has arrived.
        MainLooper.idleUntil { shown.size == 1 }
        assertEquals(listOf("mine_order", "mine_study", "mine_setting"), shown[0])
        EventDispatcher.getInstance().unsubscribe(1048583, onRedDots)
    }
}
