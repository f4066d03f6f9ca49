/*
 * Immutable event: an id from EventIds and an untyped payload.
 */
package com.galreria.framework;

public class Event {
    public final int id;
    public final Object data;

    public Event(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
