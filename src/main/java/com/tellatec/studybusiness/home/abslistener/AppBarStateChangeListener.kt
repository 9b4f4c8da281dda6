/*
 * Maps an AppBarLayout's vertical offset to EXPANDED, COLLAPSED or IDLE, and calls onStateChanged
 * only when that state differs from the one kept from the previous callback.
 */
package com.tellatec.studybusiness.home.abslistener

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first offset between the two ends fires no callback until an end is
     * reached.
     */
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        if (i == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            currentState = State.EXPANDED
        } else {
            // With totalScrollRange 300, offset -300 gives COLLAPSED and -120 gives IDLE;
            // appBarLayout must be non-null here or the !! throws.
            if (abs(i) >= appBarLayout?.totalScrollRange!!) {
                if (currentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                currentState = State.COLLAPSED
            } else {
                if (currentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE)
                }
                currentState = State.IDLE
            }
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State)
}
