/*
 * Notification ids; StartupManager posts NOTIFY_STARTUP_FINISHED when its chain ends.
 */
package com.galreria.framework.adapter;

public class NotificationIds {
    public static final int NOTIFY_STARTUP_FINISHED = 1;
    public static final int NOTIFY_CONTENT_CHANGED = 2;
}
