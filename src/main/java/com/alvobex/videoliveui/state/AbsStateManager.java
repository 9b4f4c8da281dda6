/*
 * Keeps a list of observers and the current State. setState runs the subclass's applyState, stores
 * the state, then calls every observer's onStateChanged with it, in that order.
 */
package com.alvobex.videoliveui.state;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态管理器（被观察者）
 */
public abstract class AbsStateManager {

    //所有的观察者
    private List<StateObserver> observers = new ArrayList<>();
    //当前状态
    public State currentState;

    //被观察者通知所有的观察者进行更新
    private void notifyObservers() {
        for (StateObserver observer : observers) {
            observer.onStateChanged(currentState);
        }
    }

    //注册观察者
    public void addObserver(StateObserver observer) {
        // Duplicates are not checked, so an observer added twice is notified twice per change.
        observers.add(observer);
    }

    //处理状态
    public abstract void applyState(State state);

    public void removeObserver(StateObserver observer) {
        observers.remove(observer);
    }

    public void clearObservers() {
        observers.clear();
    }

    //释放：清除观察者和当前状态
    public void release() {
        clearObservers();
        currentState = null;
    }

    //设置状态
    public void setState(State state) {
        // A null state is ignored entirely. applyState runs before currentState changes, so during
        // it currentState still holds the previous state.
        if (state != null) {
            applyState(state);
            currentState = state;
            notifyObservers();
        }
    }
}
