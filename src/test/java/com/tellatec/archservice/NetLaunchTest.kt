/*
 * Checks how BaseViewModel.launch sorts failures and how BaseModel.getOrThrow unwraps replies.
 * LaunchViewModel runs a block that throws the given exception and returns the code that reached
 * the error callback. The first test records events of types 5242881 and 5242886 to see which
 * failures dispatch them instead of calling back. The second test checks that code 200 yields the
 * data and any other code throws a DException carrying the model's code and message.
 */
package com.tellatec.archservice

import com.alibaba.fastjson.JSONException
import com.tellatec.archservice.data.kt.getOrThrow
import com.tellatec.archservice.data.net.DException
import com.tellatec.archservice.data.ov.BaseModel
import com.tellatec.archservice.vm.BaseViewModel
import component.event.EventDispatcher
import component.event.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class NetLaunchTest {

    class LaunchViewModel : BaseViewModel() {
        /** The code handed to the error callback, null when it was not called. */
        fun failWith(e: Exception): Int? {
            var code: Int? = null
            // The code is read as soon as launch returns, so the assertions rely on the block and
            // callback having run by then. The cast expects the callback to be given a DException.
            launch({ throw e }, { code = (it as DException).code })
            return code
        }
    }

    @Test
    fun unauthorizedRepliesLogOutAndOtherFailuresGiveTheirCodes() {
        val events = mutableListOf<Int>()
        val handler = EventHandler { events.add(it.type) }
        EventDispatcher.getInstance().subscribe(5242881, handler)
        EventDispatcher.getInstance().subscribe(5242886, handler)
        val vm = LaunchViewModel()
        try {
            // Codes 401 and 100004 both skip the error callback, so null comes back. Each
            // dispatches 5242881 and then 5242886, giving four events in that order.
            assertNull(vm.failWith(DException(401, "unauthorized")))
            assertNull(vm.failWith(DException(100004, "token expired")))
            assertEquals(listOf(5242881, 5242886, 5242881, 5242886), events)

            // A DException keeps its own code (500). SocketTimeoutException maps to 102,
            // UnknownHostException to 101, JSONException to 104 and any other exception to 999.
            assertEquals(500, vm.failWith(DException(500, "server")))
            assertEquals(102, vm.failWith(SocketTimeoutException()))
            assertEquals(101, vm.failWith(UnknownHostException()))
            assertEquals(104, vm.failWith(JSONException("bad")))
            assertEquals(999, vm.failWith(IllegalStateException("other")))
            // None of these five failures dispatches an event, so the count stays at the four from
            // the two codes above.
            assertEquals(4, events.size)
        } finally {
            // Unsubscribing in finally keeps the shared dispatcher from calling this handler in
            // later tests, even when an assertion fails.
            EventDispatcher.getInstance().unsubscribe(5242881, handler)
            EventDispatcher.getInstance().unsubscribe(5242886, handler)
        }
    }

    @Test
    fun getOrThrowGivesDataOn200AndThrowsOtherwise() {
        val model = BaseModel<String>().apply { code = 200; data = "ok" }
        assertEquals("ok", model.getOrThrow())
        // Any code other than 200 makes getOrThrow throw. 100201 with msg "account" comes back as
        // the DException's code and msg.
        model.code = 100201
        model.msg = "account"
        try {
            model.getOrThrow()
            fail()
        } catch (e: DException) {
            assertEquals(100201, e.code)
            assertEquals("account", e.msg)
        }
    }
}
