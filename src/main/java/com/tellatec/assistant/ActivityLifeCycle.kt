/*
 * Tracks the most recently resumed activity and reacts to two dispatcher events against it. Event
 * 1048579 is subscribed while a HybridWebActivity exists. With a Float score and a
 * HybridWebActivity in front, it triggers a shake, then opens the study result page and finishes
 * the current activity. Event 1048593 runs the proxy-login safe-mode handling on the current
 * activity, on its UI thread.
 */
package com.tellatec.assistant

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.advertisingbusiness.OnAppStatusListener
import com.tellatec.helper.notchtools.helper.ThreadUtils
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.serviceinterface.interfacc.IUserInfoService
import com.tellatec.studybusiness.ShakeHelper
import com.tellatec.webservice.hybrid.HybridWebActivity
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler

object ActivityLifeCycle : Application.ActivityLifecycleCallbacks, EventHandler {
    /**
     * Set on each resume and never reset to null here, so it may still point to an activity that
     * is paused or finished.
     */
    var currentActivity: Activity? = null
        private set
    /**
     * Started minus stopped activities. The listener hears foreground on 0 to 1 and background on
     * 1 to 0. For example, A starts (1), B starts (2), A stops (1): no callback.
     */
    private var startedCount = 0
    private var appStatusListener: OnAppStatusListener? = null

    /**
     * Resolved through InterfaceBinder on first use, which is the first safe-mode event.
     */
    private val loginService by lazy {
        InterfaceBinder.getInstance().get(ILoginService::class.java)
    }
    private val userInfoService: IUserInfoService? by lazy {
        InterfaceBinder.getInstance().get(IUserInfoService::class.java)
    }

    private fun applySafeMode(activity: Activity) {
        SafeHelper.handleProxyLogin(activity, loginService)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is HybridWebActivity) {
            EventDispatcher.getInstance().subscribe(1048579, this)
        }
        EventDispatcher.getInstance().subscribe(1048593, this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (++startedCount == 1) {
            if (appStatusListener != null) {
                appStatusListener?.onForeground()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) {
            if (appStatusListener != null) {
                appStatusListener?.onBackground()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Pairs with the subscription made in onActivityCreated for the same activity type.
        if (activity is HybridWebActivity) {
            EventDispatcher.getInstance().unsubscribe(1048579, this)
        }
    }

    override fun onEvent(event: Event?) {
        when (event?.type) {
            1048579 -> {
                if (currentActivity is HybridWebActivity) {
                    // Sent before the data check, so 1048578 goes out even when no Float score
                    // follows.
                    EventDispatcher.getInstance()
                        .dispatch(Event(1048578, null))
                    // Nothing further happens if the event data is not a Float.
                    val score = event.data as? Float ?: return
                    ShakeHelper.startShake(activity = currentActivity) {
                        // Runs 1000 ms after ShakeHelper calls back. currentActivity is read at
                        // that moment, so the activity finished may differ from the one that
                        // shook.
                        ThreadUtils.getHandler().postDelayed({
                            ARouter.getInstance().build("/study/result")
                                .withFloat("score", score)
                                .navigation()
                            currentActivity?.finish()
                        }, 1000)
                    }
                }
            }
            1048593 -> {
                // A local copy keeps the null check and the posted lambda on the same activity,
                // even if currentActivity changes in between.
                val activity = currentActivity
                if (activity != null) {
                    activity.runOnUiThread { applySafeMode(activity) }
                }
            }
        }
    }
}
