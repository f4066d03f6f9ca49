/*
 * Holds the most recently created ActivityEx in a static field, which the util classes read for
 * context, resources and preferences.
 */
package com.galreria.framework;

import android.app.Activity;

/**
 * Holds the activity the app runs in. getInstance() is null until an ActivityEx is created.
 */
public class ActivityTracker {
    private static ActivityTracker instance;
    private final Activity activity;

    private ActivityTracker(Activity activity) {
        this.activity = activity;
    }

    static void track(Activity activity) {
        // Each new activity replaces the previous one: the old tracker is dropped, not updated.
        instance = new ActivityTracker(activity);
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }
}
