/*
 * Message carrying an integer type, an optional payload and the id of the creating thread, built
 * only through the of factories because the constructor is private.
 */
package com.tencent.synopsis.component.events;

@Deprecated
public class EventMessage {
    private int type;
    private Object payload;
    private long threadId;

    private EventMessage() {

    }

    public static EventMessage of(int type) {
        return of(type, null);
    }

    public static EventMessage of(int type, Object payload) {
        EventMessage msg = new EventMessage();
        msg.type = type;
        msg.payload = payload;
        msg.threadId = Thread.currentThread().getId();
        return msg;
    }
}
