/*
 * Immutable notification that carries only its id from NotificationIds.
 */
package com.galreria.framework;

public class Notification {
    public final int id;

    public Notification(int id) {
        this.id = id;
    }
}
