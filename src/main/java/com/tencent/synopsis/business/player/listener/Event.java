/*
 * Message passed between publishers and handlers, made only through the create factories. It
 * carries an integer id, an optional payload and the publisher's name, and has no setters.
 */
package com.tencent.synopsis.business.player.listener;

public class Event {
    private int id;
    private Object message;
    /**
     * Has no getter and appears only in toString.
     */
    private String publisherName;

    private Event() {
    }

    /**
     * Leaves message null, and handlers see that null from getMessage.
     */
    public static Event create(String publisherName, int id) {
        Event event = new Event();
        event.id = id;
        event.publisherName = publisherName;
        return event;
    }

    public static Event create(String publisherName, int id, Object message) {
        Event event = new Event();
        event.id = id;
        event.message = message;
        event.publisherName = publisherName;
        return event;
    }

    public int getId() {
        return id;
    }

    public Object getMessage() {
        return message;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Event{");
        sb.append("publisherName='").append(publisherName).append('\'');
        sb.append(", id=").append(id);
        // A null message prints as an empty value rather than the word null.
        sb.append(", message=").append(message != null ? message.toString() : "");
        sb.append('}');
        return sb.toString();
    }
}
