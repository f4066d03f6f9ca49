/*
 * Runs when constructed: it reads the tracked activity's display metrics into
 * DeviceUtils.screenWidth and screenHeight, then creates the page controller. The tracked activity
 * must exist before this is built.
 */
package com.galreria.funny;

import android.util.DisplayMetrics;

import com.galreria.framework.ActivityTracker;
import com.galreria.utils.DeviceUtils;

/**
 * Sets up what the pages need app-wide (the screen size) and creates the page controller, which
 * FunnyPageController.getInstance() then returns.
 */
public class StartupTask {
    public StartupTask() {
        DisplayMetrics metrics = ActivityTracker.getInstance().getActivity().getResources().getDisplayMetrics();
        DeviceUtils.screenWidth = metrics.widthPixels;
        DeviceUtils.screenHeight = metrics.heightPixels;

        new FunnyPageController();
    }
}
