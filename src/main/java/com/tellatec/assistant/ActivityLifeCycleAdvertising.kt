/*
 * Reports app-level foreground and background transitions by counting started activities. It calls
 * the listener when the count goes from 0 to 1 and from 1 to 0. All other lifecycle callbacks and
 * onEvent do nothing.
 */
package com.tellatec.assistant

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tellatec.advertisingbusiness.OnAppStatusListener
import component.event.Event
import component.event.EventHandler

object ActivityLifeCycleAdvertising : Application.ActivityLifecycleCallbacks, EventHandler {
    /**
     * The count stays balanced only if the object is registered before any activity starts.
     */
    private var startedCount = 0
    private var appStatusListener: OnAppStatusListener? = null
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        if (++startedCount == 1) {
            if (appStatusListener != null) {
                appStatusListener?.onForeground()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) {
            if (appStatusListener != null) {
                appStatusListener?.onBackground()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onEvent(event: Event?) {
        when (event?.type) {}
    }

    /**
     * Set the listener before registering; one added after the first start misses that foreground
     * call. Passing null silences both callbacks.
     */
    fun setAppStatusListener(appStatusListener: OnAppStatusListener?) {
        this.appStatusListener = appStatusListener
    }
}
