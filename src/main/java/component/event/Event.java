/*
 * Holds an int type, by which EventDispatcher picks subscribers, and an untyped payload, both
 * fixed at construction.
 */
package component.event;

public class Event {

    private int type;
    private Object data;

    public Event(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
