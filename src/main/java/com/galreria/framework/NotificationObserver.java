/*
 * Callback for NotificationCenter posts, called synchronously on the posting thread.
 */
package com.galreria.framework;

public interface NotificationObserver {
    void onNotification(Notification msg);
}
