/*
 * Base activity that registers itself with ActivityTracker on creation, empties the three shared
 * dispatch singletons, and passes each permission result on as a PERMISSION_RESULT event to the
 * controllers listening for it.
 */
package com.galreria.framework;

import android.app.Activity;
import android.os.Bundle;

import com.galreria.framework.adapter.EventIds;

/**
 * Base activity: makes itself the tracked activity and hands permission results on as events.
 */
public class ActivityEx extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done right after super.onCreate and before a subclass builds controllers, since
        // BaseController reads ActivityTracker in its constructor.
        ActivityTracker.track(this);
        // A new activity starts with no message routes, listeners or observers of an earlier one.
        MessageDispatcher.instance = null;
        EventCenter.instance = null;
        NotificationCenter.instance = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delivered synchronously through EventCenter; the request code travels in the
        // PermissionResult so a listener can tell requests apart.
        EventCenter.getInstance().sendEvent(new Event(EventIds.PERMISSION_RESULT,
                new PermissionResult(requestCode, grantResults)));
    }
}
