/*
 * Callback that AbsStateManager invokes with the new state after each non-null setState.
 */
package com.alvobex.videoliveui.state;

/**
 * 状态观察者
 */
public interface StateObserver {
    void onStateChanged(State state);
}
