/*
 * Immutable pair of an int id, which the managers and handlers switch on, and an optional data
 * object that defaults to null.
 */
package com.alvobex.videoliveui.state;

/**
 * 状态实体类
 */
public class State {

    private Object data;
    private int id;

    public State(int id) {
        this(id, null);
    }

    public State(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getId() {
        return id;
    }
}
