/*
 * Shared screen size fields and a device model check.
 */
package com.galreria.utils;

import android.os.Build;

import java.util.Arrays;

public class DeviceUtils {
    /**
     * The screen size in pixels, set at startup.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static boolean isModelIn(String... models) {
        // Exact, case-sensitive match of Build.MODEL against the given names.
        return Arrays.asList(models).contains(Build.MODEL);
    }
}
