/*
 * Static resource lookups that fetch the tracked activity's Resources on every call, so they work
 * only after an ActivityEx has been created.
 */
package com.galreria.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.galreria.framework.ActivityTracker;

/**
 * The app's resources, read through the tracked activity.
 */
public class ResUtils {
    private static Resources resources() {
        return ActivityTracker.getInstance().getActivity().getResources();
    }

    public static String getString(int resId) {
        return resources().getString(resId);
    }

    public static int getColor(int resId) {
        // With a null theme, theme attributes in the colour are not resolved.
        return resources().getColor(resId, null);
    }

    public static int getDimen(int resId) {
        // Converted to whole pixels, and at least 1 for any nonzero size.
        return resources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return resources().getDrawable(resId, null);
    }

    public static Bitmap getBitmap(int resId) {
        // Decodes a new Bitmap on every call; nothing is cached.
        return BitmapFactory.decodeResource(resources(), resId);
    }
}
