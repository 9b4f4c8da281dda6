/*
 * Callback that EventDispatcher invokes with each event of a subscribed type.
 */
package component.event;

/**
 * 事件处理回调
 */
public interface EventHandler {
    void onEvent(Event event);
}
