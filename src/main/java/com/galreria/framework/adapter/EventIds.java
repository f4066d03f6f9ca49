/*
 * Event ids for EventCenter; ActivityEx sends PERMISSION_RESULT.
 */
package com.galreria.framework.adapter;

public class EventIds {
    public static final int PERMISSION_RESULT = 1;
    public static final int STORAGE_PERMISSION_REQUEST = 2;
}
