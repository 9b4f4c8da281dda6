/*
 * Always returns the single DefaultStateManager instance, typed as AbsStateManager.
 */
package com.alvobex.videoliveui.state;

/**
 * 状态管理器工厂，返回单例的默认状态管理器（被观察者）
 */
public class StateManagerFactory {

    public static AbsStateManager getManager() {
        return DefaultStateManager.getInstance();
    }
}
